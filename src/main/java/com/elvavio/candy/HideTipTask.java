/*
 * Final step of ShopScreen.showTip's action sequence, hiding the tip image at its index after the
 * fade-out.
 */
package com.elvavio.candy;

final class HideTipTask implements Runnable {
	final ShopScreen screen;
	private final int index;

	HideTipTask(ShopScreen screen, int index) {
		this.screen = screen;
		this.index = index;
	}

	@Override
	public final void run() {
		this.screen.tipImages[this.index].setVisible(false);
	}
}
