package com.elvavio.candy.board;

import com.elvavio.candy.CandyGame;
import com.elvavio.lib.Callback;

final class ReportScoreListener implements Callback {
	final GameScreen board;

	ReportScoreListener(GameScreen candyboard) {
		board = candyboard;
	}

	@Override
	public final void invoke() {
		// Clears the board group's actions, as the win and lose endings do, so this play's timer
		// does not tick beside the next start's. Then opens screen 4 for the current level, which
		// stays unchanged.
		board.boardGroup.clearActions();
		CandyGame.getInstance().sceneController.switchStateWithIndex(4, board.state.levelNo);
	}
}
