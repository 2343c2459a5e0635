/*
 * Runs once the swap animation ends and asks trySwap whether the exchanged candies make a valid
 * move. On success it clears the selection, plays a sound and schedules MoveCountRunnable half a
 * second later. On failure it swaps the same two stacks back, and SwapRevertRunnable turns input
 * on again when that animation ends.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;
import com.elvavio.lib.SoundManager;

final class SwapRunnable implements Runnable {
    final SwapInputListener listener;
    private final CandySprite first;
    private final CandySprite second;
    /**
     * The stacks are kept so a rejected swap can be animated back between the same two cells.
     */
    private final Array firstStack;
    private final Array secondStack;

    SwapRunnable(SwapInputListener listener, CandySprite first, CandySprite second, Array firstStack, Array secondStack) {
        this.listener = listener;
        this.first = first;
        this.second = second;
        this.firstStack = firstStack;
        this.secondStack = secondStack;
    }

    @Override
    public final void run() {
        if (this.listener.board.trySwap(this.first, this.second)) {
            this.listener.selected = null;
            SoundManager.playSound("button_down");
            RunnableAction action = Actions.run(new MoveCountRunnable(this));
            this.listener.board.addAction(Actions.delay(0.5F, action));
        } else {
            SoundManager.playSound("notswap");
            RunnableAction action = Actions.run(new SwapRevertRunnable(this));
            this.listener.board.swapCandies(this.firstStack, this.secondStack, action);
        }

    }
}
