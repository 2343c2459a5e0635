/*
 * Shop callback that hides the item-info image and its close button and shows itemGroup again.
 */
package com.elvavio.candy;

import com.elvavio.lib.Callback;

final class HideItemInfoListener implements Callback {
	final ShopStage shop;
	
	HideItemInfoListener(ShopStage current) {
		shop = current;
	}

	@Override
	public void invoke() {
		shop.itemInfo.setVisible(false);
		shop.selectPanelButton.setVisible(false);
		shop.itemGroup.setVisible(true);
	}

}
