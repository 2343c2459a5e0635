package com.elvavio.candy;

import com.elvavio.lib.Callback;

final class ShareCallback implements Callback {
	final ShopScreen screen;
	private final int index;

	ShareCallback(ShopScreen screen, int index) {
		this.screen = screen;
		this.index = index;
	}

	@Override
	public final void invoke() {
		// The first plus button opens the platform page. The second opens panel 1.
		if (this.index == 0) {
			CandyGame.getPlatform().openPage();
		} else {
			// move the close button onto the opened panel and hide the other panel
			this.screen.closeButton.remove();
			this.screen.background.setVisible(true);
			this.screen.panels[this.index].addActor(this.screen.closeButton);
			this.screen.panels[this.index].setVisible(true);
			// index ^ 1 swaps 0 and 1, so this holds only while there are exactly two panels.
			this.screen.panels[this.index ^ 1].setVisible(false);
		}
	}
}
