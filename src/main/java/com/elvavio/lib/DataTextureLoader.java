package com.elvavio.lib;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.Array;

/**
 * Loads a DataTexture from an image file. The pixels are read off the render thread in loadAsync,
 * and the texture is made on it in loadSync. The image type is told from the file's bytes, so
 * sheets named without an extension load too.
 */
public class DataTextureLoader extends AsynchronousAssetLoader<DataTexture, TextureParameter> {
    private final LoadedTexture info = new LoadedTexture();

    public DataTextureLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    /**
     * Uses parameter.textureData when given; otherwise reads the file in the parameter's format
     * (the image's own when null), with mipmaps if asked.
     */
    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
        info.name = fileName;
        info.texture = parameter == null ? null : parameter.texture;
        if (parameter == null || parameter.textureData == null) {
            Format format = parameter == null ? null : parameter.format;
            boolean useMipMaps = parameter != null && parameter.useMipMaps;
            info.data = TextureData.Factory.loadFromFile(file, format, useMipMaps);
        } else {
            info.data = parameter.textureData;
        }
        if (!info.data.isPrepared()) {
            info.data.prepare();
        }
    }

    /**
     * Reloads parameter.texture with the data when given, else makes a new texture, then applies
     * the parameter's filters and wraps.
     */
    @Override
    public DataTexture loadSync(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
        DataTexture texture = info.texture;
        if (texture != null) {
            texture.load(info.data);
        } else {
            texture = new DataTexture(info.data);
        }
        if (parameter != null) {
            texture.setFilter(parameter.minFilter, parameter.magFilter);
            texture.setWrap(parameter.uWrap, parameter.vWrap);
        }
        return texture;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureParameter parameter) {
        return null;
    }
}
