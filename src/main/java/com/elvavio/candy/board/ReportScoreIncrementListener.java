package com.elvavio.candy.board;

import com.elvavio.candy.CandyGame;
import com.elvavio.lib.Callback;

final class ReportScoreIncrementListener implements Callback {
	final GameScreen board;

	ReportScoreIncrementListener(GameScreen candyboard) {
		board = candyboard;
	}

	@Override
	public final void invoke() {
		// Raises state.levelNo before opening screen 4, so the next level opens and this board's
		// level changes too.
		CandyGame candygame = CandyGame.getInstance();
		(candygame.sceneController).switchStateWithIndex(4, ++board.state.levelNo);
	}
}
