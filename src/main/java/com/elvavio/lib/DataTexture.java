package com.elvavio.lib;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * Texture built straight from TextureData. It is the asset type TextureParameter targets.
 */
public class DataTexture extends Texture {
	
	public DataTexture(TextureData data) {
		super(data);
	}

}
