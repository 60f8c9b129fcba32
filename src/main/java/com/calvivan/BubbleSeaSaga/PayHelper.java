/*
 * Builds and starts one SMS payment with the SkyPay SDK. Each call creates a fresh
 * PayResultHandler, initialises the SDK with it, signs the order fields, and appends the signed
 * string to a parameter string that also carries the item description. Either the launch fails at
 * once and notifyPurchase(0) is sent from here, or the outcome arrives later through
 * PayResultHandler.
 */
package com.calvivan.BubbleSeaSaga;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.widget.Toast;

import com.skymobi.pay.sdk.SkyPayServer;
import com.skymobi.pay.sdk.SkyPaySignerInfo;

public class PayHelper {
    /*
    * 调用支付的相关方法,payMethod支付方法,sms短
    * appId合作商在计费平台的应用ID,payPoint支付点,
    * price计费价格,merchantId计费平台给合作商分配的ID
    */	
	private static String payParams = null;		
	/**
	 * Replaced on every startPayment call, so the static fields describe only the most recent
	 * order.
	 */
	private static PayResultHandler resultHandler = null;			//支付结果监听类
	private static SkyPayServer payServer = null;
	private static PackageManager packageManager = null;
	private static PackageInfo packageInfo = null;
							
	/**
	 * Takes the raw strings kept by BubbleSeaSaga; payPoint also selects the order description
	 * shown to the player.
	 */
	public static void startPayment(Activity context,
            							String payMethod,
            							String merchantPasswd,
            							String merchantId,
            							String appId,
            							String payPoint,
            							String appVersion,
            							String price,
            							String systemId,
            							String channelId,
            							String payType,
            							String gameType,
            							String appName
    									) {
		String payPointHint;
        resultHandler = new PayResultHandler();				//支付结果监听类

        payServer = SkyPayServer.getInstance();
        payServer.init(resultHandler);
        
        // With merchantId or merchantPasswd null nothing starts and no result is reported, so
        // native code gets no BuySuccess call.
        if ( merchantId != null && merchantPasswd != null) {	
        	
        	// Milliseconds since boot, as a decimal string, serve as the order id.
        	String orderId = SystemClock.elapsedRealtime() + "";								//合作商定义的订单ID
        	
    		SkyPaySignerInfo info = new SkyPaySignerInfo();
    		info.setMerchantPasswd(merchantPasswd);
    		info.setMerchantId(merchantId);
    		info.setAppId(appId);	//合作商在计费平台的应用ID
    		info.setAppName(appName);
    		info.setAppVersion(appVersion);	//应用的版本号
    		info.setPayType(payType);
    		info.setPrice(price);  //设置价格，单位分
    		info.setOrderId(orderId);

    		// Generic description kept when payPoint is not "1" to "9".
    		payPointHint = context.getString(R.string.order_desc);
    		if (payPoint.equals("1")) {
    			payPointHint = context.getString(R.string.order_desc_gold);
            }
            else if (payPoint.equals("2")) {
            	payPointHint = context.getString(R.string.order_desc_all_life);
            }
            else if (payPoint.equals("3")) {
            	payPointHint = context.getString(R.string.order_desc_more_props);
            }
            else if (payPoint.equals("4")) {
            	payPointHint = context.getString(R.string.order_desc_restart);
            }
            else if (payPoint.equals("5")) {
            	payPointHint = context.getString(R.string.order_desc_pass_gift);
            }
            else if (payPoint.equals("6")) {
            	payPointHint = context.getString(R.string.order_desc_five_lives);
            }
            else if (payPoint.equals("7")) {
            	payPointHint = context.getString(R.string.order_desc_all_pets);
            }
            else if (payPoint.equals("8")) {
            	payPointHint = context.getString(R.string.order_desc_all_scenes);
            }
            else if (payPoint.equals("9")) {
            	payPointHint = context.getString(R.string.order_desc_daily_gift);
            }

            // Key=value pairs joined by "&" and ending with the SDK's signed order string; for
            // payPoint "1" it starts "payMethod=sms&systemId=" and carries the gold description as
            // orderDesc.
            payParams = "payMethod=" + payMethod +
            	               "&systemId=" + systemId +
            	               "&channelId=" + channelId +
                               "&payPointNum=" + payPoint +
                               "&gameType=" + gameType +
                               "&orderDesc=" + payPointHint +
                               "&useAppUI=true" + "&" +
                               payServer.getSignOrderString(info);
        

           // A non-zero return means the payment screen did not start, so failure is reported at
           // once with a toast; zero means the outcome comes later through PayResultHandler.
           if (payServer.startActivityAndPay(context, payParams) != 0) {
        	   	BubbleSeaSaga.notifyPurchase(0);
               	Toast.makeText(context, context.getString(R.string.pay_failed), Toast.LENGTH_LONG).show();
           }

        }
    }
}
