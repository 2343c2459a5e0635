package com.elvavio.lib;

import com.badlogic.gdx.utils.JsonValue;

/**
 * The array type the readers hand out; length() is its size.
 */
public class JsonList extends ConfigList {

    JsonList(JsonValue array) {
        super(array);
    }

    public int length() {
        return size();
    }
}
