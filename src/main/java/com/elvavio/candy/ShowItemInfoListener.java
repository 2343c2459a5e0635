/*
 * Shop callback that hides itemGroup and shows the item-info image with the button that closes it.
 */
package com.elvavio.candy;

import com.elvavio.lib.Callback;

final class ShowItemInfoListener implements Callback {
	final ShopStage shop;
	
	ShowItemInfoListener(ShopStage current) {
		shop = current;
	}

	@Override
	public void invoke() {
		shop.itemGroup.setVisible(false);
		shop.itemInfo.setVisible(true);
		shop.selectPanelButton.setVisible(true);
	}

}
