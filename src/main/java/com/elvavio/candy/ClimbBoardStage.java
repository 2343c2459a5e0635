/*
 * Scrollable vertical board of 144 tiles placed along fixed coordinate paths over stacked
 * background images, with a back button kept at the bottom of the view. Dragging moves the camera
 * within fixed bounds; saveScrollPosition stores the camera height in GameStore and updateTiles
 * restores it, refreshes every tile and highlights the first tile with no count. SceneController
 * calls updateTiles each time the board state is entered.
 */
package com.elvavio.candy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.elvavio.candy.board.CellActor;
import com.elvavio.candy.board.GameStore;
import com.elvavio.lib.ButtonActor;
import com.elvavio.lib.GameAssets;
import com.elvavio.lib.GameStage;

public final class ClimbBoardStage extends GameStage {
	CellActor[] tiles;
	/**
	 * Must stay at or below 150: the if chain below covers indices only up to 149, and any tile it
	 * skips stays null and fails at addListener.
	 */
	private final int tileCount = 144;
	private int touchStartY = 0;
	private ButtonActor backButton;
	
	/**
	 * Each row is an x, y tile position before the constructor's vertical shift.
	 */
	public int[][] firstPath = {
								{359, 48}, 	{219, 61}, 	{161, 173},	{241, 280}, 
								{132, 335}, {74, 452}, 	{241, 462}, {322, 568},
								{161, 584}, {152, 711}, {276, 808}, {226, 922},
								{114, 976}, {97, 1090}, {212, 1142},{308, 1220},
								{344, 1342},{296, 1464},{188, 1541},{77, 1619},
								{154, 1713},{229, 1801},{172, 1914},{261, 2011}, 
								{385, 2073},{331, 2194},{193, 2127},{62, 2164},
								{148, 2304},{217, 2467},{159, 2577},{240, 2683},
								{131, 2738},{72, 2857},{238, 2865},{319, 2972},
								{159, 2989},{149, 3116},
								};
	public int[][] secondPath = {
								{276, 808}, {226, 922}, {114, 976}, {97, 1090}, 
								{212, 1142},{308, 1220},{344, 1342},{296, 1464},
								{188, 1541},{77, 1619}, {154, 1713},{229, 1801}, 
								{172, 1914},{261, 2011},{385, 2073},{331, 2194},
								{193, 2127},{62, 2164}, {148, 2304},{217, 2467},
								{159, 2577},{240, 2683},{131, 2738},{72, 2857},
								{238, 2865},{319, 2972},{159, 2989},{149, 3116},
								};
	public int[][] thirdPath = {
								{159, 588}, {149, 715}, {276, 808}, {226, 922}, 
								{114, 976}, {97, 1090}, {212, 1142},{308, 1220},
								{344, 1342},{296, 1464},{188, 1541},{77, 1619}, 
								{154, 1713},{229, 1801},{172, 1914},{261, 2011}, 
								{385, 2073},{331, 2194},{193, 2127},{62, 2164},
								{148, 2304},{217, 2467},{159, 2577},{240, 2683},
								{131, 2738},{72, 2857}, {238, 2865},{319, 2972}, 
								{159, 2989},{149, 3116},{276, 3208},{226, 3322},
								{114, 3376},{97, 3490}, {212, 3542},{308, 3620},
								{344, 3742},{296, 3864},
								};
	public int[][] fourthPath = {
								{159, 588}, {149, 715}, {276, 808}, {226, 922}, 
								{114, 976}, {97, 1090}, {212, 1142},{308, 1220},
								{344, 1342},{296, 1464},{188, 1541},{77, 1619}, 
								{154, 1713},{229, 1801},{172, 1914},{261, 2011}, 
								{385, 2073},{331, 2194},{193, 2127},{62, 2164},
								{148, 2304},{217, 2467},{159, 2577},{240, 2683},
								{131, 2738},{72, 2857},	{238, 2865},{319, 2972},
								{159, 2989},{149, 3116},{276, 3208},{226, 3322},
								{114, 3376},{97, 3490}, {212, 3542},{308, 3620},
								{344, 3742},{296, 3864},
								};
	public int[][] fifthPath = {
								{159, 588}, {149, 715}, {276, 808}, {226, 922}, 
								{114, 976}, {97, 1090}, {212, 1142},{308, 1220},
								{344, 1342},{296, 1464},{188, 1541},{77, 1619}, 
								{154, 1713},{229, 1801},{172, 1914},{261, 2011}, 
								{385, 2073},{331, 2194},{193, 2127},{62, 2164},
								{148, 2304},{217, 2467},{159, 2577},{240, 2683},
								{131, 2738},{72, 2857},	{238, 2865},{319, 2972},
								{159, 2989},{149, 3116},{276, 3208},{226, 3322},
								{114, 3376},{97, 3490}, {212, 3542},{308, 3620},
								{344, 3742},{296, 3864},
								};
	
	public ClimbBoardStage() {
		// Image 0 is the bottom piece at y 0; images 1 to 13 cycle lower, middle and upper by i %
		// 3 and sit 800 apart, so image 13 (13 % 3 = 1, lower) starts at y 10400.
		Image[] images = new Image[14];
		images[0] = new Image(GameAssets.boardBottom);
		images[0].setPosition(0, 0);
		addActor(images[0]);
		
		for(int i = 1; i < 14; i++) {
			if(i % 3 == 1)
				images[i] = new Image(GameAssets.boardLowerLayer);
			
			if(i % 3 == 2)
				images[i] = new Image(GameAssets.boardMiddleLayer);
			
			if(i % 3 == 0)
				images[i] = new Image(GameAssets.boardUpperLayer);
			
			images[i].setPosition(0, i*800);
			addActor(images[i]);
		}
		
		// Later paths are shifted in place, 2400 apart: secondPath +2400, thirdPath +4800,
		// fourthPath +7200, fifthPath +9600.
		for(int i = 0; i < 28; i++)
			secondPath[i][1] += 2400;
		
		for(int i = 0; i < 38; i++)
			thirdPath[i][1] += 4800;
		
		for(int i = 0; i < 38; i++)
			fourthPath[i][1] += 7200;
		
		for(int i = 0; i < 38; i++)
			fifthPath[i][1] += 9600;
		
		tiles = new CellActor[tileCount];
		
		// Tiles 0-37 use firstPath, 38-63 the first 26 rows of secondPath, 64-101 thirdPath,
		// 102-139 fourthPath and 140-143 the first four rows of fifthPath; for example tile 40
		// reads secondPath[2], giving (114, 976 + 2400 = 3376).
		for(int i = 0; i < tileCount; i++) {
			if(i < 38)  // i is the index of tile.
				tiles[i] = new CellActor(i, firstPath[i][0], firstPath[i][1]);
			else if(i >= 38 && i < 64)
				tiles[i] = new CellActor(i, secondPath[i-38][0], secondPath[i-38][1]);
			else if(i >= 64 && i < 102)
				tiles[i] = new CellActor(i, thirdPath[i-64][0], thirdPath[i-64][1]);
			else if(i >= 102 && i < 140)
				tiles[i] = new CellActor(i, fourthPath[i-102][0], fourthPath[i-102][1]);
			else if(i >= 140 && i < 150)
				tiles[i] = new CellActor(i, fifthPath[i-140][0], fifthPath[i-140][1]);
			tiles[i].addListener(new SelectTouchListener(this, i));
			addActor(tiles[i]);
		}
		
		backButton = new ButtonActor(10, 16, GameAssets.boardBackUp, GameAssets.boardBackDown);
		backButton.setSoundName("min");
		backButton.setCallback(new ReloadCallback(this));
		addActor(backButton);
	}
	
	public final void saveScrollPosition() {
		// Stores the camera centre height that updateTiles reads back, so the board reopens at the
		// same scroll position.
		GameStore.setFallLimit(getCamera().position.y);
	}
	
	public final void updateTiles() {
		int nextTile = -1;
		
		// nextTile records the first index whose count is zero or less; only that tile is
		// highlighted and marked not empty.
		for(int i = 0; i < tileCount; i++) {
			tiles[i].refresh();
			if(nextTile < 0 && tiles[i].count <= 0) {
				tiles[i].highlighted = true;
				tiles[i].empty = false;
				nextTile = i;
			}
		}
		
		getCamera().position.y = GameStore.getFallLimit();
		
		// Places the back button 384 below the camera centre, the same offset touchDragged keeps
		// while scrolling.
		backButton.setY(getCamera().position.y - 384);
		
		CandyGame.getInstance().sceneController.hudOverlay.refresh();
	}
	
	@Override
	public final void draw() {
		super.draw();
		act(Gdx.graphics.getDeltaTime());

		getBatch().begin();
		getRoot().draw(getBatch(), 1.0f);
		getBatch().end();
	}
	
	@Override
	public final boolean touchDown(int x, int y, int pointer, int button) {
		touchStartY = y;
		return super.touchDown(x, y, pointer, button);
	}

	@Override
	public final boolean touchDragged(int x, int y, int pointer) {
		// Screen y grows downward, so dragging down gives a negative delta and raises the camera
		// by twice the distance: start 300, now 310 gives delta -10 and a camera move of +20.
		int delta = touchStartY - y;
		
        // A move that would reach 400 or below, or 10248 or above, is dropped whole rather than
        // clamped, so the camera centre stays strictly between them.
        if (getCamera().position.y - delta * 2 <= 400 || getCamera().position.y - delta * 2 >= 10248) {

        } else {
            getCamera().position.y -= delta * 2;
            backButton.setY(backButton.getY() - delta*2);
        }
		touchStartY = y;
		return super.touchDragged(x, y, pointer);
	}
}
