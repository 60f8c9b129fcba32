// Stand-in for the analytics SDK, whose servers can't be had here: each call writes what it was given to the Android log.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

    private static void log(String text) {
        Log.i("UMGameAgent", text);
    }

    /**
     * The flag is only logged and changes nothing here, whereas the real SDK uses it to switch its
     * own debug logging.
     */
    public static void setDebugMode(boolean debug) { log("setDebugMode " + debug); }

    public static void init(Context context) { log("init " + context.getPackageName()); }

    public static void onPause(Context context) { log("onPause"); }

    public static void onResume(Context context) { log("onResume"); }

    public static void onKillProcess(Context context) { log("onKillProcess"); }

    public static void onEvent(Context context, String event) { log("onEvent " + event); }

    public static void pay(double money, String item, int number, double price, int source) {
        log("pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void startLevel(String level) { log("startLevel " + level); }

    public static void finishLevel(String level) { log("finishLevel " + level); }

    public static void failLevel(String level) { log("failLevel " + level); }
}
