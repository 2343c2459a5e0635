/*
 * Click handler for one item button, chosen by slot. A click does nothing while board input is off
 * or while GameStore holds no stock for the slot. Slot 0 toggles item1Active and the button art.
 * Slot 1 on move levels and slot 3 on time levels spend one unit, flash a +5 or +10 image twice,
 * then run a task that adds to moveLimit. Slot 2 spends one unit and shuffles. After any branch, a
 * count of 0 or less switches the button to its "no" art.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.elvavio.lib.Callback;
import com.elvavio.lib.GameAssets;
import com.elvavio.lib.SoundManager;

final class ItemButtonListener implements Callback {
    final GameScreen board;
    private final int slot;

    ItemButtonListener(GameScreen board, int slot) {
        this.board = board;
        this.slot = slot;
    }

    @Override
    public final void invoke() {
        if (board.inputEnabled) {
            SoundManager.playSound("button_down");
        } else {
            return;
        }
        // Checked after the click sound, so a click with no stock still plays it.
        if (GameStore.getFruit(slot) <= 0)
            return;
        switch (slot) {
            case 0:
                // Slot 0 spends no stock here; it only flips the flag and swaps the art.
                if (board.item1Active) {
                    board.item1Active = false;
                    board.itemSlots[slot].frame.setUpRegion(GameAssets.findRegion("item1"));
                    break;
                }
                board.itemSlots[slot].frame.setUpRegion(GameAssets.findRegion("item1ok"));
                board.item1Active = true;
                break;

            case 3:
                if (board.state.type.equals("time")) {
                    board.moveCounter.setValue(board.state.moveLimit);
                    GameStore.addFruit(slot, -1);
                    board.itemCounters[slot].setValue(GameStore.getFruit(slot));
                    board.add10Image.setVisible(true);
                    SoundManager.playSound("refresh");
                    RunnableAction addTime = Actions.run(new AddTenScoreTask(this));
                    // Two fade cycles of 0.6 s each (1.2 s), then a 0.6 s delay, so the 10 is
                    // added about 1.8 s after the click.
                    board.add10Image.addAction(Actions.sequence(Actions.repeat(2, Actions.sequence(Actions.alpha(0.2F, 0.3F), Actions.alpha(1.0F, 0.3F))), Actions.delay(0.6F, addTime)));
                }
                break;
            case 1:
                if (board.state.type.equals("move")) {
                    board.moveCounter.setValue(board.state.moveLimit);
                    GameStore.addFruit(slot, -1);
                    board.itemCounters[slot].setValue(GameStore.getFruit(slot));
                    board.add5Image.setVisible(true);
                    SoundManager.playSound("refresh");
                    RunnableAction addMoves = Actions.run(new AddFiveScoreTask(this));
                    // Same flash as slot 3 but with a 0.3 s delay, so the 5 moves are added about
                    // 1.5 s after the click.
                    board.add5Image.addAction(Actions.sequence(Actions.repeat(2, Actions.sequence(Actions.alpha(0.2F, 0.3F), Actions.alpha(1.0F, 0.3F))), Actions.delay(0.3F, addMoves)));
                }
                break;
            case 2:
                board.shuffleBoard();
                GameStore.addFruit(slot, -1);
                board.itemCounters[slot].setValue(GameStore.getFruit(slot));
                break;
            default:
                break;
        }
        // When the count reaches 0, the button shows "item<slot + 1>no" (slot 2 shows "item3no");
        // clicks do nothing until stock is bought again.
        if (GameStore.getFruit(slot) <= 0) {
            board.itemSlots[slot].frame.setUpRegion(GameAssets.findRegion("item" + (slot + 1) + "no"));
        }
        return;
    }
}
