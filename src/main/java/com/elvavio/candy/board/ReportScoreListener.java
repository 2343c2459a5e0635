/*
 * Reopens state 4 through the game's scene controller with the current state.levelNo, leaving the
 * level number unchanged.
 */
package com.elvavio.candy.board;

import com.elvavio.candy.CandyGame;
import com.elvavio.lib.Callback;

final class ReportScoreListener implements Callback {
	final GameScreen board;

	ReportScoreListener(GameScreen board) {
		this.board = board;
	}

	@Override
	public final void invoke() {
		CandyGame.getInstance().sceneController.switchStateWithIndex(4, board.state.levelNo);
	}
}
