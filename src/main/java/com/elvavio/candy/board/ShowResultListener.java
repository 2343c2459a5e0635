/*
 * Switches the shared game's scene controller to state 3 when invoked, without reading the board's
 * state.
 */
package com.elvavio.candy.board;

import com.elvavio.candy.CandyGame;
import com.elvavio.lib.Callback;

final class ShowResultListener implements Callback {
	final GameScreen board;

	ShowResultListener(GameScreen board) {
		this.board = board;
	}

	@Override
	public final void invoke() {
		CandyGame.getInstance().sceneController.switchState(3);
	}
}
