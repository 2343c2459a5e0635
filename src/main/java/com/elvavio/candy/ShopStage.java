/*
 * Shop screen shown before a level, with four buy slots showing their prices and stored fruit
 * counts, a level number, one item icon and a start button. These sit in itemGroup, which
 * ShowItemInfoListener and HideItemInfoListener swap with the item-info image and its close
 * button. selectLevel must run on entry (SceneController state 4) to set the level, icon and
 * counts; the listeners read selectedLevel, prices and priceLabels directly.
 */
package com.elvavio.candy;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.elvavio.candy.board.GameStore;
import com.elvavio.candy.board.GameUtils;
import com.elvavio.lib.ButtonActor;
import com.elvavio.lib.GameAssets;
import com.elvavio.lib.GameStage;
import com.elvavio.lib.NumberDisplay;
import com.elvavio.lib.NumberLabel;

public final class ShopStage extends GameStage {
	private Image shopBackground;
	private Image infoImage;
	private ButtonActor startButton;
	ButtonActor selectPanelButton;
	Image itemInfo;
	private ButtonActor boardButton;
	private ButtonActor minimizeButton;
	private Image[] itemIcons; 
	private ButtonActor[] slotButtons = new ButtonActor[4];
	private Image[] costIcons;
	private NumberLabel levelLabel;
	/**
	 * Show each slot's stored fruit count, set from GameStore.getFruit here and in
	 * BuyItemListener.
	 */
	NumberLabel[] priceLabels;
	private NumberLabel[] countLabels;
	/**
	 * Star cost of slots 0-3, shown by countLabels and checked by BuyItemListener.
	 */
	int[] prices = new int[]{200, 400, 300, 400};
	int selectedLevel = 0;
	Group itemGroup = new Group();
	
	public ShopStage() {
		shopBackground = new Image(GameAssets.shopBackground);
		shopBackground.setPosition(0, 0);
		addActor(shopBackground);
		
		infoImage = GameUtils.createImage("info");
		infoImage.setPosition(0, 180);
		itemGroup.addActor(infoImage);
		
		itemInfo = GameUtils.createImage("iteminfo");
		itemInfo.setPosition(0, 180);
		itemInfo.setVisible(false);
		addActor(itemInfo);
		
		startButton = new ButtonActor(147, 60, GameAssets.startButtonUp, GameAssets.startButtonDown);
		startButton.setCallback(new StartGameListener(this));
		itemGroup.addActor(startButton);
		
		itemIcons = new Image[4];
		// All four icons start in the group at the same spot; selectLevel keeps only one of them.
		for(int i = 0; i < 4; i++) {
			itemIcons[i] = new Image(GameAssets.itemIcons[i]);
			itemIcons[i].setPosition(0, 450);
			itemGroup.addActor(itemIcons[i]);
		}
		
		minimizeButton = new ButtonActor(420, 16, GameAssets.minimizeUp, GameAssets.minimizeDown);
		minimizeButton.setSoundName("min");
		minimizeButton.setCallback(new ShowItemInfoListener(this));
		addActor(minimizeButton);
		
		selectPanelButton = new ButtonActor(147, 60, GameAssets.selectPanelUp, GameAssets.selectPanelDown);
		selectPanelButton.setSoundName("select");
		selectPanelButton.setCallback(new HideItemInfoListener(this));
		selectPanelButton.setVisible(false);
		addActor(selectPanelButton);
		
		for(int i = 0; i < 4; i++) {
			// Slots step 90 to the right, at x 60, 150, 240 and 330.
			slotButtons[i] = new ButtonActor(60+i*90, 235, GameAssets.slotUp, GameAssets.slotDown);
			slotButtons[i].setCallback(new BuyItemListener(this, i));
			itemGroup.addActor(slotButtons[i]);
		}
		
		boardButton = new ButtonActor(10, 16, GameAssets.boardBackUp, GameAssets.boardBackDown);
		boardButton.setSoundName("min");
		boardButton.setCallback(new ReturnToBoardListener(this));
		addActor(boardButton);
		
		countLabels = new NumberLabel[4];
		priceLabels = new NumberLabel[4];
		costIcons = new Image[4];
		
		// countLabels step 90 from x 100, while costIcons and priceLabels step 91, so slot 3 puts
		// its cost icon at 384 and its priceLabels entry at 397.
		for(int i = 0; i < 4; i++) {
			countLabels[i] = new NumberLabel(GameAssets.countDigits);
			countLabels[i].setPosition(100+i*90, 247);
			countLabels[i].setValue(prices[i]);
			countLabels[i].setTouchable(Touchable.disabled);
			itemGroup.addActor(countLabels[i]);
			
			costIcons[i] = new Image(GameAssets.costIcon);
			costIcons[i].setPosition(111+i*91, 279);
			itemGroup.addActor(costIcons[i]);
			
			priceLabels[i] = new NumberLabel(GameAssets.priceDigits);
			priceLabels[i].setPosition(124+i*91, 284);
			priceLabels[i].setAlign(NumberDisplay.ALIGN_CENTER);
			
			itemGroup.addActor(priceLabels[i]);
		}
		
		addActor(itemGroup);
		
		// Added to itemGroup after the group joins the stage, so it hides and shows with the rest
		// of the group.
		levelLabel = new NumberLabel(GameAssets.goldDigits);
		levelLabel.setAlign(NumberDisplay.ALIGN_CENTER);
		levelLabel.setPosition(238, 610);
		itemGroup.addActor(levelLabel);
	}
	
	/**
	 * index is stored for StartGameListener, and the level label shows index+1, so index 0 shows 1.
	 * fruitType selects the item icon, 0 to 3.
	 */
	public final void selectLevel(int index, int fruitType) {
		selectedLevel = index;
		
		levelLabel.setValue(selectedLevel+1);
		
		// Removing all four icons and re-adding one leaves only itemIcons[fruitType]; for example
		// selectLevel(4, 2) shows level 5 and icon 2, and a fruitType outside 0-3 throws after the
		// removal.
		for(int i = 0; i < 4; i++)
			itemIcons[i].remove();
		
		for(int i = 0; i < 4; i++) 
			priceLabels[i].setValue(GameStore.getFruit(i));
		
		itemGroup.addActor(itemIcons[fruitType]);
		
		CandyGame.getInstance().sceneController.hudOverlay.refresh();
	}

	@Override
	public final void draw() {
		super.draw();
		act();
		getBatch().begin();
		getRoot().draw(getBatch(), 1.0f);
		getBatch().end();
	}
}
