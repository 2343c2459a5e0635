/*
 * Draws a loading screen made of a background, a pulsing info image and a pulsing right-aligned
 * percentage built from the loadnum.png digits. The caller drives it by calling drawProgress with
 * a progress from 0 to 1. The three images are never added to the stage, so drawProgress acts and
 * draws them itself. dispose() frees the three textures made in the constructor.
 */
package com.elvavio.candy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.elvavio.lib.GameStage;
import com.elvavio.lib.NumberDisplay;
import com.elvavio.lib.NumberLabel;

public final class LoadingScreen extends GameStage {
	Image loadBackground;
	Image loadInfo = null;
	NumberLabel loadNumber;
	private Texture numberTexture;

	public LoadingScreen() {
		this.loadBackground = new Image(new Texture(Gdx.files.internal("load.png")));
		this.loadBackground.setPosition(0.0F, 0.0F);
		this.loadInfo = new Image(new Texture(Gdx.files.internal("loadinfo.png")));
		// Loops forever between full and 0.4 alpha, 0.4 s each way; the number below uses the same
		// loop.
		this.loadInfo.addAction(Actions.forever(Actions.sequence(Actions.alpha(1.0F, 0.4F), Actions.alpha(0.4F, 0.4F))));
		this.loadInfo.setPosition(159.0F, 120.0F);
		this.numberTexture = new Texture(Gdx.files.internal("loadnum.png"));
		this.loadNumber = new NumberLabel(new TextureRegion(this.numberTexture));
		this.loadNumber.addAction(Actions.forever(Actions.sequence(Actions.alpha(1.0F, 0.4F), Actions.alpha(0.4F, 0.4F))));
		this.loadNumber.setPosition(293.0F, 120.0F);
		this.loadNumber.setAlign(NumberDisplay.ALIGN_RIGHT);
		this.loadNumber.setValue(0);
	}

	/** Draws the loading screen with the given progress (0..1) shown as a percentage. */
	public final void drawProgress(float progress) {
		super.draw();
		float delta = Gdx.graphics.getDeltaTime();
		// These images are not stage actors, so their alpha loops advance only through these act
		// calls.
		this.loadInfo.act(delta);
		this.loadNumber.act(delta);
		// The cast truncates: a progress of 0.456 shows 45, and 1.0 shows 100.
		this.loadNumber.setValue((int) (100.0F * progress));
		this.getBatch().begin();
		this.getRoot().draw(this.getBatch(), 1.0F);
		// Drawn in order, so the background covers whatever the root drew and lies under the info
		// image and the number.
		this.loadBackground.draw(this.getBatch(), 1.0F);
		this.loadInfo.draw(this.getBatch(), 1.0F);
		this.loadNumber.draw(this.getBatch(), 1.0F);
		this.getBatch().end();
	}

	@Override
	public final void dispose() {
		// The three textures made in the constructor go with the screen.
		((TextureRegionDrawable) this.loadBackground.getDrawable()).getRegion().getTexture().dispose();
		((TextureRegionDrawable) this.loadInfo.getDrawable()).getRegion().getTexture().dispose();
		this.numberTexture.dispose();
		this.loadBackground = null;
		this.loadInfo = null;
		super.dispose();
	}
}
