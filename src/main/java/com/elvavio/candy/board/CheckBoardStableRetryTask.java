/*
 * When its delayed action fires, runs shuffleBoard on the GameScreen held by the parent
 * CheckBoardStableTask.
 */
package com.elvavio.candy.board;

final class CheckBoardStableRetryTask implements Runnable {
	final CheckBoardStableTask parent;

	CheckBoardStableRetryTask(CheckBoardStableTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.board.shuffleBoard();
	}
}
