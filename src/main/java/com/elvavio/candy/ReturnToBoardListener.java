/*
 * Shop back-button callback that stores the board's camera height, then switches to the board
 * state, whose entry restores it.
 */
package com.elvavio.candy;

import com.elvavio.lib.Callback;

final class ReturnToBoardListener implements Callback {
	final ShopStage shop;
	
	ReturnToBoardListener(ShopStage current) {
		shop = current;
	}

	@Override
	public void invoke() {
		CandyGame.getInstance().sceneController.boardStage.saveScrollPosition();
		CandyGame.getInstance().sceneController.switchState(3);
	}
}
