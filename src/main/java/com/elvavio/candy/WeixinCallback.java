/*
 * Callback for the weixin button on panel 0; it checks the screen's shareState, which refresh()
 * loads.
 */
package com.elvavio.candy;

import com.elvavio.lib.Callback;

final class WeixinCallback implements Callback {
	final ShopScreen screen;

	WeixinCallback(ShopScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void invoke() {
		if (this.screen.shareState == 0) {
			CandyGame.getPlatform();
		}

	}
}
