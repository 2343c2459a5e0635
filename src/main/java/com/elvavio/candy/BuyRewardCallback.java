/*
 * Buys the reward at one row of the shop's costAmounts and rewardAmounts tables. On success it
 * spends the coins, adds the stars and refreshes the three top-bar labels; otherwise it shows the
 * shop's tip 0.
 */
package com.elvavio.candy;

import com.elvavio.candy.board.GameStore;
import com.elvavio.lib.Callback;
import com.elvavio.lib.SoundManager;

final class BuyRewardCallback implements Callback {
	final ShopScreen screen;
	private final int index;

	BuyRewardCallback(ShopScreen screen, int index) {
		this.screen = screen;
		this.index = index;
	}

	@Override
	public final void invoke() {
		// An exact balance is allowed. With 5 coins, row 4 (cost 5) leaves 0 and buys 500 stars.
		// With 3 coins, 3 - 5 = -2 shows the tip instead.
		if (GameStore.getCoins() - this.screen.costAmounts[this.index] >= 0) {
			GameStore.addCoins(-this.screen.costAmounts[this.index]);
			GameStore.addStars(this.screen.rewardAmounts[this.index]);
			SoundManager.playSound("ok");
			this.screen.scoreLabels[0].setValue(GameStore.getCoins());
			this.screen.scoreLabels[1].setValue(GameStore.getStars());
			this.screen.scoreLabels[2].setValue(GameStore.totalCounts());
		} else {
			this.screen.showTip(0);
			SoundManager.playSound("invalid");
		}
	}
}
