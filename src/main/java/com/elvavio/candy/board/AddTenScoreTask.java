package com.elvavio.candy.board;

final class AddTenScoreTask implements Runnable {
	final ItemButtonListener parent;

	AddTenScoreTask(ItemButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		// Adds 10 to state.moveLimit, shows it, and hides the +10 image.
		parent.board.state.moveLimit += 10;
		parent.board.moveCounter.setValue(parent.board.state.moveLimit);
		parent.board.add10Image.setVisible(false);
	}
}
