/*
 * A Stage on a stretching viewport with a 480x800 virtual size, kept in static fields. Its draw
 * override only updates the camera and sets the batch projection, and only while the root is
 * visible. It draws no actors itself.
 */
package com.elvavio.lib;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class GameStage extends Stage {
	public static float width = 480;
	public static float height = 800;

	public GameStage() {
		this(width, height);
	}

	private GameStage(float width, float height) {
		this(width, height, (byte) 0);
	}

	private GameStage(float width, float height, byte reserved) {
		super(new ScalingViewport(Scaling.stretch, width, height,
				new OrthographicCamera()));

		GameStage.width = width;
		GameStage.height = height;
	}

	public static void reset() {
	}

	@Override
	public void draw() {
		getViewport().getCamera().update();

		if (getRoot().isVisible()) {
			getBatch().setProjectionMatrix(getCamera().combined);
		}
	}

}
