/*
 * Drives a ButtonActor's press state from touches by reading and writing its package-visible
 * fields. A press shows the down image, if there is one, and plays the sound, if one is set. A
 * release restores the up image unless the button is latched, and then fires the callback.
 */
package com.elvavio.lib;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ButtonClickListener extends ClickListener {

    final ButtonActor owner;

    ButtonClickListener(ButtonActor buttonActor) {
        this.owner = buttonActor;
    }


    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (this.owner.downRegion != null) {
            this.owner.currentRegion = this.owner.downRegion;
            this.owner.currentKey = this.owner.downKey;
        }

        if (!this.owner.soundName.equals("")) {
            SoundManager.playSound(this.owner.soundName);
        }

        // The touch-down result from ClickListener is returned, since scene2d sends touchUp only
        // to listeners that accepted touchDown.
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (!this.owner.latched) {
            this.owner.currentRegion = this.owner.upRegion;
        }
        this.owner.currentKey = this.owner.upKey;

        // The callback runs on every release, whether or not the touch ends over the button.
        if (this.owner.callback != null) {
            this.owner.callback.invoke();
        }

        super.touchUp(event, x, y, pointer, button);
    }
}
