package com.elvavio.candy;

import com.elvavio.lib.Callback;

/**
 * The info panel's tap asks the platform to exit.
 */
final class ExitGameListener implements Callback {
	final MenuStage menu;
	
	ExitGameListener(MenuStage current) {
		menu = current;
	}

	@Override
	public void invoke() {
		CandyGame.getPlatform().exit();
	}

}
