package com.elvavio.candy.board;

import com.elvavio.lib.Callback;

final class PauseGameListener implements Callback {
	final GameScreen board;

	PauseGameListener(GameScreen board) {
		this.board = board;
	}

	@Override
	public final void invoke() {
		// Ignored while input is off. Re-adding hudGroup brings it to the front, then the dim
		// overlay and pause menu go on top. paused is set here and reset by
		// ResumePlayListener.
		if (board.inputEnabled) {
			board.boardGroup.setVisible(false);
			board.hudGroup.remove();
			board.addActor(board.hudGroup);
			board.addActor(board.dimOverlay);
			board.inputEnabled = false;
			board.addActor(board.pauseGroup);
			board.paused = true;
			return;
		} else {
			return;
		}
	}
}
