package com.elvavio.candy;

import com.elvavio.lib.Callback;

/**
 * Opens the platform page, the same as the first plus button. The platform's openPage() posts the
 * event that opens it.
 */
final class AppCallback implements Callback {
	final ShopScreen screen;

	AppCallback(ShopScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void invoke() {
		CandyGame.getPlatform().openPage();
	}
}
