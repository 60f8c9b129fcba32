/*
 * Checks the game activity under Robolectric with the SDK stubs in place. Each test launches
 * BubbleSeaSaga and feeds it the native game's commands through receiveCmd. It then moves the
 * paused main looper on to release delayed jobs. Results are read from the Android log that the
 * stubs write to, and from toasts, shared preferences and started intents. Payment answers come
 * from the SkyPayServer stub, which answers not paid unless answerPaid(true) was called first.
 */
package com.calvivan.BubbleSeaSaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.skymobi.pay.sdk.SkyPayServer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BubbleSeaSagaTest {

    /**
     * The value the game stores under key "19034" after a successful payment and reads back at
     * launch to restore the paid state.
     */
    private static final int PAID = 8471;

    /**
     * Opened by the same name the game uses, BubbleSeaSaga.SPNAME, so a test can seed values
     * before launch and read what the game saved.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences(BubbleSeaSaga.SPNAME, Context.MODE_PRIVATE);

    /**
     * The pay stub keeps its answer in a static flag, so without this reset a test that set it
     * could leave later tests answered as paid.
     */
    @After
    public void notPaid() {
        SkyPayServer.answerPaid(false);
    }

    private static BubbleSeaSaga launch() {
        // setup() runs create, start and resume, so the GL view, analytics init and onResume have
        // all happened before a test sends anything.
        return Robolectric.buildActivity(BubbleSeaSaga.class).setup().get();
    }

    private static void command(BubbleSeaSaga game, int msgId, int data1, int data2) {
        game.receiveCmd(msgId, data1, data2);
        // Runs only work posted with no delay; jobs the game posts for later stay queued until
        // advance moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(int millis) {
        // Runs every task due within the given time; tests pair 299 with 1 to pin a delay to an
        // exact millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean logged(String tag, String text) {
        // Substring match over every message logged under the tag since the test began; the stubs
        // log each SDK call, which is how tests see them.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    private static int orders() {
        // The pay stub logs exactly one line per startActivityAndPay, so this counts payments
        // started since the log was last cleared.
        return ShadowLog.getLogsForTag("SkyPayServer").size();
    }

    private static String lastOrder() {
        // With no order logged yet the index is -1 and get throws, so call it only after orders()
        // is at least 1.
        return ShadowLog.getLogsForTag("SkyPayServer").get(orders() - 1).msg;
    }

    @Test
    public void launchShowsTheGlViewStartsAnalyticsAndRestoresThePaidState() {
        // Written before the activity is built so that onCreate finds the paid value.
        prefs.edit().putInt("19034", PAID).commit();
        ActivityController<BubbleSeaSaga> controller = Robolectric.buildActivity(BubbleSeaSaga.class).setup();
        BubbleSeaSaga game = controller.get();

        assertSame(game, BubbleSeaSaga.rtnActivity());
        assertSame(Cocos2dxActivity.mGLSurfaceView,
                ((FrameLayout) game.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(logged("UMGameAgent", "init"));
        assertTrue(logged("UmengUpdateAgent", "update"));
        assertTrue(logged("UMGameAgent", "onResume"));
        // Pausing through the controller is what makes the activity report onPause to analytics.
        controller.pause();
        assertTrue(logged("UMGameAgent", "onPause"));

        // paid: the gift counter starts at 3 and grows by 2, so the fourth gift reaches 10
        for (int gift = 0; gift < 3; gift++) {
            command(game, 55, 2, 0);
        }
        // Three gifts leave the counter below 10, so no payment has started yet.
        assertEquals(0, orders());
        command(game, 55, 2, 0);
        assertTrue(lastOrder().contains("payPointNum=5&"));
    }

    @Test
    public void commandsReachTheirJobsAndPropsAndRestartWait300ms() {
        BubbleSeaSaga game = launch();
        // These buy commands start their payment at once, so the event is logged by the time
        // command returns.
        int[] buys = {51, 52, 56, 57, 58, 59};
        String[] events = {"openpay1", "openpay2", "openpay6", "openpay7", "openpay8", "openpay9"};
        for (int i = 0; i < buys.length; i++) {
            command(game, buys[i], 0, 0);
            assertTrue(events[i], logged("UMGameAgent", "onEvent " + events[i]));
        }
        // Commands 53 and 54 post their job 300 ms later, so nothing is logged until the clock
        // passes that point.
        command(game, 53, 0, 0);
        command(game, 54, 0, 0);
        advance(299);
        assertFalse(logged("UMGameAgent", "openpay3"));
        assertFalse(logged("UMGameAgent", "openpay4"));
        advance(1);
        assertTrue(logged("UMGameAgent", "onEvent openpay3"));
        assertTrue(logged("UMGameAgent", "onEvent openpay4"));
    }

    @Test
    public void buyingSignsTheOrderOfThatPayPointAndNotPaidShowsTheToast() {
        BubbleSeaSaga game = launch();
        command(game, 56, 0, 0);

        String order = lastOrder();
        // The & on both sides makes the match exact, so for example payPointNum=60 would not pass.
        assertTrue(order, order.contains("&payPointNum=6&"));
        assertTrue(order, order.contains("&price=400&"));
        assertTrue(order, order.contains("&orderDesc=" + game.getString(R.string.order_desc_five_lives) + "&"));
        assertTrue(order, order.contains("&channelId=" + game.getString(R.string.channel_id) + "&"));
        assertTrue(order, order.contains("&appName=" + game.getString(R.string.app_name) + "&"));
        // The stub answers not paid by default, and the game reacts with the pay_failed toast and
        // no BuySuccess call.
        assertEquals(game.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(logged("cocos2dcpp", "BuySuccess"));
    }

    @Test
    public void paidIsSavedSentToAnalyticsAndTheGame() {
        BubbleSeaSaga game = launch();
        // Set before the command, because the stub reads the flag when the payment starts.
        SkyPayServer.answerPaid(true);
        command(game, 53, 0, 0);
        // Advances exactly 300 ms, the delay command 53 waits before buying.
        advance(300);

        assertEquals(PAID, prefs.getInt("19034", 0));
        assertTrue(logged("UMGameAgent", "pay 8.0 MoreProps"));
        assertTrue(logged("cocos2dcpp", "BuySuccess(3, 0)"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void notPaidTellsTheGameOnlyForPropsAndRestart() {
        BubbleSeaSaga game = launch();
        command(game, 53, 0, 0);
        advance(300);
        // Even unpaid, the game tells the native side BuySuccess with 0 as its first value;
        // command 54 sends 5 as the second.
        assertTrue(logged("cocos2dcpp", "BuySuccess(0, 0)"));
        command(game, 54, 0, 0);
        advance(300);
        assertTrue(logged("cocos2dcpp", "BuySuccess(0, 5)"));
        // An unpaid answer leaves the stored value at its default.
        assertEquals(0, prefs.getInt("19034", 0));
    }

    @Test
    public void anErrorAnswerIsNotPaidWithTheToast() {
        BubbleSeaSaga game = launch();
        command(game, 53, 0, 0);
        advance(300);
        int toasts = ShadowToast.shownToastCount();
        // The earlier command already logged BuySuccess(0, 0), so clearing the log makes the check
        // below see only this answer's call.
        ShadowLog.clear();

        // Handed straight to handleMessage with the same what, 1000, the stub uses, so no looper
        // is needed to deliver it.
        new PayResultHandler().handleMessage(Message.obtain(null, 1000, "msg_code=105&error_code=3"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(logged("cocos2dcpp", "BuySuccess(0, 0)"));
    }

    @Test
    public void aWonOrFailedLevelGivesAGiftAfter500msAndTheTenthPointOffersThePassGift() {
        BubbleSeaSaga game = launch();
        // Data2 chooses the level event: 0 starts the level, 3 fails it and 1 finishes it, all
        // logged at once.
        command(game, 80, 1, 0);
        command(game, 80, 1, 3);
        command(game, 80, 1, 1);
        assertTrue(logged("UMGameAgent", "startLevel Level_1"));
        assertTrue(logged("UMGameAgent", "failLevel Level_1"));
        assertTrue(logged("UMGameAgent", "finishLevel Level_1"));
        // The gift follows the level event only after 500 ms.
        advance(500);
        // a gift of type 1 leaves the counter at 6
        assertTrue(logged("Helper", "getGift:1 / 1"));
        assertEquals(0, orders());

        command(game, 80, 3, 2);
        // Pins the 500 ms gift delay: nothing at 499 ms and the pass-gift order at 500 ms.
        advance(499);
        assertEquals(0, orders());
        advance(1);
        // not paid: 6 + 4 reaches 10
        assertEquals(1, orders());
        assertTrue(lastOrder().contains("&payPointNum=5&"));
        assertTrue(lastOrder().contains("&price=800&"));
        assertTrue(logged("UMGameAgent", "onEvent openpay5"));

        // the counter starts again from 0
        command(game, 55, 2, 0);
        // Two gifts of type 2 starting from 0 leave the counter below 10, and the third places the
        // second order.
        command(game, 55, 2, 0);
        assertEquals(1, orders());
        command(game, 55, 2, 0);
        assertEquals(2, orders());
    }

    @Test
    public void websiteOpensTheStudioPage() {
        BubbleSeaSaga game = launch();
        command(game, 13, 0, 0);
        // The game starts a view intent instead of opening a page itself, so the shadow records it
        // and nothing is loaded.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.studio.example", intent.getDataString());
    }

    @Test
    public void killProcessTellsAnalytics() {
        command(launch(), 8, 0, 0);
        assertTrue(logged("UMGameAgent", "onKillProcess"));
    }

    @Test
    public void getStatIsTheHashOfTheFirstSignature() {
        BubbleSeaSaga game = launch();
        Signature first = new Signature("3082010a");
        // The signatures are replaced after launch, and the second one differs, so the hash can
        // only match if GetStat reads the first entry when it is called.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
                new Signature[] {first, new Signature("0102")};
        assertEquals(first.hashCode(), game.GetStat());
    }
}
