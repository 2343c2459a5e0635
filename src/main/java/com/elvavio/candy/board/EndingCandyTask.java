package com.elvavio.candy.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Runs when an ending effect image finishes. A non-null name marks the first run. On that run
 * nextCandy becomes a random a or b variant and is queued to fire, and the name is cleared so
 * later runs only recycle the image.
 */
final class EndingCandyTask implements Runnable {
    final GameScreen board;
    private final Image image;
    private final float delay;
    private final CandySprite candy;
    private final CandySprite nextCandy;
    private final CandySprite endCandy;

    EndingCandyTask(GameScreen board, Image image, float delay,
                    CandySprite candy, CandySprite nextCandy, CandySprite endCandy) {
        this.board = board;
        this.image = image;
        this.delay = delay;
        this.candy = candy;
        this.nextCandy = nextCandy;
        this.endCandy = endCandy;
    }

    @Override
    public final void run() {
        if (image.getName() != null) {
            if (image.getName().equals("end")) {
                // Only the image named "end" schedules the finish step, delay + 1s later. That
                // step removes endCandy and refills.
                RunnableAction finish = Actions.run(new EndingCandyFinishTask(this, endCandy));
                board.addAction(Actions.sequence(Actions.delay(delay + 1.0F), finish));
            }
            // Keeps the first 6 characters of the candy's code, so the code must have at least 6.
            // For example, "cand01x" becomes "cand01a", with frames "cand01a0" and "cand01a1".
            String colorCode = candy.getCode().substring(0, 6);
            String suffix;
            if (GameUtils.randomBool())
                suffix = "a";
            else
                suffix = "b";
            nextCandy.setFrames(GameUtils.loadRegion(colorCode + suffix + "0"), GameUtils.loadRegion(colorCode + suffix + "1"));
            nextCandy.setCode(colorCode + suffix);
            board.addPending(nextCandy);
            nextCandy.getCell().playSpark();
            image.setName(null);
        }
        // The image is always removed and returned to the effects pool, whether or not it was
        // named.
        image.remove();
        board.effects.freeSun(image);
    }
}
