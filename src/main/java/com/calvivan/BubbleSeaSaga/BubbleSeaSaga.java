/*
 * Runs the Cocos2d-x game in an Android activity and connects it to Umeng analytics and SMS
 * payment. Commands arrive through receiveCmd, which posts them to a MessageHandler on the main
 * looper; the handler calls back into the purchase, gift, level-tracking and website methods here.
 * A purchase method sets the shared price and payPoint fields and calls launchPay. The result
 * comes back through notifyPurchase as message 40 or 41, and handlePurchaseResult reports it to
 * native code through message 10 and BuySuccess on the GL thread. onCreate must run first, since
 * it sets instance, handler, channelId and the restored paid state.
 */
package com.calvivan.BubbleSeaSaga;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.update.UmengUpdateAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BubbleSeaSaga extends Cocos2dxActivity {

    private String appName; // app name

    /**
     * Set in onCreate and read by PayResultHandler for toasts and string lookups, so payment
     * results must not arrive before the activity exists.
     */
    public static Activity activity;

	/**
	 * Created in onCreate on the main looper; every entry point posts through it, so it is null
	 * until onCreate has run.
	 */
	static Handler handler;	
	
	// PayHelper parameters
	private static String appId = "YOUR_APP_ID";
	
	/**
	 * Loaded from the channel_id string resource in onCreate and passed unchanged to PayHelper.
	 */
	private static String channelId;
	private static String gameType = "0";
	private static String payType = "1";
	private static String appVersion = "20151"; 
	private static String merchantId = "YOUR_MERCHANT_ID";
	private static String merchantPasswd = "YOUR_MERCHANT_PASSWORD";
	private static String systemId = "300024";
	
	// game parameters
	private String packageName;
	
	private String purchaseKey = "19034";
	/**
	 * Written to paidState after any successful purchase; comparing paidState to it tells onCreate
	 * and grantGift whether the player has ever paid.
	 */
	private int paidMarker = 8471;
	
	/**
	 * Set together with payPoint by each purchase method right before launchPay reads both;
	 * PayHelper passes it to setPrice, whose comment gives the unit as fen.
	 */
	private String price;
	/**
	 * Item code "1" to "9" of the pending order; handlePurchaseResult reads it again when the
	 * result arrives, so it must still hold that order's value.
	 */
	private String payPoint;	
	int paidState = 0;
	private int pendingCount = 0;
	
	/**
	 * Written by MessageHandler on message 10 and read later by BuySuccessTask on the GL thread.
	 */
	int buyStatus = 0;
	int buyPayPoint = 0;
	private int giftCounter = 0;
		
		
    public static String SPNAME = "Cocos2dxPrefsFile";
		
	public static BubbleSeaSaga instance;
	/**
	 * Implemented in native code and called only through BuySuccessTask, so it runs on the GL
	 * thread.
	 */
	static native void BuySuccess(int payPoint, int status);
	
	/**
	 * Returns the current activity as an Object; null before the first onCreate.
	 */
	public static Object rtnActivity() {
		return instance;
	}
	
	/**
	 * Any value other than 1 counts as failure; posting message 40 or 41 makes
	 * handlePurchaseResult run on the main looper whatever thread reported the result.
	 */
	public static void notifyPurchase(int paySuccess){
		Log.e("Helper", "receivePurchCmd: " + paySuccess);

		if (paySuccess == 1) {
			handler.sendEmptyMessage(40);
		}
		else {
			handler.sendEmptyMessage(41);
		}
	}
	
    static {
        // The native library must be loaded before BuySuccess or any other native call, hence the
        // static initializer.
        System.loadLibrary("cocos2dcpp");
 	}	

    /**
     * Returns the hashCode of the first signing certificate of this package, or 0 if the package
     * lookup fails.
     */
    public int GetStat() {		
		int re = 0;
		try {
			re = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].hashCode();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return re;
	}

    /**
     * Only reports the shutdown to analytics; no process is ended here.
     */
    void killProcess() {
    	Log.e("Helper", "**** Before Process.kill ****");
    	UMGameAgent.onKillProcess(this);
    }
    
    /**
     * Maps the stored payPoint to an item number and analytics item, persists the paid state, and
     * sends message 10 so native code receives BuySuccess(item, status); for example a success
     * with payPoint "6" gives arg1 6, arg2 0 and an analytics amount of 4 instead of 8.
     */
    public void handlePurchaseResult(int paySuccess) {
		Log.e("Helper", "receivePurchCmdSuccess Type: " + paySuccess);
        
        Message msg = new Message();
        msg.what = 10;
		
		if (paySuccess == 1) {
			
			if (payPoint.equals("1")) {
		        msg.arg1 = 1;
			    UMGameAgent.pay(8, "400Gold", 1, 0, 2);
			}
			else if (payPoint.equals("2")) {
		        msg.arg1 = 2;
			    UMGameAgent.pay(8, "AllLife", 1, 0, 2);
			}
			else if (payPoint.equals("3")) {
		        msg.arg1 = 3;
		        UMGameAgent.pay(8, "MoreProps", 1, 0, 2);
			}
			else if (payPoint.equals("4")) {
		        msg.arg1 = 4;
			    UMGameAgent.pay(8, "Restart", 1, 0, 2);
			}
			else if (payPoint.equals("5")) {
		        msg.arg1 = 5;
			    UMGameAgent.pay(8, "PassGift", 1, 0, 2);
			}
			else if (payPoint.equals("6")) {
		        msg.arg1 = 6;
			    UMGameAgent.pay(4, "5Life", 1, 0, 2);
			}
			else if (payPoint.equals("7")) {
		        msg.arg1 = 7;
			    UMGameAgent.pay(8, "AllPets", 1, 0, 2);
			}
			else if (payPoint.equals("8")) {
		        msg.arg1 = 8;
			    UMGameAgent.pay(8, "AllScene", 1, 0, 2);
			}
			else if (payPoint.equals("9")) {
		        msg.arg1 = 9;
			    UMGameAgent.pay(8, "DaliyGift", 1, 0, 2);
			}
			else {
				msg.arg1 = 0;
			}
			
			// Committed at once so the faster gift-counter start survives the next launch.
			paidState = paidMarker;
		    SharedPreferences pref = getSharedPreferences(SPNAME, MODE_PRIVATE);
        	pref.edit().putInt(purchaseKey, paidState).commit();
        	
  	        msg.arg2 = 0;
			handler.sendMessage(msg);
		}
		else {
			msg.arg1 = 0;
			if (payPoint.equals("3")) {
	  	        msg.arg2 = 0;
				handler.sendMessage(msg);
			}
			else if (payPoint.equals("4")) {
	  	        msg.arg2 = 5;
				handler.sendMessage(msg);
			}
		}
	}
	
    /**
     * Reached through message 55, which trackLevel posts with the level number as giftType and the
     * win or fail state as num, so only levels above 1 count. Each counted call adds 2 for a
     * paying player and 4 otherwise; at 10 the counter resets and the pass-gift purchase (payPoint
     * "5", price "800") opens. Example: an unpaid player starts at 6, so the first counted level
     * reaches 10; a paying player starts at 3 and goes 5, 7, 9, 11, opening it on the fourth.
     */
    public void grantGift(int giftType, int num) {
    	
    	Log.e("Helper", "**** getGift:" + giftType + " / " + num);

		if (giftType > 1) {
			
			if (paidState == paidMarker) {
				giftCounter += 2;
			}
			else {
				giftCounter += 4;
			}
			
			if (giftCounter >= 10) {
				giftCounter = 0;
				
				price = "800";
				payPoint = "5";
			    UMGameAgent.onEvent(this, "openpay5");
			    
		        launchPay();
			}
		}
	}
    

    /**
     * Runs on message 13 and hands the address to whichever app handles ACTION_VIEW.
     */
    public void openWebsite() {    	
		Log.e("Helper", "setFakeAdd");
		
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.studio.example"));
        startActivity(intent);
	}

    /**
     * State 0 starts the level, 1 finishes it, 2 and 3 fail it in analytics; only 1 and 2 also
     * post message 55 after 500 ms, which calls grantGift(levelNum, state). Other states do
     * nothing.
     */
    public void trackLevel(int levelNum, int state) {
    	Log.e("Helper", "**** startLevel: " + levelNum + ", Type: " + state);				

        if (state == 0) {
        	UMGameAgent.startLevel("Level_" + levelNum);
        }
        else if (state == 1) { 	
        	UMGameAgent.finishLevel("Level_" + levelNum);	// for Win
        	
            Message msg = new Message();
            msg.what = 55;
            msg.arg1 = levelNum;
            msg.arg2 = state;
            handler.sendMessageDelayed(msg, 500);
        }
        else if (state == 2) { 
        	UMGameAgent.failLevel("Level_" + levelNum);  	// for Fail 
        	
            Message msg = new Message();
            msg.what = 55;
            msg.arg1 = levelNum;
            msg.arg2 = state;
            handler.sendMessageDelayed(msg, 500);
        }    	
        else if (state == 3) { 	
        	UMGameAgent.failLevel("Level_" + levelNum);
        }    

	}
	
    /**
     * Every purchase method follows the same order: set price and payPoint, log an analytics event
     * named openpay plus the point, then launchPay, which reads the two fields just set.
     */
    public void purchaseGold() {
    	
    	Log.e("Helper", "**** getMoreGold ****");		
    		    	
	    	price = "800";
		payPoint = "1";

	    UMGameAgent.onEvent(this, "openpay1");
		launchPay();
	}
	
    public void purchaseLevels() {
    	Log.e("Helper", "**** getMoreLevels ****");		
	    	    	
	    	price = "800";
		payPoint = "2";

	    UMGameAgent.onEvent(this, "openpay2");
		launchPay();
	}

    public void purchaseProps() {
    	
    	Log.e("Helper", "**** getMoreProps ****");		
	    	    	
	    	price = "800";
		payPoint = "3";

	    UMGameAgent.onEvent(this, "openpay3");
		launchPay();
	}

    public void purchaseRestart() {
    	Log.e("Helper", "**** getRestart ****");		
	    	    	
	    	price = "800";
		payPoint = "4";

	    UMGameAgent.onEvent(this, "openpay4");
		launchPay();
	}

    public void purchaseLife() {

    	
    	Log.e("Helper", "**** getLife ****");		
	    	    	
	    	// The five-lives item is the only one priced at "400".
	    	price = "400";
		payPoint = "6";

	    UMGameAgent.onEvent(this, "openpay6");	    
		launchPay();

	}
	
    public void purchaseAllPets() {
    	
    	Log.e("Helper", "**** getAllPets ****");		
	    	    	
	    	price = "800";
		payPoint = "7";

	    UMGameAgent.onEvent(this, "openpay7");	    
		launchPay();
	}
	
    public void purchaseAllScene() {
    	
    	Log.e("Helper", "**** getAllScene ****");		
	    	    	
	    	price = "800";
		payPoint = "8";

	    UMGameAgent.onEvent(this, "openpay8");	    
		launchPay();
	}

    public void purchaseDaliyGift() {
    	
    	Log.e("Helper", "**** getDaliyGift ****");		
	    	    	
	    	price = "800";
		payPoint = "9";

	    UMGameAgent.onEvent(this, "openpay9");	    
		launchPay();
	}
	
	void launchPay() {

        // Uses SMS billing with the fields set by the calling purchase method and the static order
        // constants.
        PayHelper.startPayment(BubbleSeaSaga.this, "sms", merchantPasswd, merchantId, appId, payPoint, appVersion, price, systemId, channelId, payType, gameType, appName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        // instance and handler are assigned before anything can post a command or a payment
        // result.
        instance = this;
				
		// get package name
		packageName = getPackageName();
		
		activity = BubbleSeaSaga.this;
        appName = getString(R.string.app_name);
        
        channelId = getString(R.string.channel_id);

    	handler = new MessageHandler(this, getMainLooper());
    	
	    SharedPreferences pref = getSharedPreferences(SPNAME, MODE_PRIVATE);
        paidState = pref.getInt(purchaseKey, 0);        

        // Starting at 3 with steps of 2, or at 6 with steps of 4, sets how many counted levels
        // pass before the first pass-gift offer.
        if (paidState == paidMarker) {
        	giftCounter = 3;
        }
        else {
        	giftCounter = 6;
        }

    	price = "0";
    	payPoint = "0";

        UMGameAgent.setDebugMode(true);        
        UMGameAgent.init(this);

        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);

    }

    //prepare Cocos2d to display。
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 colour buffer without alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        UMGameAgent.onResume(this);
    }
    
    /**
     * Wraps a command id and two values in a message for MessageHandler; ids 53 and 54 (props and
     * restart purchases) wait 300 ms, all others are posted at once.
     */
    public void receiveCmd(int msgId, int data1, int data2) {
		Log.e("Helper", "receivemsg:" + msgId + " data1:" +data1 + " data2:" +data2);
        Message msg = new Message();
        msg.what = msgId;
        msg.arg1 = data1;
        msg.arg2 = data2;
   
        if ((msgId == 53) || (msgId == 54)){
            handler.sendMessageDelayed(msg, 300);        	
        }
        else {
            handler.sendMessage(msg);    	
        }
    }
}
