/*
 * Application entry point that loads assets, sounds and saved data in create, shows the splash
 * until assets finish loading, then hands every frame to SceneController. The static instance lets
 * stages and listeners reach the scene controller and platform Preferences once create has run.
 * Pause and dispose both save GameStore.
 */
package com.elvavio.candy;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.elvavio.candy.board.GameStore;
import com.elvavio.lib.GameAssets;
import com.elvavio.lib.GameConfig;
import com.elvavio.lib.Preferences;
import com.elvavio.lib.SoundManager;

public final class CandyGame extends ApplicationAdapter {
	public static CandyGame sInstance = null;
	public static CandyGame getInstance() { return sInstance; }
	public static Preferences getPlatform() { return sInstance.mPlatform; }
	
	public Preferences mPlatform = null;
	public boolean mLoaded = false;
	public float mTimer = 0.0f;
	public SceneController sceneController = null;
	
	public CandyGame() { }
	public CandyGame(Preferences preferences) { super(); mPlatform = preferences; }
	
	public final void updateCurrent() {
		sceneController.leaveState();
	}
	
	@Override
	public final void create() {
		sInstance = this;
		
		// mPlatform is only set by the Preferences constructor, so that one must be used before
		// create runs.
		GameConfig.state = mPlatform.getState();
		
		GameAssets.loadAssets();
		SoundManager.loadAll();
		GameStore.load();
		
		sceneController = new SceneController();
		sceneController.switchState(0);
	}
	
	@Override
	public final void dispose() {
		GameStore.save();
		super.dispose();
	}
	
	@Override
	public final void pause() {	
		if(sceneController != null)
			sceneController.pause();
		
		GameStore.save();
		super.pause();
	}
	
	@Override
	public final void render() {
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		boolean loaded = false;
		
		{
			// Once loading reports done and the one-second hold has passed, stages are built,
			// state 1 (menu) is entered and the splash is disposed; mLoaded then stays true, so
			// this runs once.
			if(!mLoaded) {
				loaded = GameAssets.updateLoading();

				if(loaded) {
					// Keep the splash screen for one second after loading finishes.
					mTimer += Gdx.graphics.getDeltaTime();
					if(mTimer < 1.0f) {
						sceneController.render(1.0f);
						return;
					}
					
					mLoaded = true;
					GameAssets.setupRegions();
					SoundManager.initialize();
					sceneController.createStages();
					sceneController.switchState(1);
					sceneController.splashScreen.dispose();
					return;
				}
			}
		}
		
		if(!loaded && !mLoaded) {
			// Until loading is done, the load fraction travels through render's argument to the
			// splash screen's progress drawing in state 0.
			float progress = GameAssets.getLoadProgress();
			sceneController.render(progress);
		}
		
		if(mLoaded)
			sceneController.render(1.0f);
	}

	@Override
	public final void resume() {
		if(sceneController != null)
			sceneController.resume();
		
		super.resume();
	}
}
