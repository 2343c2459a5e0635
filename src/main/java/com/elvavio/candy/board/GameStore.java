/*
 * Keeps the single GameData record in a static field and persists it as JSON under the platform
 * key "GAME_BASE_DATA". load must run before any getter or setter, since data is null until then.
 * Setters change memory only; nothing is stored until save is called.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.utils.Json;
import com.elvavio.candy.CandyGame;

public final class GameStore {

    private static GameData data;

    private static Json json = new Json();

    public static void load() {
        String str = CandyGame.getPlatform().getString("GAME_BASE_DATA", "");
        // An empty stored string means nothing was saved yet, so GameData's defaults are used.
        if ("".equals(str)) {
            data = new GameData();
        } else {
            data = json.fromJson(GameData.class, str);
        }
    }


    public static int getCoins() {
        return data.coins;
    }

    public static int getStars() {
        return data.stars;
    }

    public static int getCount(int index) {
        return data.counts[index];
    }

    public static int getFlag(int index) {
        return data.flags[index];
    }

    public static int getFruit(int index) {
        return data.fruits[index];
    }

    public static float getFallLimit() {
        return data.fallLimit;
    }


    public static void setCount(int id, int count) {
        data.counts[id] = count;
    }

    public static void setFlag(int id, int count) {
        data.flags[id] = count;
    }

    public static void addCoins(int delta) {
        data.coins += delta;
    }

    public static void addStars(int delta) {
        data.stars += delta;
    }

    public static void addFruit(int id, int delta) {
        data.fruits[id] += delta;
    }


    public static int totalCounts() {
        int count = 0;
        // Sums all 144 slots, e.g. counts of 3, 2 and 1 with the rest zero give 6.
        for (int i = 0; i < 144; i++) {
            count += data.counts[i];
        }
        return count;
    }

    public static void setFallLimit(float limit) {
        data.fallLimit = limit;
    }

    public static void save() {
        String str = json.toJson(data, GameData.class);
        CandyGame.getPlatform().setString("GAME_BASE_DATA", str);
    }
}
