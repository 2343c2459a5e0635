/*
 * Calls refillBoard on the parent's board once the 0.4 s delay queued by ClearMatchedCandiesTask
 * ends.
 */
package com.elvavio.candy.board;

final class ClearMatchedCandiesFollowUpTask implements Runnable {
	final ClearMatchedCandiesTask parent;

	ClearMatchedCandiesFollowUpTask(ClearMatchedCandiesTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.board.refillBoard();
	}
}
