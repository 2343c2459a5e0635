package com.elvavio.lib;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.TextureData;

/**
 * Defaults are nearest filtering, clamp-to-edge wrap on both axes and no mipmaps, with format,
 * texture and data left null.
 */
public final class TextureParameter extends AssetLoaderParameters<DataTexture> {
    public Format format = null;

    public boolean useMipMaps = false;

    public DataTexture texture = null;

    public TextureData textureData = null;
    public TextureFilter minFilter = TextureFilter.Nearest;
    public TextureFilter magFilter = TextureFilter.Nearest;

    public TextureWrap uWrap = TextureWrap.ClampToEdge;
    public TextureWrap vWrap = TextureWrap.ClampToEdge;
}
