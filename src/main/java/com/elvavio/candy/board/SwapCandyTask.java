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

    SwapCandyTask(GameScreen candyboard, Image image, float delay, CandySprite candysprite) {
        this.board = candyboard;
        this.image = image;
        this.delay = delay;
        this.candy = candysprite;
    }

    @Override
    public final void run() {
        if (image.getName() != null) {
            board.state.moveLimit--;
            board.moveCounter.setValue(board.state.moveLimit);
            RunnableAction runnableaction = Actions.run(new ResetScoreTask(this));
            // Only the image named "end" schedules ResetScoreTask, after delay seconds.
            if (image.getName().equals("end"))
                board.addAction(Actions.sequence(Actions.delay(delay), runnableaction));
            String fruitSet[] = {"a", "b", "c"};
            // randomInt(0, 3) indexes fruitSet, so it must give 0 to 2. For example, code "xyz"
            // becomes "xyzb", with frames "xyzb0" and "xyzb1".
            String fruitCode = (new StringBuilder(String.valueOf(candy.getCode()))).append(fruitSet[GameUtils.randomInt(0, 3)]).toString();
            candy.setFrames(GameUtils.loadRegion((new StringBuilder(String.valueOf(fruitCode))).append("0").toString()), GameUtils.loadRegion((new StringBuilder(String.valueOf(fruitCode))).append("1").toString()));
            candy.setCode(fruitCode);
            board.addPending(candy);
            candy.getCell().playSpark();
            image.setName(null);
        }
        // The image is always removed and recycled.
        image.remove();
        board.effects.freeSun(image);
    }
}
