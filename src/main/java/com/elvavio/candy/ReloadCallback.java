/*
 * Refreshes the scene controller's HUD overlay before switching the controller to state 1.
 */
package com.elvavio.candy;

import com.elvavio.lib.Callback;

final class ReloadCallback implements Callback {
	final ClimbBoardStage owner;

	ReloadCallback(ClimbBoardStage owner) {
		this.owner = owner;
	}

	@Override
	public final void invoke() {
		CandyGame.getInstance().sceneController.hudOverlay.refresh();
		CandyGame.getInstance().sceneController.switchState(1);
	}
}
