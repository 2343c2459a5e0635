package com.elvavio.candy.board;

import com.elvavio.candy.CandyGame;
import com.elvavio.lib.Callback;

final class ReportScoreIncrementListener implements Callback {
	final GameScreen board;

	ReportScoreIncrementListener(GameScreen board) {
		this.board = board;
	}

	@Override
	public final void invoke() {
		// Raises state.levelNo before opening screen 4, so the next level opens and this board's
		// level changes too. The last level (143, map144.txt) has no next one: it goes to the map.
		CandyGame game = CandyGame.getInstance();
		if (board.state.levelNo == 143) {
			game.sceneController.switchState(3);
			return;
		}
		game.sceneController.switchStateWithIndex(4, ++board.state.levelNo);
	}
}
