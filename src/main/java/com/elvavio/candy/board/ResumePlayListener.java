package com.elvavio.candy.board;

import com.elvavio.lib.Callback;

final class ResumePlayListener implements Callback {
	final GameScreen board;

	ResumePlayListener(GameScreen board) {
		this.board = board;
	}

	@Override
	public final void invoke() {
		// Undoes PauseGameListener: removes the overlay and pause menu, resets paused,
		// re-enables input and shows the board.
		board.dimOverlay.remove();
		board.pauseGroup.remove();
		board.paused = false;
		board.inputEnabled = true;
		board.boardGroup.setVisible(true);
	}
}
