/*
 * Menu start-button callback that switches the scene controller to state 3, the tile board.
 */
package com.elvavio.candy;

import com.elvavio.lib.Callback;

final class OpenBoardListener implements Callback {
	final MenuStage menu;
	
	OpenBoardListener(MenuStage current) {
		menu = current;
	}

	@Override
	public void invoke() {
		CandyGame.getInstance().sceneController.switchState(3);
	}
}
