/*
 * Menu sound-button callback that flips sound and music together and swaps the button's up image
 * to match.
 */
package com.elvavio.candy;

import com.elvavio.lib.Callback;
import com.elvavio.lib.GameAssets;
import com.elvavio.lib.SoundManager;

final class ToggleSoundListener implements Callback {
	final MenuStage menu;
	
	ToggleSoundListener(MenuStage current) {
		menu = current;
	}

	@Override
	public void invoke() {
		boolean enabled = SoundManager.isSoundEnabled();
		// Turning off pauses bg before both flags are cleared; turning on sets both flags before
		// bg is started again.
		if(enabled) {
			menu.soundButton.setUpRegion(GameAssets.soundOffUp);
			SoundManager.pauseMusic("bg");
			SoundManager.setSoundEnabled(false);
			SoundManager.setMusicEnabled(false);
		}
		else {
			menu.soundButton.setUpRegion(GameAssets.soundOnUp);
			SoundManager.setSoundEnabled(true);
			SoundManager.setMusicEnabled(true);
			SoundManager.playMusic("bg");
		}
	}

}
