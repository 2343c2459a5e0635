/*
 * Builds the shop stage: a top bar with three score labels, two plus buttons and two tip images,
 * plus two hidden panels over a shared background. Plus button 0 opens the platform page and plus
 * button 1 opens panel 1, which lists five buy rows. Each row's button passes its row index into
 * costAmounts and rewardAmounts through BuyRewardCallback. Panel 0 holds the buy image, the share
 * hints and the weixin and app buttons. refresh() hides the tips, reads the daily share flag and
 * reloads the labels from GameStore, and draw() advances all actions by the frame delta before
 * drawing.
 */
package com.elvavio.candy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.elvavio.candy.board.GameStore;
import com.elvavio.candy.board.GameUtils;
import com.elvavio.lib.ButtonActor;
import com.elvavio.lib.GameAssets;
import com.elvavio.lib.GameStage;
import com.elvavio.lib.NumberDisplay;
import com.elvavio.lib.NumberLabel;

public final class ShopScreen extends GameStage {
	private ButtonActor[] plusButtons = new ButtonActor[2];
	private ButtonActor[] coinButtons = new ButtonActor[5];
	private Image[] hintImages = new Image[3];
	private Image[] buyImages = new Image[2];
	/**
	 * Parallel tables indexed by buy row: row i costs costAmounts[i] coins and gives
	 * rewardAmounts[i]. For example, row 0 costs 80 and gives 16000.
	 */
	final int[] rewardAmounts = new int[]{16000, 7500, 3500, 1500, 500};
	final int[] costAmounts = new int[]{80, 40, 20, 10, 5};
	/**
	 * The x position of each top-bar label, in the order refresh() and BuyRewardCallback fill
	 * them: coins, stars, total counts.
	 */
	private final int[] labelX = new int[]{241, 431, 104};
	/**
	 * Copied by refresh() from the platform's "ShareToday" int; WeixinCallback reads it.
	 */
	int shareState = 0;
	/**
	 * Indexed like the plus buttons; ShareCallback shows panels[index] and hides panels[index ^
	 * 1].
	 */
	Group[] panels = new Group[2];
	Image background;
	private Image topBanner;
	ButtonActor closeButton;
	NumberLabel[] scoreLabels;
	/**
	 * Index 0 is the notEnoughTip image that BuyRewardCallback shows; index 1 is the "less" image.
	 */
	Image[] tipImages;
	private ButtonActor weixinButton;
	private ButtonActor appButton;
	private NumberLabel[] rewardLabels;
	private NumberLabel[] costLabels;
	private Image[] iconImages;
	private Image[] iconOverlays;

	public ShopScreen() {
		this.background = new Image(GameAssets.shopBackground);
		this.background.setPosition(0.0F, 0.0F);
		this.background.setVisible(false);
		this.addActor(this.background);
		int i;

		for (i = 0; i < 2; ++i) {
			this.panels[i] = new Group();
			this.panels[i].setVisible(false);
			this.addActor(this.panels[i]);
		}

		this.topBanner = new Image(GameUtils.loadRegion("topx"));
		this.topBanner.setPosition(0.0F, 746.0F);
		this.addActor(this.topBanner);
		// added to the opened panel later, not to the stage
		this.closeButton = new ButtonActor(220.0F, 144.0F, GameUtils.loadRegion("close1"), GameUtils.loadRegion("close2"), 10.0F, 10.0F);
		this.closeButton.setSoundName("min");
		this.closeButton.setCallback(new ClosePanelCallback(this));
		this.scoreLabels = new NumberLabel[3];

		for (i = 0; i < 3; ++i) {
			this.scoreLabels[i] = new NumberLabel(GameAssets.topBarDigits);
			this.scoreLabels[i].setPosition(this.labelX[i], 759.0F);
			this.scoreLabels[i].setAlign(NumberDisplay.ALIGN_RIGHT);
			this.addActor(this.scoreLabels[i]);
		}

		this.tipImages = new Image[2];
		this.tipImages[0] = new Image(GameAssets.notEnoughTip);
		this.tipImages[0].setPosition(136.0F, 686.0F);
		this.tipImages[0].setVisible(false);
		this.addActor(this.tipImages[0]);
		this.tipImages[1] = GameUtils.createImage("less");
		this.tipImages[1].setPosition(236.0F, 686.0F);
		this.tipImages[1].setVisible(false);
		this.addActor(this.tipImages[1]);
		int[] buttonX = new int[]{258, 446};

		for (i = 0; i < 2; ++i) {
			// Button i gets ShareCallback(i), so its index decides whether it opens the page or a
			// panel.
			this.plusButtons[i] = new ButtonActor(buttonX[i], 755.0F, GameAssets.plusButtonUp, GameAssets.plusButtonDown, 12.0F, 8.0F);
			this.plusButtons[i].setSoundName("select");
			this.plusButtons[i].setCallback(new ShareCallback(this, i));
			this.addActor(this.plusButtons[i]);
		}

		this.buyImages[0] = GameUtils.createImage("buylove");
		this.buyImages[0].setPosition(178.0F, 594.0F);
		this.panels[0].addActor(this.buyImages[0]);
		this.hintImages[0] = GameUtils.createImage("hint1");
		this.hintImages[0].setPosition(138.0F, 430.0F);
		this.hintImages[1] = GameUtils.createImage("hint2");
		this.hintImages[1].setPosition(138.0F, 280.0F);
		this.hintImages[2] = GameUtils.createImage("hint3");
		this.hintImages[2].setPosition(182.0F, 280.0F);

		for (i = 0; i < 3; ++i) {
			this.panels[0].addActor(this.hintImages[i]);
		}

		this.weixinButton = new ButtonActor(133.0F, 320.0F, GameUtils.loadRegion("weixin1"), GameUtils.loadRegion("weixin2"));
		this.weixinButton.setSoundName("min");
		this.weixinButton.setCallback(new WeixinCallback(this));
		this.panels[0].addActor(this.weixinButton);
		this.appButton = new ButtonActor(133.0F, 470.0F, GameUtils.loadRegion("app1"), GameUtils.loadRegion("app2"));
		this.appButton.setSoundName("min");
		this.appButton.setCallback(new AppCallback(this));
		this.panels[0].addActor(this.appButton);
		// Same position as buyImages[0]; each lives in its own panel, so only the visible panel's
		// image shows.
		this.buyImages[1] = GameUtils.createImage("buycoin");
		this.buyImages[1].setPosition(178.0F, 594.0F);
		this.panels[1].addActor(this.buyImages[1]);

		for (i = 0; i < 5; ++i) {
			// Rows step 64 up from y 260, so row 4 sits at 516. The label and icon y values below
			// use the same step with small offsets, keeping each row aligned.
			this.coinButtons[i] = new ButtonActor(300.0F, i * 64 + 260, GameAssets.buyButtonUp, GameAssets.buyButtonDown, 100.0F, 10.0F);
			this.coinButtons[i].setCallback(new BuyRewardCallback(this, i));
			this.panels[1].addActor(this.coinButtons[i]);
		}

		this.rewardLabels = new NumberLabel[5];
		this.costLabels = new NumberLabel[5];
		this.iconImages = new Image[5];
		this.iconOverlays = new Image[5];

		for (i = 0; i < 5; ++i) {
			this.rewardLabels[i] = new NumberLabel(GameAssets.rewardDigits);
			this.rewardLabels[i].setPosition(166.0F, i * 64 + 267);
			this.rewardLabels[i].setValue(this.rewardAmounts[i]);
			this.costLabels[i] = new NumberLabel(GameAssets.costDigits);
			this.costLabels[i].setPosition(341.0F, i * 64 + 272);
			this.costLabels[i].setValue(this.costAmounts[i]);
			// The price sits on the buy button, so a touch on it goes to the button.
			this.costLabels[i].setTouchable(Touchable.disabled);
			this.panels[1].addActor(this.rewardLabels[i]);
			this.panels[1].addActor(this.costLabels[i]);
			this.iconImages[i] = new Image(GameAssets.rewardIcon);
			this.iconImages[i].setPosition(106.0F, i * 64 + 260);
			this.iconOverlays[i] = new Image(GameAssets.glyphRegions[10]);
			this.iconOverlays[i].setPosition(140.0F, i * 64 + 267);
			this.panels[1].addActor(this.iconImages[i]);
			this.panels[1].addActor(this.iconOverlays[i]);
		}

	}

	public final void refresh() {
		int i;
		for (i = 0; i < 2; ++i) {
			this.tipImages[i].setVisible(false);
			// Dropping the actions stops a showTip sequence still running from an earlier visit,
			// so a later HideTipTask cannot fire.
			this.tipImages[i].getActions().clear();
		}

		this.shareState = CandyGame.getPlatform().getInt("ShareToday");
		// Zero shows hint 2 and lets the weixin button take touches; any other value shows hint 3
		// and makes that button ignore touches.
		if (this.shareState == 0) {
			this.hintImages[2].setVisible(false);
			this.hintImages[1].setVisible(true);
			this.weixinButton.setTouchable(Touchable.enabled);
		} else {
			this.hintImages[2].setVisible(true);
			this.hintImages[1].setVisible(false);
			this.weixinButton.setTouchable(Touchable.disabled);
		}

		this.scoreLabels[0].setValue(GameStore.getCoins());
		this.scoreLabels[1].setValue(GameStore.getStars());
		this.scoreLabels[2].setValue(GameStore.totalCounts());
	}

	/** Blinks the tip image twice, holds it briefly, then fades it out and hides it. */
	public final void showTip(int index) {
		// Clearing first restarts the timeline when the same tip is shown again before its
		// previous sequence has finished.
		this.tipImages[index].clearActions();
		this.tipImages[index].setVisible(true);
		RunnableAction hideAction = Actions.run(new HideTipTask(this, index));
		// Timeline: two blinks of 0.4 s each, 0.2 s back to full, a 1 s hold and a 0.1 s fade, so
		// HideTipTask runs about 2.1 s after the call.
		this.tipImages[index].addAction(Actions.sequence(Actions.repeat(2, Actions.sequence(Actions.alpha(1.0F, 0.2F), Actions.alpha(0.3F, 0.2F))), Actions.alpha(1.0F, 0.2F), Actions.delay(1.0F), Actions.alpha(0.0F, 0.1F), hideAction));
	}

	@Override
	public final void draw() {
		super.draw();
		// Acting here, once per frame, is what advances the tip timelines and button actions by
		// the frame delta.
		this.act(Gdx.graphics.getDeltaTime());
		this.getBatch().begin();
		this.getRoot().draw(this.getBatch(), 1.0F);
		this.getBatch().end();
	}
}
