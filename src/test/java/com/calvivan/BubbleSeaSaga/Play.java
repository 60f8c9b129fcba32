/*
 * Runs the game by hand. main runs this class through JUnit so that Robolectric's runner builds
 * the Android sandbox, which the game's activity needs. It prints each failure's trace and exits 1
 * on failure, 0 otherwise.
 */
package com.calvivan.BubbleSeaSaga;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Scanner;

// The start: launches the game's activity under Robolectric, its Android host here, then hands it each
// "msgId data1 data2" line of standard input through receiveCmd, as the native game does, and prints
// the toasts and activities that the game shows. A word that is not a number ends it.
@RunWith(RobolectricTestRunner.class)
public class Play {

    public static void main(String[] args) {
        // Constructing the activity directly from main would bypass Robolectric's runner and the
        // Android classes it provides.
        Result result = new JUnitCore().run(Play.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() {
        // Sends the stubs' log lines to the console as they are written, so each SDK call shows up
        // at once.
        ShadowLog.stream = System.out;
        BubbleSeaSaga game = Robolectric.buildActivity(BubbleSeaSaga.class).setup().get();
        Scanner in = new Scanner(System.in);
        System.out.println("Type \"msgId data1 data2\" lines, q to end.");
        // Each pass reads three ints. A line with fewer numbers makes nextInt wait for more input,
        // and a word in the second or third place throws and fails the test.
        while (in.hasNextInt()) {
            // Counted before the command so that only a toast shown by this command is printed,
            // and only the latest if it shows several.
            int toasts = ShadowToast.shownToastCount();
            game.receiveCmd(in.nextInt(), in.nextInt(), in.nextInt());
            // One second covers the game's 300 ms and 500 ms delayed jobs, so their results appear
            // before the next line is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Drains the queue of started activities so that each one is printed once.
            for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started.getAction() + " " + started.getDataString());
            }
        }
    }
}
