package com.elvavio.candy.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

final class ClearMatchedCandiesTask implements Runnable {
    final GameScreen board;

    ClearMatchedCandiesTask(GameScreen candyboard) {
        board = candyboard;
    }

    @Override
    public final void run() {
        // Scans all 72 cells and queues the top candy of each visible cell whose code is 7
        // characters long. A cell left empty under a stone, ice or lock is skipped.
        for (int j = 0; j < 72; j++) {
            BoardCell boardcell = board.board.getCell(j);
            if (boardcell.isVisible() && boardcell.peekCandy() != null && boardcell.getTopCode().length() == 7)
                board.addPending(boardcell.peekCandy());
        }

        RunnableAction runnableaction = Actions.run(new ClearMatchedCandiesFollowUpTask(this));
        // The delay is on the board, so the refill follows 0.4s after queuing.
        board.addAction(Actions.sequence(Actions.delay(0.4F), runnableaction));
    }
}
