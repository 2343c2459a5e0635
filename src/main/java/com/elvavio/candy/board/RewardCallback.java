package com.elvavio.candy.board;

import com.elvavio.candy.CandyGame;
import com.elvavio.lib.Callback;

/**
 * When invoked, opens scene 4 with the current level state.
 */
final class RewardCallback implements Callback {
    final GameScreen board;

    RewardCallback(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void invoke() {
        CandyGame.getInstance().sceneController.show(4, this.board.state);
    }
}
