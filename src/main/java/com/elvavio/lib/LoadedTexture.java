package com.elvavio.lib;

import com.badlogic.gdx.graphics.TextureData;

/**
 * Links an asset name to its texture data and the texture created from it.
 */
public final class LoadedTexture {
    String name;
    TextureData data;
    DataTexture texture;
}
