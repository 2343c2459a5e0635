/*
 * Runnable whose run returns at once without touching the board.
 */
package com.elvavio.candy.board;

final class NoOpTask implements Runnable {
	final GameScreen board;

	NoOpTask(GameScreen board) {
		this.board = board;
	}

	@Override
	public final void run() {
		return;
	}
}
