package com.elvavio.candy.board;

import com.elvavio.candy.CandyGame;
import com.elvavio.lib.Callback;

final class ShowResultListenerB implements Callback {
	final GameScreen board;

	ShowResultListenerB(GameScreen candyboard) {
		board = candyboard;
	}

	@Override
	public final void invoke() {
		// Switches to screen 3, the same as ShowResultListener.
		CandyGame.getInstance().sceneController.switchState(3);
	}
}
