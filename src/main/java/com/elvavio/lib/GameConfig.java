package com.elvavio.lib;

/**
 * Values the platform hands to the game at start-up.
 */
public final class GameConfig {
    /**
     * The platform's state string (Preferences.getState), set in CandyGame.create.
     */
    public static String state;
}
