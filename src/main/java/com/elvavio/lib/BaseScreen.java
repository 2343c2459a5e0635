package com.elvavio.lib;

import com.badlogic.gdx.ScreenAdapter;

/**
 * Base of the scene controller. It is libGDX's ScreenAdapter, whose pause, render and resume do
 * nothing.
 */
public class BaseScreen extends ScreenAdapter {
}
