package com.elvavio.candy.board;

/**
 * Does nothing when run. The board is stored but never read here.
 */
final class NoOpTask implements Runnable {
	final GameScreen board;

	NoOpTask(GameScreen candyboard) {
		board = candyboard;
	}

	@Override
	public final void run() {
		return;
	}
}
