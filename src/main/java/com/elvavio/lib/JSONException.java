package com.elvavio.lib;

/**
 * Checked exception, so every caller must catch or declare it.
 */
public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }

}
