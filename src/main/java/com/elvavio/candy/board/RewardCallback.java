/*
 * Callback that switches the scene controller to index 4. levelNo is read when invoke runs, not
 * when the callback is built.
 */
package com.elvavio.candy.board;

import com.elvavio.candy.CandyGame;
import com.elvavio.lib.Callback;

/**
 * When invoked, opens scene 4 for the current level.
 */
final class RewardCallback implements Callback {
    final GameScreen board;

    RewardCallback(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void invoke() {
        CandyGame.getInstance().sceneController.switchStateWithIndex(4, this.board.state.levelNo);
    }
}
