/*
 * Static helpers shared by the board: screen constants, random numbers, images and drawables built
 * from GameAssets regions, parsing of candy codes and level JSON, and an adjacency test for the
 * 8-column grid.
 */
package com.elvavio.candy.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.elvavio.lib.GameAssets;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public final class GameUtils {

    public static int kindA = 10;
    public static int kindB = 11;
    public static int kindC = 12;
    public static int kindD = 13;
    public static int kindE = 14;

    public static int screenWidth = 480;
    public static int screenHeight = 800;
    public static int centerX = 240;
    public static int halfHeight = 400;

    public static int idTwentyOne = 21;
    public static int idTwentyTwo = 22;
    public static int idTwentyThree = 23;

    public static int randomInt(int minVal, int maxVal) {
        // Math.random stays below 1, so the result runs from minVal to maxVal - 1; randomInt(15,
        // 25) gives 15 to 24.
        return (int) (Math.random() * (maxVal - minVal) + minVal);
    }

    public static Texture createWhiteTexture() {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
        // Builds a 1×1 white texture; the pixmap can be disposed once the texture has taken its
        // pixels.
        pixmap.drawPixel(0, 0, Color.rgba8888(Color.WHITE));

        Texture tex = new Texture(pixmap);
        pixmap.dispose();
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return tex;
    }

    /**
     * Joins every digit in the string, not just a leading number: "stone2" gives 2 and "a1b2"
     * gives 12; a string with no digits gives -1.
     */
    public static Integer parseDigits(String src) {
        String str = src.trim();
        String digitStr = "";

        if (str == null || "".equals(str)) {
            digitStr = "";
        } else {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                    digitStr += str.charAt(i);
                }
            }
        }

        return digitStr.equals("") ? -1 : Integer.parseInt(digitStr);
    }

    public static boolean areAdjacent(BoardCell cellA, BoardCell cellB) {
        int idxA = cellA.index;
        int idxB = cellB.index;

        // Row and column come from index / 8 and index % 8, so ids 7 and 8 (end of row 0, start of
        // row 1) give dx 7 and are not adjacent; the same cell gives 0 and diagonals give 2, both
        // false.
        int dy = Math.abs(idxA / 8 - idxB / 8);
        int dx = Math.abs(idxA % 8 - idxB % 8);

        return (dx + dy) == 1;
    }

    public static Image createImage(String resName) {
        TextureRegionDrawable drawable = new TextureRegionDrawable(GameAssets.findRegion(resName));
        return new Image(drawable);
    }

    public static boolean randomBool() {
        // Half of the range [0, 2) truncates to 0, giving an even chance.
        return (int) (Math.random() * 2.0) == 0;
    }

    public static TextureRegionDrawable createDrawable(String resName) {
        return new TextureRegionDrawable(GameAssets.findRegion(resName));
    }

    public static TextureRegion loadRegion(String resName) {
        return GameAssets.findRegion(resName);
    }


    public static HashMap<String, Object> parseBlockData(String json_str) {
        HashMap<String, Object> blockData = new HashMap<String, Object>();

        // Keys are read in order; a JSONException prints its trace and the map comes back with
        // only the keys read before the failure.
        try {
            JSONObject json = new JSONObject(json_str);

            blockData.put("parameter", json.getInt("parameter"));
            blockData.put("candy", json.get("candy"));
            blockData.put("target", json.getInt("target"));
            blockData.put("box", json.get("box"));
            blockData.put("type", json.getString("type"));
            blockData.put("fruit", json.getJSONArray("fruit"));

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return blockData;
    }
}
