/*
 * Menu back-button callback that shows the dimmer with the options and info panels over the menu.
 */
package com.elvavio.candy;

import com.elvavio.lib.Callback;

final class ShowPanelListener implements Callback {
	final MenuStage menu;
	
	ShowPanelListener(MenuStage current) {
		menu = current;
	}

	@Override
	public void invoke() {
		menu.dimmer.setVisible(true);
		menu.optionsPanel.setVisible(true);
		menu.infoPanel.setVisible(true);
	}
}
