/*
 * Plays the arrival sound, then takes the candy off its parent and calls clear on it; the candy's
 * own clear is the Actor one, which drops its actions and listeners.
 */
package com.elvavio.candy.board;

import com.elvavio.lib.SoundManager;

final class FruitArriveTask implements Runnable {
    final GameScreen board;
    private final CandySprite candy;

    FruitArriveTask(GameScreen board, CandySprite candy) {
        this.board = board;
        this.candy = candy;
    }

    @Override
    public final void run() {
        SoundManager.playSound("fruit_arrive");
        candy.remove();
        candy.clear();
    }
}
