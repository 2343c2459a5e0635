/*
 * Turns touches on the board into moves. touchDown records the touched cell and centres the
 * selection frame on it. touchUp turns input off, then either spends one item-slot-0 fruit on the
 * cell under the finger when item1Active is set, or tries to swap the selected cell's top candy
 * with an adjacent target. A rejected gesture turns input back on at once, while the swap and item
 * paths leave input off and schedule follow-up actions.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Array;
import com.elvavio.lib.GameAssets;

final class SwapInputListener extends InputListener {
    final GameScreen board;
    /**
     * Cell under the last accepted touchDown; package-visible so SwapRunnable and
     * SwapRevertRunnable can clear it once a swap is settled.
     */
    BoardCell selected = null;
    /**
     * Neighbour found on touchUp; used only for the distinctness and adjacency checks.
     */
    private BoardCell target = null;

    SwapInputListener(GameScreen board) {
        this.board = board;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Touches made while input is off still return true below, so this listener keeps
        // receiving the matching touchUp.
        if (this.board.inputEnabled) {
            this.selected = this.board.board.hitCell(x, y);
            if (this.selected != null) {
                this.board.moveToTop(this.board.frameCandy);
                // Centres the frame on the cell, e.g. a cell at x=100 with width 80 and a frame
                // width of 90 gives 100 + 40 - 45 = 95.
                this.board.frameCandy.setX(this.selected.getX() + this.selected.getWidth() / 2.0F - this.board.frameCandy.getWidth() / 2.0F);
                this.board.frameCandy.setY(this.selected.getY() + this.selected.getHeight() / 2.0F - this.board.frameCandy.getHeight() / 2.0F);
                this.board.frameCandy.setName(this.selected.getName());
                this.board.frameCandy.setVisible(true);
                this.board.resetHint();
            }
        }

        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (!this.board.inputEnabled) {
            // Dropping the selection here stops a stale cell being reused by the next gesture.
            this.selected = null;
        } else {
            // Input is turned off before anything else so that touches are ignored while this
            // gesture's animations run.
            this.board.inputEnabled = false;
            this.board.frameCandy.setVisible(false);
            BoardCell cell = this.board.board.hitCell(x, y);
            // Item mode takes precedence over swapping and acts on the cell under the release
            // point, not on the selected cell.
            if (cell != null && this.board.item1Active) {
                this.board.triggerCandy(cell.peekCandy());
                this.board.item1Active = false;
                // The refill runs 0.2 seconds later through StageEndRunnable; input stays off on
                // this path.
                this.board.addAction(Actions.delay(0.2F, Actions.run(new StageEndRunnable(this))));
                // One fruit is spent from slot 0. When the count reaches 0 the icon switches to
                // item1no and the pressed image is removed, e.g. 1 left becomes 0.
                GameStore.addFruit(0, -1);
                if (GameStore.getFruit(0) > 0) {
                    this.board.itemSlots[0].frame.setUpRegion(GameAssets.findRegion("item1"));
                } else {
                    this.board.itemSlots[0].frame.setUpRegion(GameAssets.findRegion("item1no"));
                    this.board.itemSlots[0].frame.setDownRegion(null);
                }

                this.board.itemCounters[0].setValue(GameStore.getFruit(0));
                cell.playBigBoom();
            } else {
                // A swap needs a target that is distinct from the selected cell and that
                // GameUtils.areAdjacent accepts; otherwise the gesture is dropped and input comes
                // back on.
                this.target = this.board.board.neighborAt(this.selected, x, y);
                if (this.target != null && !this.target.equals(this.selected) && GameUtils.areAdjacent(this.selected, this.target)) {
                    Array selectedStack = this.selected.candies;
                    Array targetStack = this.target.candies;
                    // Both cells must hold at least one candy, and only the top candy of each
                    // stack takes part in the swap.
                    if (selectedStack.size != 0 && targetStack.size != 0) {
                        CandySprite selectedCandy = (CandySprite)selectedStack.peek();
                        CandySprite targetCandy = (CandySprite)targetStack.peek();
                        String selectedCode = selectedCandy.getCode();
                        String targetCode = targetCandy.getCode();
                        // Stone, ice, lock and brick pieces cannot be swapped.
                        boolean selectedBlocked = false;
                        boolean targetBlocked = false;
                        // Prefix matching covers every stone and ice variant, but lock and brick1
                        // must match exactly, so a code such as brick2 can still be swapped.
                        if (selectedCode.startsWith("stone") || selectedCode.startsWith("ice") || selectedCode.equals("lock") || selectedCode.equals("brick1")) {
                            selectedBlocked = true;
                        }

                        if (targetCode.startsWith("stone") || targetCode.startsWith("ice") || targetCode.equals("lock") || targetCode.equals("brick1")) {
                            targetBlocked = true;
                        }

                        if (!selectedBlocked && !targetBlocked) {
                            // SwapRunnable runs when the swap animation ends and decides whether
                            // the move stands.
                            RunnableAction swapAction = Actions.run(new SwapRunnable(this, selectedCandy, targetCandy, selectedStack, targetStack));
                            this.board.swapCandies(selectedStack, targetStack, swapAction);
                        } else {
                            // A blocked piece cancels the swap but keeps selected set, unlike the
                            // other rejections.
                            this.board.inputEnabled = true;
                        }
                    } else {
                        this.board.inputEnabled = true;
                        this.selected = null;
                    }
                } else {
                    this.selected = null;
                    this.board.inputEnabled = true;
                }
            }
        }

    }
}
