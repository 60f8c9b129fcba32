/*
 * Runs on the main looper and turns each message id into a call on the game: 40 and 41 deliver
 * payment results, 51 to 59 start purchases or the gift check, 80 level tracking, 13 the website
 * and 8 the analytics shutdown. Ids not listed are ignored.
 */
package com.calvivan.BubbleSeaSaga;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

class MessageHandler extends Handler {

	final BubbleSeaSaga game;

	MessageHandler(BubbleSeaSaga game, Looper looper){
		super(looper);
		this.game = game;
	}
	
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		
		switch(msg.what){
			case 8:
			    game.killProcess();
			    break;
			case 10:				
				// Stored on the game so BuySuccessTask can read them when the GL thread runs it.
				game.buyPayPoint = msg.arg1;
				game.buyStatus = msg.arg2;

				Cocos2dxActivity.mGLSurfaceView.queueEvent(new BuySuccessTask(this));		// run on the GL thread
				break;
			case 13:
				game.openWebsite();
                break;
			case 40:
				game.handlePurchaseResult(1);
			    break;
			case 41:
				game.handlePurchaseResult(0);
			    break;
			case 51:
				game.purchaseGold();
			    break;
			case 52:
				game.purchaseLevels();
			    break;

			case 53:
				game.purchaseProps();
			    break;
			case 54:
				game.purchaseRestart();
			    break;
			case 55:
				game.grantGift(msg.arg1, msg.arg2);
			    break;
			case 56:
				game.purchaseLife();
			    break;
			case 57:
				game.purchaseAllPets();
			    break;
			case 58:
				game.purchaseAllScene();
			    break;
			case 59:
				game.purchaseDaliyGift();
			    break;
				
			case 80:
				game.trackLevel(msg.arg1, msg.arg2);
			    break;
		}
	}
}
