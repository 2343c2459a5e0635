package com.elvavio.candy.board;

import com.badlogic.gdx.utils.Array;

/**
 * Defers explodeChain until the action fires. The array is held by reference, so later changes
 * to it are seen.
 */
final class RemoveCandiesTask implements Runnable {
	final GameScreen board;
	private final Array candies;

	RemoveCandiesTask(GameScreen board, Array candies) {
		this.board = board;
		this.candies = candies;
	}

	@Override
	public final void run() {
		board.explodeChain(candies);
	}
}
