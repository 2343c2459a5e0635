package com.elvavio.candy.board;

import com.elvavio.lib.SoundManager;

final class FruitArriveTaskB implements Runnable {
    final GameScreen board;
    private final CandySprite candy;

    FruitArriveTaskB(GameScreen candyboard, CandySprite candysprite) {
        board = candyboard;
        candy = candysprite;
    }

    @Override
    public final void run() {
        // Sound first, then the sprite leaves its parent and loses its actions and listeners.
        SoundManager.playSound("fruit_arrive");
        candy.remove();
        candy.clear();
    }
}
