package com.elvavio.candy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elvavio.lib.SoundManager;

/**
 * Opens the selected tile when a touch is released inside it. Locked tiles (empty: no stars and
 * not the next to play) give no sound and no selection. The star count picks the level screen's
 * icon.
 */
final class SelectTouchListener extends ClickListener {
	private final int index;
	final ClimbBoardStage owner;

	SelectTouchListener(ClimbBoardStage owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// The hit test runs on release, so a touch that slides off the tile selects nothing.
		if (this.owner.tiles[this.index].hit(x, y, true) != null) {
			if (!this.owner.tiles[this.index].empty) {
				SoundManager.playSound("select");
				this.owner.saveScrollPosition();
				CandyGame.getInstance().sceneController.switchStateWithArgs(4, this.index, this.owner.tiles[this.index].count);
			}
		}

		// This always runs, including for misses and locked tiles, so the ClickListener pressed
		// state is reset.
		super.touchUp(event, x, y, pointer, button);
	}
}
