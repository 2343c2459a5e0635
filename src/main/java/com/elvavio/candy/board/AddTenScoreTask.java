package com.elvavio.candy.board;

final class AddTenScoreTask implements Runnable {
	final ItemButtonListener parent;

	AddTenScoreTask(ItemButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		// Adds 10 to state.score, shows it, and hides the +10 image.
		parent.board.state.score += 10;
		parent.board.moveCounter.setValue(parent.board.state.score);
		parent.board.add10Image.setVisible(false);
	}
}
