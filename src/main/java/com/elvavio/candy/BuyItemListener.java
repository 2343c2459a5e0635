/*
 * Handles a tap on one of the shop's four slot buttons: if the stars cover that slot's ShopStage
 * price, one fruit of the slot index is added, the price is deducted and the shop labels and HUD
 * are refreshed; otherwise HUD tip 1 is shown.
 */
package com.elvavio.candy;

import com.elvavio.candy.board.GameStore;
import com.elvavio.lib.Callback;
import com.elvavio.lib.SoundManager;

final class BuyItemListener implements Callback {
	final ShopStage shop;
	private final int slotIndex;
	
	BuyItemListener(ShopStage current, int slot) {
		shop = current;
		slotIndex = slot;
	}

	@Override
	public void invoke() {
		// Example: 350 stars against slot 1's price of 400 gives -50, so the buy is refused; slot
		// 2 at 300 succeeds and leaves 50.
		boolean valid = GameStore.getStars() - shop.prices[slotIndex] >= 0;
		if(!valid) {
			CandyGame.getInstance().sceneController.hudOverlay.showTip(1);
			
			SoundManager.playSound("invalid");
			return;
		}
		
		GameStore.addFruit(slotIndex, 1);
		GameStore.addStars(-shop.prices[slotIndex]);
		SoundManager.playSound("ok");
		
		// Each priceLabels entry shows the stored count of that fruit, not a price.
		for(int i = 0; i < 4; i++)
			shop.priceLabels[i].setValue(GameStore.getFruit(i));
		
		//Update HUD Overlay...
		CandyGame.getInstance().sceneController.hudOverlay.refresh();
	}
}
