package com.elvavio.lib;

import com.badlogic.gdx.utils.JsonValue;

/**
 * Read-only view of a JSON array. Every getter throws JSONException when the index is out of
 * range or its value has another type.
 */
public class ConfigList {
    private final JsonValue array;

    ConfigList(JsonValue array) {
        this.array = array;
    }

    public int size() {
        return array.size;
    }

    public int getInt(int index) throws JSONException {
        return ConfigObject.asInt(child(index));
    }

    public String getString(int index) throws JSONException {
        return ConfigObject.asString(child(index));
    }

    private JsonValue child(int index) throws JSONException {
        JsonValue value = index < 0 ? null : array.get(index);
        if (value == null) {
            throw new JSONException("No value at " + index);
        }
        return value;
    }
}
