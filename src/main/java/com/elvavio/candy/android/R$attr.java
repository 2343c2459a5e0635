/*
 * Container for attribute resource identifiers; it declares none.
 */
package com.elvavio.candy.android;

public final class R$attr {
}
