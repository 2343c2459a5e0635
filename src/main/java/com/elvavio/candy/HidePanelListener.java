/*
 * Menu callback that hides the dimmer and both panels that ShowPanelListener reveals.
 */
package com.elvavio.candy;

import com.elvavio.lib.Callback;

final class HidePanelListener implements Callback {
	final MenuStage menu;
	
	HidePanelListener(MenuStage current) {
		menu = current;
	}

	@Override
	public void invoke() {
		menu.dimmer.setVisible(false);
		menu.optionsPanel.setVisible(false);
		menu.infoPanel.setVisible(false);
	}

}
