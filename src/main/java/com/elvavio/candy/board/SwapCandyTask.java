package com.elvavio.candy.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Effect-finished callback. While the image still has a name, it lowers state.moveLimit by one and
 * turns the candy into a random a, b or c variant. It then queues the candy, sparks its cell and
 * clears the name, so this happens once.
 */
final class SwapCandyTask implements Runnable {
    final GameScreen board;
    private final Image image;
    private final float delay;
    private final CandySprite candy;

    SwapCandyTask(GameScreen board, Image image, float delay, CandySprite candy) {
        this.board = board;
        this.image = image;
        this.delay = delay;
        this.candy = candy;
    }

    @Override
    public final void run() {
        if (image.getName() != null) {
            board.state.moveLimit--;
            board.moveCounter.setValue(board.state.moveLimit);
            RunnableAction finish = Actions.run(new ResetScoreTask(this));
            // Only the image named "end" schedules ResetScoreTask, after delay seconds.
            if (image.getName().equals("end"))
                board.addAction(Actions.sequence(Actions.delay(delay), finish));
            String suffixes[] = {"a", "b", "c"};
            // randomInt(0, 3) indexes suffixes, so it must give 0 to 2. For example, code "xyz"
            // becomes "xyzb", with frames "xyzb0" and "xyzb1".
            String specialCode = candy.getCode() + suffixes[GameUtils.randomInt(0, 3)];
            candy.setFrames(GameUtils.loadRegion(specialCode + "0"), GameUtils.loadRegion(specialCode + "1"));
            candy.setCode(specialCode);
            board.addPending(candy);
            candy.getCell().playSpark();
            image.setName(null);
        }
        // The image is always removed and recycled.
        image.remove();
        board.effects.freeSun(image);
    }
}
