/*
 * Hides its AnimationActor when run, for use as playAndHide's delayed action.
 */
package com.elvavio.lib;

final class HideTask implements Runnable {
    final AnimationActor owner;

    HideTask(AnimationActor animation) {
        this.owner = animation;
    }


    @Override
    public void run() {
        this.owner.setVisible(false);
    }
}
