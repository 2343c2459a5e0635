package com.elvavio.candy.board;

final class AddFiveScoreTask implements Runnable {
	final ItemButtonListener parent;

	AddFiveScoreTask(ItemButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		// Adds 5 to state.moveLimit, shows it on moveCounter, and hides the +5 image.
		parent.board.state.moveLimit = parent.board.state.moveLimit + 5;
		parent.board.moveCounter.setValue(parent.board.state.moveLimit);
		parent.board.add5Image.setVisible(false);
	}
}
