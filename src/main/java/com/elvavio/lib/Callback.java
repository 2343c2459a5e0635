/*
 * A single argument-free action, run when a ButtonActor is released.
 */
package com.elvavio.lib;

public interface Callback {
    void invoke();
}
