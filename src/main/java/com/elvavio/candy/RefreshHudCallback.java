package com.elvavio.candy;

import com.elvavio.lib.Callback;

/**
 * Reloads the HUD counters. SceneController.callback holds it, so coins credited from ad points
 * show at once.
 */
final class RefreshHudCallback implements Callback {
	final ShopScreen screen;

	RefreshHudCallback(ShopScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void invoke() {
		this.screen.refresh();
	}
}
