/*
 * Checks whether any move is left. If none is, shuffleBoard is queued on boardGroup after 0.7 s
 * through CheckBoardStableRetryTask; otherwise refillBoard runs at once.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

final class CheckBoardStableTask implements Runnable {
    final GameScreen board;

    CheckBoardStableTask(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        if (!board.findPossibleMove()) {
            RunnableAction reshuffle = Actions.run(new CheckBoardStableRetryTask(this));
            board.boardGroup.addAction(Actions.delay(0.7F, reshuffle));
        } else {
            board.refillBoard();
        }
    }
}
