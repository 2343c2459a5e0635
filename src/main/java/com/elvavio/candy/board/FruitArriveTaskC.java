package com.elvavio.candy.board;

import com.elvavio.lib.SoundManager;

final class FruitArriveTaskC implements Runnable {
    final GameScreen board;
    private final CandySprite candy;

    FruitArriveTaskC(GameScreen candyboard, CandySprite candysprite) {
        board = candyboard;
        candy = candysprite;
    }

    @Override
    public final void run() {
        // Same as FruitArriveTask: sound, detach, then clear actions and listeners.
        SoundManager.playSound("fruit_arrive");
        candy.remove();
        candy.clear();
    }
}
