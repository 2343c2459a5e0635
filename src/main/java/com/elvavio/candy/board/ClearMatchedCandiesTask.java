package com.elvavio.candy.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

final class ClearMatchedCandiesTask implements Runnable {
    final GameScreen board;

    ClearMatchedCandiesTask(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        // Scans all 72 cells and queues the top candy of each visible cell whose code is 7
        // characters long. A cell left empty below a stone, ice or lock is passed over.
        for (int j = 0; j < 72; j++) {
            BoardCell cell = board.board.getCell(j);
            if (cell.isVisible() && cell.peekCandy() != null && cell.getTopCode().length() == 7)
                board.addPending(cell.peekCandy());
        }

        RunnableAction refill = Actions.run(new ClearMatchedCandiesFollowUpTask(this));
        // The delay is on the board, so the refill follows 0.4s after queuing.
        board.addAction(Actions.sequence(Actions.delay(0.4F), refill));
    }
}
