package com.elvavio.candy.board;

final class ClearBoardTask implements Runnable {
    final GameScreen board;

    ClearBoardTask(GameScreen candyboard) {
        board = candyboard;
    }

    @Override
    public final void run() {
        // Clears every candy, then takes moveBonusImage off the stage.
        board.clearAllCandies();
        board.moveBonusImage.remove();
    }
}
