package com.elvavio.candy.android;

public final class R {
}
