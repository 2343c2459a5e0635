/*
 * Handles touch during the tutorial. A drag counts only when it starts on one of the overlay's two
 * target cells and neighborAt, given that cell and the release point, returns a target. touchDown
 * records the starting cell and turns board input on. A drag that counts removes the overlay, hint
 * image and dim layer, stops the spinning candies, moves hudGroup into boardGroup and calls
 * enableInput. Any other drag clears both cells, turns input off and hides frameCandy.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class GuideTouchListener extends InputListener {
    final GuideOverlay owner;
    /**
     * Cell under touchDown; it is set to null when that cell is not one of the two targets.
     */
    private BoardCell downCell = null;
    private BoardCell upCell = null;

    GuideTouchListener(GuideOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        owner.board.inputEnabled = true;
        downCell = owner.board.board.hitCell(x, y);
        if (downCell != null && !downCell.equals(owner.targets[0]) && !downCell.equals(owner.targets[1]))
            downCell = null;
        // Returning true makes this listener receive the matching touchUp.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        upCell = owner.board.board.neighborAt(downCell, x, y);
        if (downCell != null && upCell != null) {
            if (upCell.equals(owner.targets[0]) || upCell.equals(owner.targets[1])) {
                owner.board.hudGroup.remove();
                owner.board.boardGroup.addActor(owner.board.hudGroup);
                owner.board.dimOverlay.remove();
                owner.hintImage.remove();
                owner.hintImage = null;
                owner.remove();
                owner.spinners[0].clearActions();
                owner.spinners[1].clearActions();
                // Rotation is reset because clearing the forever action leaves the candy at
                // whatever angle it had reached.
                owner.spinners[0].setRotation(0.0F);
                owner.spinners[1].setRotation(0.0F);
                owner.board.enableInput();
                return;
            } else {
                owner.board.inputEnabled = false;
                downCell = null;
                upCell = null;
                owner.board.frameCandy.setVisible(false);
                return;
            }
        } else {
            owner.board.inputEnabled = false;
            downCell = null;
            upCell = null;
            owner.board.frameCandy.setVisible(false);
            return;
        }
    }
}
