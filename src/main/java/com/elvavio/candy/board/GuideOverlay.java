package com.elvavio.candy.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

/**
 * Tutorial layer. It shows the guide image for the level, raises the listed cells' candies above
 * its dim overlay and wiggles the two candies to swap.
 */
public final class GuideOverlay extends Group {
    final GameScreen board;
    Image hintImage = null;
    // Per guide level: the first two cells are the ones to swap, the rest are highlighted
    int hintCells[][] = {
            {
                    28, 36, 27, 29
            }, {
            36, 44, 35, 37, 38
    }, {
            34, 42, 40, 41, 50, 58
    }, {
            42, 50, 49, 48, 51, 52
    }, {
            0, 1
    }, {
            19, 27, 26, 28
    }, {
            52, 60, 51, 53
    }, {
            38, 39, 30, 46
    }
    };
    /**
     * targets holds the two swap cells and spinners their top candies, in matching order.
     */
    Image targets[] = new Image[2];
    Image spinners[] = new Image[2];

    public GuideOverlay(GameScreen board) {
        this.board = board;
        addListener(new GuideTouchListener(this));
    }

    public final void showGuide() {
        // The image name is 1-based, so level 0 loads "guide1". hintCells is indexed by level,
        // which must therefore be 0 to 7.
        hintImage = new Image(GameUtils.loadRegion("guide" + (board.state.levelNo + 1)));
        hintImage.setPosition(0.0F, 0.0F);
        addActor(hintImage);
        int cells[] = hintCells[board.state.levelNo];
        for (int j = 0; j < cells.length; j++) {
            Array<CandySprite> candies = board.board.getCell(cells[j]).candies;
            // Takes each listed cell's top candy, so every listed cell must hold at least one.
            Image image = candies.get(candies.size - 1);
            board.moveToTop(image);
            if (j < 2) {
                Image cell = board.board.getCell(cells[j]);
                // Only the two swap cells are made touchable.
                cell.setTouchable(Touchable.enabled);
                targets[j] = cell;
                // Rotates +30, -60, +30 over 0.8s, ending at the starting angle, and repeats until
                // actions are cleared.
                image.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(30F, 0.2F), Actions.rotateBy(-60F, 0.4F), Actions.rotateBy(30F, 0.2F))));
                spinners[j] = image;
            }
        }

    }
}
