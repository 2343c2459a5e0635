package com.elvavio.lib;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;

/**
 * A JSON document whose root is an object, parsed by libGDX's JsonReader.
 */
public class JsonData extends ConfigObject {

    /**
     * Throws JSONException when the text does not parse or its root is not an object.
     */
    public JsonData(String text) throws JSONException {
        super(parse(text));
    }

    private static JsonValue parse(String text) throws JSONException {
        JsonValue root;
        try {
            root = new JsonReader().parse(text);
        } catch (SerializationException e) {
            throw new JSONException(e.getMessage());
        }
        if (root == null || !root.isObject()) {
            throw new JSONException("The root is not an object");
        }
        return root;
    }

    public JsonList getJsonList(String key) throws JSONException {
        return getList(key);
    }
}
