/*
 * When run, it only calls refillBoard on the GameScreen passed in.
 */
package com.elvavio.candy.board;

final class RefreshBoardAfterMatchTask implements Runnable {
	final GameScreen board;

	RefreshBoardAfterMatchTask(GameScreen board) {
		this.board = board;
	}

	@Override
	public final void run() {
		board.refillBoard();
	}
}
