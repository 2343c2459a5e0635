/*
 * Hides the shop's background and both panels; the close button that ShareCallback moves onto an
 * opened panel calls it.
 */
package com.elvavio.candy;

import com.elvavio.lib.Callback;

final class ClosePanelCallback implements Callback {
	final ShopScreen screen;

	ClosePanelCallback(ShopScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void invoke() {
		this.screen.background.setVisible(false);
		this.screen.panels[0].setVisible(false);
		this.screen.panels[1].setVisible(false);
	}
}
