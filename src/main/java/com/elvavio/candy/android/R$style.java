/*
 * Identifier of the single style resource, GdxTheme, referred to by name.
 */
package com.elvavio.candy.android;

public final class R$style {
    public static final int GdxTheme = 2131034112;
}
