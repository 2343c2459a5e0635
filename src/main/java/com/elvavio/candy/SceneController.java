/*
 * Keeps an integer state (0 splash, 1 menu, 2 game, 3 board, 4 shop) and, for each, picks the
 * input processor, the music and which stages render, reset or resume. The splash exists from
 * construction; the other stages and the HUD overlay exist only after createStages, which must run
 * before states 1-4 are entered. The board and the shop share one HUD overlay through input
 * multiplexers.
 */
package com.elvavio.candy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.elvavio.candy.board.GameScreen;
import com.elvavio.lib.BaseScreen;
import com.elvavio.lib.Callback;
import com.elvavio.lib.SoundManager;

public final class SceneController extends BaseScreen {
	public LoadingScreen splashScreen = null;
	
	public GameScreen gameStage = null;
	public MenuStage menuStage = null;
	public ClimbBoardStage boardStage = null;
	public ShopStage shopStage = null;
	public ShopScreen hudOverlay = null;
	
	public InputMultiplexer boardInput;
	public InputMultiplexer shopInput;
	
	public int state = -1;
	/**
	 * Run by the platform after ad points arrive and are credited as coins. Null until the stages
	 * exist.
	 */
	public Callback callback = null;
	
	public SceneController() {
		splashScreen = new LoadingScreen();
	}
	
	public final void createStages() {
		gameStage = new GameScreen();
		menuStage = new MenuStage();
		boardStage = new ClimbBoardStage();
		shopStage = new ShopStage();
		
		hudOverlay = new ShopScreen();
		
		// The stage is added first, so it sees each event before the HUD; the HUD gets only events
		// the stage leaves unhandled.
		boardInput = new InputMultiplexer();
		boardInput.addProcessor(boardStage);
		boardInput.addProcessor(hudOverlay);
		
		shopInput = new InputMultiplexer();
		shopInput.addProcessor(shopStage);
		shopInput.addProcessor(hudOverlay);
		
		// Coins credited from ad points show on the HUD at once.
		callback = new RefreshHudCallback(hudOverlay);
		
		state = 0;
	}
	
	public final void switchState(int to) {
		switchStateWithArgs(to, 0, 0);
	}
	
	public final void switchStateWithIndex(int to, int index) {
		switchStateWithArgs(to, index, 0);
	}
	
	/**
	 * level is used by states 2 and 4, and fruit only by state 4; a value outside 0-4 only updates
	 * state.
	 */
	public final void switchStateWithArgs(int to, int level, int fruit) {
		state = to;
		
		switch(state) {
		case 0:
			Gdx.input.setInputProcessor(splashScreen);
			break;
		case 1:
			Gdx.input.setInputProcessor(menuStage);
			MenuStage.warmUp();
			SoundManager.playMusic("bg");
			break;
		case 2:
			Gdx.input.setInputProcessor(gameStage);
			gameStage.startLevel(level);
			
			SoundManager.pauseMusic("bg");
			SoundManager.playMusic("bg2");
			break;
		case 3:
			Gdx.input.setInputProcessor(boardInput);
			boardStage.updateTiles();
			hudOverlay.refresh();
			SoundManager.pauseMusic("bg2");
			SoundManager.playMusic("bg");
			break;
		case 4:
			SoundManager.pauseMusic("bg2");
			SoundManager.playMusic("bg");
			Gdx.input.setInputProcessor(shopInput);
			shopStage.selectLevel(level, fruit);
			hudOverlay.refresh();
			break;
		}
	}
	
	/**
	 * Resets the stage of the current state; state 0 and unknown states do nothing.
	 */
	public final void leaveState() {
		switch(state) {
		case 1:
			menuStage.reset();
			break;
		case 2:
			gameStage.reset();
			break;
		case 3:
			boardStage.reset();
			break;
		case 4:
			shopStage.reset();
		}
	}
	
	@Override
	public final void pause() {
		SoundManager.pauseMusic("bg2");
		SoundManager.pauseMusic("bg");
		super.pause();
	}

	@Override
	public final void render(float delta) {
		// In states 3 and 4 the HUD is drawn after the stage, so it appears on top.
		switch(state) {
		case 0:
			splashScreen.drawProgress(delta);
			break;
		case 1:
			menuStage.draw();
			break;
		case 2:
			gameStage.draw();
			break;
		case 3:
			boardStage.draw();
			hudOverlay.draw();
			break;
		case 4:
			shopStage.draw();
			hudOverlay.draw();
			break;
		}
		
		super.render(delta);
	}

	@Override
	public final void resume() {
		CandyGame.getPlatform().resume();
		
		if(hudOverlay != null)
			hudOverlay.refresh();
		
		// Music follows the state: bg2 only in the game state, and bg otherwise, including the
		// splash.
		if(state == 2)
			SoundManager.playMusic("bg2");
		else
			SoundManager.playMusic("bg");
		
		super.resume();
	}

}
