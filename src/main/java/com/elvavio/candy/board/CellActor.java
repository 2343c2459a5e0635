/*
 * Draws one 66 by 66 level slot with a badge showing its one-based number, a highlight, or a star
 * rating taken from GameStore. refresh must run after GameStore.load to pull the saved count for
 * this index; draw then picks the visuals from count, empty and highlighted.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elvavio.lib.GameAssets;
import com.elvavio.lib.NumberDisplay;

public final class CellActor extends Actor {

    private int index;
    public int count;
    public boolean empty;
    public boolean highlighted;
    private NumberDisplay numberView;

    public CellActor(int index, int x, int y) {
        this.count = 0;
        this.empty = true;
        this.highlighted = false;

        this.index = index;
        this.setX(x);
        this.setY(y);

        setWidth(66);
        setHeight(66);

        numberView = new NumberDisplay(GameAssets.numberFrames);
        numberView.useCenteredLayout();
    }

    public final void refresh() {
        this.empty = true;
        this.highlighted = false;

        // A count above 0 marks the slot as played.
        this.count = GameStore.getCount(index);

        if (this.count > 0) {
            this.empty = false;
        }
    }

    @Override
    public final void draw(Batch batch, float alpha) {

        // The highlight replaces the badge and number and is drawn 10 units left of the slot.
        if (highlighted) {
            batch.draw(GameAssets.highlightRegion, getX() - 10, getY());
        } else {
            if (!empty) {
                batch.draw(GameAssets.levelRegion, getX(), getY());
                numberView.drawNumber(batch, this.index + 1,
                        (int) getX() - 2,
                        (int) getY() + 24);
            }
        }

        // count selects starRegions[count - 1], so it must stay within that array's length; stars
        // are drawn even when highlighted.
        if (count > 0) {
            batch.draw(GameAssets.starRegions[count - 1],
                    getX() - 16,
                    getY() - 30);
        }

        super.draw(batch, alpha);
    }
}
