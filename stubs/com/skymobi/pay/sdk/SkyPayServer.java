// Stand-in for the SkyPay SMS billing SDK: no SMS is sent and nobody pays. A started payment is answered
// through the Handler given to init, as the SDK does, with "not paid"; only a test's own call to answerPaid
// makes it answer "paid".
package com.skymobi.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.util.Map;

public class SkyPayServer {

    private static final SkyPayServer instance = new SkyPayServer();
    private static boolean paid = false;
    private Handler handler;

    public static SkyPayServer getInstance() {
        return instance;
    }

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public int init(Handler resultHandler) {
        handler = resultHandler;
        return 0;
    }

    public String getSignOrderString(SkyPaySignerInfo info) {
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> field : info.fields.entrySet()) {
            order.append(order.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(field.getValue());
        }
        return order.toString();
    }

    public int startActivityAndPay(Activity activity, String payParams) {
        Log.i("SkyPayServer", "startActivityAndPay " + payParams);
        String price = "";
        for (String pair : payParams.split("&")) {
            if (pair.startsWith("price=")) {
                price = pair.substring("price=".length());
            }
        }
        handler.sendMessage(handler.obtainMessage(1000,
                "msg_code=100&pay_status=" + (paid ? 102 : 101) + "&pay_price=" + price));
        return 0;
    }
}
