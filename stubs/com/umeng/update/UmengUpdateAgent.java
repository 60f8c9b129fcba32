// Stand-in for the update check, whose server can't be had here: it writes each call to the Android log and checks nothing.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        Log.i("UmengUpdateAgent", "setUpdateOnlyWifi " + onlyWifi);
    }

    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "update " + context.getPackageName());
    }
}
