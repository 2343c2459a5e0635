package com.elvavio.lib;

/**
 * Key/value settings store. String reads take a caller-supplied default.
 */
public interface Preferences {

    void setString(String key, String value);

    int getInt(String key);

    String getString(String key, String defaultValue);

    boolean isLoaded();

    String getState();

    void save();

    void pause();

    void resume();

}
