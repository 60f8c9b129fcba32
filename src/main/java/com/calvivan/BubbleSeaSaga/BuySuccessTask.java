/*
 * Queued by MessageHandler onto the GL thread, it reads the game's buyPayPoint and buyStatus when
 * it runs and passes them to the native BuySuccess.
 */
package com.calvivan.BubbleSeaSaga;

class BuySuccessTask implements Runnable {

	final MessageHandler handler;

	BuySuccessTask(MessageHandler msgHandler) {
		handler = msgHandler;
	}
	public void run() {
		BubbleSeaSaga.BuySuccess(handler.game.buyPayPoint, handler.game.buyStatus);
	}
}
