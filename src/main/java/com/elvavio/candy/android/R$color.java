/*
 * Holds the identifier of the one color resource the code refers to by name.
 */
package com.elvavio.candy.android;

public final class R$color {
    public static final int tb_munion_item_force = 2131099648;
}
