/*
 * Receives the SkyPay result as message 1000 whose obj is a string such as
 * "msg_code=100&pay_status=102&pay_price=800", splits it on every "&" and "=", and pairs alternate
 * fields into a map. msg_code 100 with pay_status 102 reports success, 101 reports failure with a
 * toast, and other statuses report nothing; any other msg_code reports failure.
 */
package com.calvivan.BubbleSeaSaga;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

//编写监听类，监听支付结果
public class PayResultHandler extends Handler {
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1000:{  
				String msgResult = (String) msg.obj;
				String[] resultFields = msgResult.split("&|=");
				Map<String, String> msgMap = new HashMap<String, String>();
				// key/value pairs; a trailing key without value is skipped
				for (int i = 0; i + 1 < resultFields.length;) {
					msgMap.put(resultFields[i], resultFields[i + 1]);
					i = i + 2;
				}
				int payCode = Integer.parseInt(msgMap.get("msg_code"));
				if (payCode == 100) {
					// Without pay_status the result is dropped and no notification is sent.
					if (msgMap.get("pay_status") != null) {
						int payStatus = Integer.parseInt(msgMap.get("pay_status"));
						int payPrice = Integer.parseInt(msgMap.get("pay_price"));
						if (msgMap.get("error_code") != null) {
							int errorCode = Integer.parseInt(msgMap.get("error_code"));
						}
						switch (payStatus) {
							//支付成功
							case 102:{
								BubbleSeaSaga.notifyPurchase(1);
								break;
							}
							//支付失败、取消支付
							case 101:{
								BubbleSeaSaga.notifyPurchase(0);
								Toast.makeText(BubbleSeaSaga.activity, BubbleSeaSaga.activity.getString(R.string.pay_failed), Toast.LENGTH_LONG).show();
								break;
							}
							// Any other status sends no notification, so handlePurchaseResult is
							// not called.
							default:{
								break;
							}
						}
					}
					
				} else {
           	   		BubbleSeaSaga.notifyPurchase(0);
					int errorCode = Integer.parseInt(msgMap.get("error_code"));
					
      	   			Toast.makeText(BubbleSeaSaga.activity, BubbleSeaSaga.activity.getString(R.string.pay_failed), Toast.LENGTH_LONG).show();
					break;
				}
			}
		}
	}
}
