/*
 * Main menu stage with a background, a start button that opens the board, a sound toggle, and a
 * back button that reveals a dimmer with an options panel and an info panel. Tapping the options
 * panel hides that overlay again, while tapping the info panel exits through the platform. The
 * overlay actors are added last, so they draw above the buttons beneath and receive their taps
 * first.
 */
package com.elvavio.candy;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.elvavio.candy.board.GameUtils;
import com.elvavio.lib.ButtonActor;
import com.elvavio.lib.GameAssets;
import com.elvavio.lib.GameStage;

public final class MenuStage extends GameStage {
	private Image background = GameUtils.createImage("bg1");
	Image dimmer;
	ButtonActor optionsPanel;
	ButtonActor infoPanel;
	private ButtonActor startButton;
	private ButtonActor backButton;
	ButtonActor soundButton;
	
	/**
	 * Has no body; switchStateWithArgs calls it each time the menu state is entered.
	 */
	public static void warmUp() { }
	
	public MenuStage() {
		background.setPosition(0, 0);
		
		dimmer = new Image(GameAssets.dimmer);
		dimmer.setVisible(false);
		dimmer.setPosition(0, 0);
		
		optionsPanel = new ButtonActor(265, 320, GameAssets.optionsPanelUp, GameAssets.optionsPanelDown);
		optionsPanel.setSoundName("select");
		optionsPanel.setVisible(false);
		optionsPanel.setCallback(new HidePanelListener(this));
		
		infoPanel = new ButtonActor(125, 320, GameAssets.infoPanelUp, GameAssets.infoPanelDown);
		infoPanel.setSoundName("select");
		infoPanel.setVisible(false);
		infoPanel.setCallback(new ExitGameListener(this));
		
		startButton = new ButtonActor(147, 180, GameAssets.startButtonUp, GameAssets.startButtonDown);
		startButton.setSoundName("into");
		startButton.setCallback(new OpenBoardListener(this));
		
		backButton = new ButtonActor(10, 16, GameAssets.menuBackUp, GameAssets.menuBackDown);
		backButton.setSoundName("min");
		backButton.setCallback(new ShowPanelListener(this));
		
		// Starts with the sound-on image; ToggleSoundListener swaps the up image when sound is
		// switched.
		soundButton = new ButtonActor(420, 16, GameAssets.soundOnUp, GameAssets.soundOnDown);
		soundButton.setSoundName("min");
		soundButton.setCallback(new ToggleSoundListener(this));
		
		addActor(background);
		addActor(startButton);
		addActor(backButton);
		addActor(soundButton);
		
		addActor(dimmer);
		addActor(optionsPanel);
		addActor(infoPanel);
	}
	
	@Override
	public final void draw() {
		super.draw();

		getBatch().begin();
		getRoot().draw(getBatch(), 1.0f);
		getBatch().end();
	}
}
