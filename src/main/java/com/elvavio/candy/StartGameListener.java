/*
 * Shop start callback that enters the game state with the level last given to selectLevel, then
 * plays the new-game sound.
 */
package com.elvavio.candy;

import com.elvavio.lib.Callback;
import com.elvavio.lib.SoundManager;

final class StartGameListener implements Callback {
	final ShopStage shop;
	
	StartGameListener(ShopStage current) {
		shop = current;
	}

	@Override
	public void invoke() {
		CandyGame.getInstance().sceneController.switchStateWithIndex(2, shop.selectedLevel);
		
		SoundManager.playSound("newgame");
	}

}
