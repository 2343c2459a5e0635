package com.elvavio.lib;

/**
 * Key/value settings store, with the platform's hooks for ads, the offers page and exit. String
 * reads take a caller-supplied default.
 */
public interface Preferences {

    void setString(String key, String value);

    int getInt(String key);

    String getString(String key, String defaultValue);

    boolean onLevelWon();

    String getState();

    void exit();

    void openPage();

    void resume();

}
