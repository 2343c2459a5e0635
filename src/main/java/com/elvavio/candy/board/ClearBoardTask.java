package com.elvavio.candy.board;

final class ClearBoardTask implements Runnable {
    final GameScreen board;

    ClearBoardTask(GameScreen board) {
        this.board = board;
    }

    @Override
    public final void run() {
        // Sends the remaining moves out as bonus specials, then takes moveBonusImage off the stage.
        board.launchBonusMoves();
        board.moveBonusImage.remove();
    }
}
