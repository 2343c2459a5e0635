package com.elvavio.lib;

import com.badlogic.gdx.utils.JsonValue;

/**
 * Read-only view of a JSON object. Every getter throws JSONException when the key is missing or
 * its value has another type.
 */
public class ConfigObject {
    private final JsonValue object;

    ConfigObject(JsonValue object) {
        this.object = object;
    }

    /**
     * Returns a nested object as a ConfigObject, an array as a JsonList, a string as a String, a
     * number as a Long or Double, a boolean as a Boolean, and null for JSON null.
     */
    public Object get(String key) throws JSONException {
        return wrap(child(key));
    }

    public int getInt(String key) throws JSONException {
        return asInt(child(key));
    }

    public String getString(String key) throws JSONException {
        return asString(child(key));
    }

    public JsonList getList(String key) throws JSONException {
        JsonValue value = child(key);
        if (!value.isArray()) {
            throw new JSONException(key + " is not an array");
        }
        return new JsonList(value);
    }

    private JsonValue child(String key) throws JSONException {
        JsonValue value = object.get(key);
        if (value == null) {
            throw new JSONException("No value for " + key);
        }
        return value;
    }

    static Object wrap(JsonValue value) {
        if (value.isObject()) {
            return new ConfigObject(value);
        } else if (value.isArray()) {
            return new JsonList(value);
        } else if (value.isString()) {
            return value.asString();
        } else if (value.isLong()) {
            return value.asLong();
        } else if (value.isDouble()) {
            return value.asDouble();
        } else if (value.isBoolean()) {
            return value.asBoolean();
        }
        return null;
    }

    /**
     * Accepts a number, dropping any fraction, or a string that holds a whole number.
     */
    static int asInt(JsonValue value) throws JSONException {
        try {
            if (value.isNumber() || value.isString()) {
                return value.asInt();
            }
        } catch (NumberFormatException e) {
            // Falls through to the type error below.
        }
        throw new JSONException(value + " is not an int");
    }

    static String asString(JsonValue value) throws JSONException {
        if (!value.isString()) {
            throw new JSONException(value + " is not a string");
        }
        return value.asString();
    }
}
