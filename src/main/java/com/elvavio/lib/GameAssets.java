/*
 * Holds the game's textures as static, process-wide state and cuts them into named regions, frame
 * arrays and animations. Callers run loadAssets first, which creates the AssetManager and queues
 * each name in sheetNames as a Texture. They then call updateLoading repeatedly, with
 * getLoadProgress for display, until it returns true, and only then call setupRegions.
 * setupRegions fetches each loaded sheet, sets linear filtering, crops fixed pixel rectangles into
 * the public fields and into regionMap, and slices digit strips into per-cell frames. Other code
 * reads the public fields directly or looks up regionMap entries by key through findRegion.
 */
package com.elvavio.lib;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

/**
 * Only static members are declared, so the class is used without instances, and final keeps it
 * from being subclassed.
 */
public final class GameAssets {
    /**
     * Null until loadAssets assigns it. queueLoad, getAsset, getLoadProgress, updateLoading and,
     * through getAsset, all of setupRegions dereference it, so calling any of them earlier throws
     * a NullPointerException. Each loadAssets call replaces it with a new manager.
     */
    public static AssetManager manager=null;

    /**
     * Looks the key up in regionMap, which only setupRegions fills. Before setupRegions runs, or
     * for a key it never puts, HashMap.get gives null, so callers must expect null. For example,
     * findRegion("candy5") is null because only candy0 to candy4 and candyking0/1 are put.
     */
    public static TextureRegion findRegion(String name) {
        return regionMap.get(name);
    }

    /**
     * Keyed by the exact, case-sensitive strings used in setupRegions, so a misspelled key simply
     * yields null. put replaces an existing value, so a second setupRegions call swaps in fresh
     * regions under the same keys rather than adding more entries.
     */
    public static HashMap<String,TextureRegion> regionMap = new HashMap<String,TextureRegion>();

    /**
     * Every TextureRegion field from here down stays null until setupRegions assigns it. Each is a
     * rectangle of one sheet texture, so many fields share the same Texture.
     */
    public static TextureRegion spriteDwA;
    public static TextureRegion spriteDw2B;
    public static TextureRegion spriteDw2C;
    public static TextureRegion spriteDw2D;
    public static TextureRegion spriteDwE;
    public static TextureRegion spriteDwF;
    public static TextureRegion spriteDwG;
    public static TextureRegion spriteDwH;
    public static TextureRegion spriteDwI;
    public static TextureRegion spriteDwJ;
    public static TextureRegion spriteDwK;
    public static TextureRegion spriteDw2L;
    public static TextureRegion spriteDw2M;
    public static TextureRegion spriteDw2N;
    public static TextureRegion spriteDw8O;
    public static TextureRegion spriteDw6P;
    public static TextureRegion itemIcon0;
    public static TextureRegion itemIcon1;
    public static TextureRegion itemIcon2;
    public static TextureRegion itemIcon3;
    public static TextureRegion minimizeUp;
    public static TextureRegion minimizeDown;
    public static TextureRegion spriteDwW;
    public static TextureRegion spriteDw2X;
    public static TextureRegion spriteDwY;
    public static TextureRegion spriteDwZ;
    public static TextureRegion bonusFrame5;
    public static TextureRegion countDigits;
    public static TextureRegion slotUp;
    public static TextureRegion slotDown;
    public static TextureRegion plusButtonUp;
    public static TextureRegion plusButtonDown;
    public static TextureRegion winStar0;
    public static TextureRegion winStar1;
    public static TextureRegion winStar2;
    public static TextureRegion spriteDw2AJ;
    public static TextureRegion loseNumberFont;
    public static TextureRegion winNumberFont;
    public static TextureRegion costDigits;
    public static TextureRegion buyButtonUp;
    public static TextureRegion buyButtonDown;
    public static TextureRegion rewardIcon;
    public static TextureRegion numberDigits;
    public static TextureRegion priceDigits;
    public static TextureRegion topBarDigits;
    public static TextureRegion costIcon;
    public static TextureRegion spriteDw3AU;
    public static TextureRegion spriteDw6AV;
    public static TextureRegion spriteDw2AW;
    public static TextureRegion spriteDw2AX;
    public static TextureRegion startBackground;
    public static TextureRegion spriteDw4AZ;
    public static TextureRegion barMarker;
    public static TextureRegion spriteDw2AB2;
    public static TextureRegion spriteDw2AC2;
    public static TextureRegion spriteDw2AD2;
    public static TextureRegion spriteDw2AE2;
    public static TextureRegion spriteDw4AF;
    public static TextureRegion spriteDw4AG;
    public static TextureRegion spriteDw4AH;
    public static TextureRegion spriteDw4AI;
    public static TextureRegion spriteDw6AJ;
    public static TextureRegion selectPanelUp;
    public static TextureRegion selectPanelDown;
    public static TextureRegion spriteDw6AM;
    public static TextureRegion spriteDw3AN;
    public static TextureRegion spriteDw3AO;
    public static TextureRegion spriteDw4AP;
    public static TextureRegion spriteDw4AQ;
    public static TextureRegion spriteDw7AR;
    public static TextureRegion spriteDw3AS;
    public static TextureRegion spriteDw3AT;
    public static TextureRegion boomStrip;
    public static TextureRegion bonusFrame0;
    public static TextureRegion bonusFrame1;
    public static TextureRegion bonusFrame2;
    public static TextureRegion bonusFrame3;
    public static TextureRegion bonusFrame4;
    public static TextureRegion spriteDwB;
    /**
     * Per-cell frame arrays built by slicing a strip region in setupRegions. Index i holds the
     * i-th equal-width cell counted from the strip's left edge.
     */
    public static TextureRegion[] countDigitFrames;
    public static TextureRegion[] loseNumberFrames;
    public static TextureRegion[] winNumberFrames;
    public static TextureRegion[] costDigitFrames;
    public static TextureRegion[] numberFrames;
    public static TextureRegion[] priceDigitFrames;
    public static TextureRegion[] glyphRegions;
    public static TextureRegion[] goldDigitFrames;
    public static TextureRegion spriteDwBA;
    public static TextureRegion spriteDwBB;
    public static TextureRegion spriteDwBC;
    public static TextureRegion glyphStrip;
    public static TextureRegion spriteDw4BE;
    public static TextureRegion spriteDw2BF;
    public static TextureRegion spriteDw2BG;
    public static TextureRegion spriteDwBH;
    public static TextureRegion spriteDw2BI;
    public static TextureRegion notEnoughTip;
    public static TextureRegion goldDigits;
    public static TextureRegion dimmer;
    public static TextureRegion optionsPanelUp;
    public static TextureRegion optionsPanelDown;
    public static TextureRegion infoPanelUp;
    public static TextureRegion infoPanelDown;
    public static TextureRegion spriteDw5BQ;
    public static TextureRegion rewardDigits;
    /**
     * Built near the end of setupRegions and null before then. Each Animation has a fixed frame
     * duration, so the elapsed time passed to getKeyFrame selects the frame.
     */
    public static Animation<TextureRegion> boomAnimation;
    public static Animation<TextureRegion> bonusAnimation;
    /**
     * Fixed-order arrays that setupRegions fills from the single fields or, for starRegions, from
     * direct crops. An entry's position is the only link between an index and its picture, so
     * reordering the assignments changes what each index shows.
     */
    public static TextureRegion[] itemIcons;
    public static TextureRegion[] framesDw4Bv;
    public static TextureRegion[] framesDwBw;
    public static TextureRegion[] bonusFrames;
    public static TextureRegion[] starRegions;
    public static TextureRegion[] winStars;
    public static TextureRegion boardBottom;
    public static TextureRegion boardLowerLayer;
    public static TextureRegion boardMiddleLayer;
    public static TextureRegion boardUpperLayer;
    public static TextureRegion shopBackground;
    public static TextureRegion gameBackground;
    public static TextureRegion startButtonUp;
    public static TextureRegion startButtonDown;
    public static TextureRegion spriteDw3k;
    public static TextureRegion spriteDw4l;
    public static TextureRegion menuBackUp;
    public static TextureRegion menuBackDown;
    public static TextureRegion boardBackUp;
    public static TextureRegion boardBackDown;
    public static TextureRegion soundOnUp;
    public static TextureRegion soundOnDown;
    public static TextureRegion soundOffUp;
    public static TextureRegion levelRegion;
    public static TextureRegion highlightRegion;
    public static TextureRegion spriteDwv;
    public static TextureRegion spriteDww;
    public static TextureRegion spriteDwx;
    public static TextureRegion spriteDwy;
    public static TextureRegion spriteDwz;

    /**
     * Each name here is both the load path given to the manager and the lookup key used by
     * getAsset and cropRegion. Every sheet named in a cropRegion call must appear here, or
     * getAsset fails for a sheet that was never loaded. The array is public and mutable, and
     * loadAssets reads it at call time, so edits made before then change what gets queued.
     */
    public static String[] sheetNames =
            {"dw", "dw2", "dw3", "dw4", "dw5", "dw6", "dw7", "dw8", "cd", "cd2", "cd3", "cd4"};

    /**
     * Fetches the already-loaded sheet by name and wraps a width-by-height rectangle whose
     * top-left corner is pixel (x, y) of the texture, with y counting down from the top edge. For
     * example, cropRegion("dw", 1, 1, 50, 51) covers columns 1 to 50 and rows 1 to 51.
     */
    private static TextureRegion cropRegion(String sheetName, int x, int y, int width, int height) {
        return new TextureRegion(getAsset(sheetName, Texture.class), x, y, width, height);
    }

    /**
     * Only starts loading. AssetManager.load queues each sheet, and the textures become available
     * as updateLoading is called. Calling it again installs a new, empty manager and queues every
     * sheet afresh.
     */
    public static void loadAssets() {
        manager = new AssetManager();
        for(String sheet: sheetNames) {
            // A new parameter object per sheet with default settings. The loop never changes any
            // of its fields, so every sheet loads with the same options.
            TextureParameter params = new TextureParameter();
            manager.load(sheet,Texture.class,params);
        }
    }

    /**
     * Queues an extra asset on the same manager. It counts toward getLoadProgress and must finish
     * through updateLoading before getAsset can return it.
     */
    public static <T> void queueLoad(String path, Class<T> type) {
        manager.load(path,type);
    }

    /**
     * Returns the loaded asset of the given type. AssetManager.get throws for an asset that is not
     * loaded yet, which is why setupRegions must wait until updateLoading has returned true.
     */
    public static <T> T getAsset(String path, Class<T> type) {
        return manager.get(path, type);
    }

    /**
     * Fraction of queued assets already loaded, from 0 to 1.
     */
    public static float getLoadProgress() { return manager.getProgress(); }

    /**
     * Does a slice of the pending loading work per call and returns true only once every queued
     * asset is done. It is meant to be called repeatedly, for example once per frame, until it
     * returns true.
     */
    public static boolean updateLoading() { return manager.update(); }

    /**
     * Always returns null, so a caller never receives a drawable region from it.
     */
    public static TextureRegion emptyRegion() {
        return null;
    }

    /**
     * Must run after loading completes, since every crop fetches its sheet from the manager. It
     * first assigns the single-region fields sheet by sheet, then builds arrays and animations
     * from those fields. That order matters: moving an array block above the assignments it reads
     * would store nulls. Last, it fills regionMap from the cd sheets.
     */
    public static void setupRegions() {
        for(String sheet: sheetNames) {
            Texture tex = getAsset(sheet, Texture.class);
            // Linear filtering for minification and magnification blends neighbouring pixels when
            // regions are drawn at a scaled size. Every region below shares these textures, so the
            // setting applies to all of them.
            tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }

        // The only region taken from dw8. It has the same 54x63 size as the sprites gathered into
        // framesDwBw but is not part of that array.
        spriteDw8O = cropRegion("dw8", 1, 1, 54, 63);
        // The coordinates in these blocks are fixed numbers matched to each sheet image, so
        // changing a sheet image means re-checking every rectangle that names it.
        boardUpperLayer = cropRegion("dw", 1, 221, 480, 801);
        // A 500x100 strip that is later sliced into five 100-pixel frames for boomAnimation.
        boomStrip = cropRegion("dw", 483, 922, 500, 100);
        spriteDwBB = cropRegion("dw", 985, 993, 29, 29);
        barMarker = cropRegion("dw", 1016, 1005, 1, 17);
        spriteDwBC = cropRegion("dw", 985, 962, 29, 29);
        spriteDwBA = cropRegion("dw", 985, 931, 29, 29);
        rewardIcon = cropRegion("dw", 985, 900, 29, 29);
        spriteDwB = cropRegion("dw", 483, 120, 480, 800);
        itemIcon0 = cropRegion("dw", 1, 102, 480, 117);
        spriteDwBH = cropRegion("dw", 965, 904, 18, 16);
        itemIcon1 = cropRegion("dw", 483, 1, 480, 117);
        spriteDwW = cropRegion("dw", 1, 54, 480, 46);
        // Four 50x51 regions side by side at x = 1, 53, 105 and 157. Each step is 52, the width
        // plus a 2-pixel gap, and boardBackUp at x 209 continues the row.
        minimizeUp = cropRegion("dw", 1, 1, 50, 51);
        minimizeDown = cropRegion("dw", 53, 1, 50, 51);
        menuBackUp = cropRegion("dw", 105, 1, 50, 51);
        menuBackDown = cropRegion("dw", 157, 1, 50, 51);
        boardBackUp = cropRegion("dw", 209, 1, 50, 51);
        // A 220x28 strip that the gold loop splits into ten 22-pixel frames.
        goldDigits = cropRegion("dw", 261, 24, 220, 28);
        // A 120x18 strip that is later split into ten 12-pixel numberFrames.
        numberDigits = cropRegion("dw", 261, 4, 120, 18);
        spriteDwZ = cropRegion("dw", 383, 4, 8, 18);
        // A column of 54x63 regions at x 965, spaced 65 apart vertically (835, 770, down to 55),
        // which is the 63-pixel height plus a 2-pixel gap. framesDwBw reorders them and puts
        // spriteDwv first.
        spriteDwv = cropRegion("dw", 965, 835, 54, 63);
        spriteDwE = cropRegion("dw", 965, 770, 54, 63);
        spriteDwF = cropRegion("dw", 965, 705, 54, 63);
        spriteDwG = cropRegion("dw", 965, 640, 54, 63);
        spriteDwH = cropRegion("dw", 965, 575, 54, 63);
        spriteDwI = cropRegion("dw", 965, 510, 54, 63);
        spriteDwJ = cropRegion("dw", 965, 445, 54, 63);
        spriteDwK = cropRegion("dw", 965, 380, 54, 63);
        spriteDww = cropRegion("dw", 965, 315, 54, 63);
        spriteDwx = cropRegion("dw", 965, 250, 54, 63);
        spriteDwy = cropRegion("dw", 965, 185, 54, 63);
        spriteDwz = cropRegion("dw", 965, 120, 54, 63);
        spriteDwA = cropRegion("dw", 965, 55, 54, 63);
        boardBackDown = cropRegion("dw", 965, 2, 50, 51);
        spriteDwY = cropRegion("dw", 393, 5, 8, 17);

        // On dw2 the 54x63 column continues at x 965, from y 955 down to 500, again 65 apart.
        boardBottom = cropRegion("dw2", 1, 218, 480, 800);
        boardLowerLayer = cropRegion("dw2", 483, 218, 480, 800);
        spriteDw2B = cropRegion("dw2", 965, 955, 54, 63);
        spriteDw2C = cropRegion("dw2", 965, 890, 54, 63);
        spriteDw2D = cropRegion("dw2", 965, 825, 54, 63);
        spriteDw2AJ = cropRegion("dw2", 965, 760, 54, 63);
        spriteDw2BF = cropRegion("dw2", 965, 695, 54, 63);
        spriteDw2L = cropRegion("dw2", 965, 630, 54, 63);
        spriteDw2M = cropRegion("dw2", 965, 565, 54, 63);
        spriteDw2N = cropRegion("dw2", 965, 500, 54, 63);
        // 50x51 regions stacked 53 apart (447, 394, down to 129 for soundOffUp), the 51-pixel
        // height plus a 2-pixel gap.
        spriteDw2AW = cropRegion("dw2", 965, 447, 50, 51);
        spriteDw2AX = cropRegion("dw2", 965, 394, 50, 51);
        spriteDw2AB2 = cropRegion("dw2", 965, 341, 50, 51);
        spriteDw2AC2 = cropRegion("dw2", 965, 288, 50, 51);
        soundOnUp = cropRegion("dw2", 965, 235, 50, 51);
        soundOnDown = cropRegion("dw2", 965, 182, 50, 51);
        itemIcon2 = cropRegion("dw2", 1, 63, 480, 117);
        itemIcon3 = cropRegion("dw2", 483, 99, 480, 117);
        // Four 84x33 regions in a row at x 1, 87, 173 and 259, each 86 apart.
        slotUp = cropRegion("dw2", 1, 183, 84, 33);
        slotDown = cropRegion("dw2", 87, 183, 84, 33);
        buyButtonUp = cropRegion("dw2", 173, 183, 84, 33);
        buyButtonDown = cropRegion("dw2", 259, 183, 84, 33);
        spriteDw2BI = cropRegion("dw2", 345, 184, 68, 32);
        // winStar0 and winStar2 are 90x94 while winStar1 is 92x88, so the three winStars entries
        // differ in size.
        winStar0 = cropRegion("dw2", 483, 3, 90, 94);
        winStar2 = cropRegion("dw2", 575, 3, 90, 94);
        soundOffUp = cropRegion("dw2", 965, 129, 50, 51);
        levelRegion = cropRegion("dw2", 1, 4, 63, 57);
        spriteDw2X = cropRegion("dw2", 66, 19, 415, 42);
        // topBarDigits (150x16) is kept whole. Unlike the other digit strips, it is not sliced
        // into frames here.
        topBarDigits = cropRegion("dw2", 66, 1, 150, 16);
        // A 132x16 strip that is later split into eleven 12-pixel glyphRegions and also reused for
        // rewardDigits.
        glyphStrip = cropRegion("dw2", 218, 1, 132, 16);
        priceDigits = cropRegion("dw2", 352, 1, 90, 16);
        plusButtonUp = cropRegion("dw2", 415, 192, 24, 24);
        plusButtonDown = cropRegion("dw2", 441, 192, 24, 24);
        winStar1 = cropRegion("dw2", 667, 9, 92, 88);
        spriteDw2AD2 = cropRegion("dw2", 761, 21, 76, 76);
        spriteDw2BG = cropRegion("dw2", 761, 3, 82, 16);
        spriteDw2AE2 = cropRegion("dw2", 839, 21, 76, 76);
        // A 100x14 strip for countDigitFrames.
        countDigits = cropRegion("dw2", 917, 83, 100, 14);
        costIcon = cropRegion("dw2", 965, 103, 24, 24);
        // A 90x13 strip for costDigitFrames.
        costDigits = cropRegion("dw2", 845, 6, 90, 13);

        // dw3 supplies two of the six 46x464 bonus frames. The other four come from dw4 and dw5,
        // so bonusAnimation draws from three sheets.
        boardMiddleLayer = cropRegion("dw3", 1, 219, 480, 800);
        shopBackground = cropRegion("dw3", 483, 219, 480, 800);
        bonusFrame0 = cropRegion("dw3", 965, 555, 46, 464);
        bonusFrame1 = cropRegion("dw3", 965, 89, 46, 464);
        spriteDw3AU = cropRegion("dw3", 1, 1, 415, 42);
        notEnoughTip = cropRegion("dw3", 418, 20, 229, 67);
        spriteDw3AN = cropRegion("dw3", 649, 18, 186, 69);
        spriteDw3AO = cropRegion("dw3", 837, 18, 186, 69);
        // This region shares the 186x69 size used by startButtonUp/Down and the select panels.
        spriteDw3AS = cropRegion("dw3", 1, 148, 186, 69);
        // Each of these 270x40 strips is later split into ten 27-pixel frames.
        loseNumberFont = cropRegion("dw3", 1, 106, 270, 40);
        spriteDw3AT = cropRegion("dw3", 189, 148, 186, 69);
        winNumberFont = cropRegion("dw3", 273, 106, 270, 40);
        startButtonUp = cropRegion("dw3", 377, 148, 186, 69);
        startButtonDown = cropRegion("dw3", 565, 148, 186, 69);
        optionsPanelUp = cropRegion("dw3", 745, 101, 98, 45);
        spriteDw3k = cropRegion("dw3", 753, 148, 186, 69);
        optionsPanelDown = cropRegion("dw3", 845, 101, 98, 45);

        // dw4 holds two more 480x800 images as well as bonusFrame2 and bonusFrame3.
        gameBackground = cropRegion("dw4", 1, 222, 480, 800);
        startBackground = cropRegion("dw4", 483, 222, 480, 800);
        bonusFrame2 = cropRegion("dw4", 965, 558, 46, 464);
        bonusFrame3 = cropRegion("dw4", 965, 92, 46, 464);
        spriteDw4l = cropRegion("dw4", 1, 151, 186, 69);
        selectPanelUp = cropRegion("dw4", 1, 80, 186, 69);
        selectPanelDown = cropRegion("dw4", 189, 151, 186, 69);
        spriteDw4AP = cropRegion("dw4", 1, 9, 186, 69);
        spriteDw4AQ = cropRegion("dw4", 189, 80, 186, 69);
        highlightRegion = cropRegion("dw4", 377, 147, 81, 73);
        spriteDw4BE = cropRegion("dw4", 189, 48, 123, 30);
        spriteDw4AZ = cropRegion("dw4", 460, 190, 123, 30);
        // Four 76x76 regions that are later gathered in this order into framesDw4Bv.
        spriteDw4AF = cropRegion("dw4", 377, 69, 76, 76);
        infoPanelUp = cropRegion("dw4", 460, 143, 98, 45);
        spriteDw4AG = cropRegion("dw4", 455, 65, 76, 76);
        infoPanelDown = cropRegion("dw4", 189, 1, 98, 45);
        spriteDw4AH = cropRegion("dw4", 585, 144, 76, 76);
        spriteDw4AI = cropRegion("dw4", 663, 144, 76, 76);

        // dw5 supplies two 480x800 images and the last two bonus frames.
        dimmer = cropRegion("dw5", 1, 131, 480, 800);
        spriteDw5BQ = cropRegion("dw5", 483, 131, 480, 800);
        bonusFrame4 = cropRegion("dw5", 965, 467, 46, 464);
        bonusFrame5 = cropRegion("dw5", 965, 1, 46, 464);

        // Four 480-wide images of differing heights: 481, 482, 509 and 527.
        spriteDw6AM = cropRegion("dw6", 1, 531, 480, 481);
        spriteDw6P = cropRegion("dw6", 483, 530, 480, 482);
        spriteDw6AV = cropRegion("dw6", 1, 20, 480, 509);
        spriteDw6AJ = cropRegion("dw6", 483, 1, 480, 527);

        spriteDw7AR = cropRegion("dw7", 1, 1, 480, 636);

        // Sixteen 54x63 regions in a fixed order drawn from two sheets: indices 0 to 5 and 9 to 15
        // come from dw, and 6 to 8 from dw2. The array position is the only link from an index to
        // its sprite.
        framesDwBw = new TextureRegion[16];
        framesDwBw[0] = spriteDwv;
        framesDwBw[1] = spriteDww;
        framesDwBw[2] = spriteDwx;
        framesDwBw[3] = spriteDwy;
        framesDwBw[4] = spriteDwz;
        framesDwBw[5] = spriteDwA;
        framesDwBw[6] = spriteDw2B;
        framesDwBw[7] = spriteDw2C;
        framesDwBw[8] = spriteDw2D;
        framesDwBw[9] = spriteDwE;
        framesDwBw[10] = spriteDwF;
        framesDwBw[11] = spriteDwG;
        framesDwBw[12] = spriteDwH;
        framesDwBw[13] = spriteDwI;
        framesDwBw[14] = spriteDwJ;
        framesDwBw[15] = spriteDwK;


        // The four 76x76 dw4 regions, in source order AF, AG, AH, AI.
        framesDw4Bv = new TextureRegion[4];
        framesDw4Bv[0] = spriteDw4AF;
        framesDw4Bv[1] = spriteDw4AG;
        framesDw4Bv[2] = spriteDw4AH;
        framesDw4Bv[3] = spriteDw4AI;

        // Six 46x464 frames in sheet order: 0 and 1 from dw3, 2 and 3 from dw4, and 4 and 5 from
        // dw5.
        bonusFrames = new TextureRegion[6];
        bonusFrames[0] = bonusFrame0;
        bonusFrames[1] = bonusFrame1;
        bonusFrames[2] = bonusFrame2;
        bonusFrames[3] = bonusFrame3;
        bonusFrames[4] = bonusFrame4;
        bonusFrames[5] = bonusFrame5;
        // At 0.1 s per frame, the six frames take 0.6 s per pass. With the default play mode,
        // times past 0.6 s stay on the last frame unless the caller requests looping.
        bonusAnimation = new Animation<TextureRegion>(0.1f, bonusFrames);

        // Four 480x117 regions, two each from dw and dw2.
        itemIcons = new TextureRegion[4];
        itemIcons[0] = itemIcon0;
        itemIcons[1] = itemIcon1;
        itemIcons[2] = itemIcon2;
        itemIcons[3] = itemIcon3;

        // The three 98x46 star regions exist only in this array. Entry 0 comes from dw2 and
        // entries 1 and 2 from dw3.
        starRegions = new TextureRegion[3];
        starRegions[0] = cropRegion("dw2", 917, 35, 98, 46);
        starRegions[1] = cropRegion("dw3", 545, 100, 98, 46);
        starRegions[2] = cropRegion("dw3", 645, 100, 98, 46);

        // Gathers the three win stars in index order 0, 1, 2.
        winStars = new TextureRegion[3];
        winStars[0] = winStar0;
        winStars[1] = winStar1;
        winStars[2] = winStar2;

        // Split the boom strip into equally wide frames
        TextureRegion boom = boomStrip;
        // The frame count must divide the strip width evenly, as here with 500 / 5 = 100. For a
        // width that is not a multiple, integer division drops the leftover pixels at the right
        // end.
        int frameCount = 5;
        TextureRegion[] frames = new TextureRegion[frameCount];
        int frameWidth = boom.getRegionWidth() / frameCount;
        int frameHeight = boom.getRegionHeight();
        for (int i=0; i < frameCount; i++) {
            // Offsets are relative to boomStrip, not to the sheet. For example, frame 3 starts at
            // x 300 inside the strip, which is x 783 on dw (483 + 300).
            int frameX = i * frameWidth;
            int frameY = 0;
            frames[i] = new TextureRegion(boom, frameX, frameY, frameWidth, frameHeight);
        }
        // At 0.08 s per frame, the five frames play in 0.4 s.
        boomAnimation = new Animation<TextureRegion>(0.08f, frames);

        // countDigits is 100x14, so 10 cells of 10x14 cover it exactly. Frame 9 covers x 90 to 99.
        // Cell width times count must stay equal to the parent width, or frames run past it.
        countDigitFrames = new TextureRegion[10];
        // Nested regions take offsets from countDigits' own corner, so frame i sits at sheet x 917
        // + 10i. For example, frame 4 spans x 957 to 966.
        for (int i = 0; i < 10; i++) {
            countDigitFrames[i] = new TextureRegion(countDigits,
                    i * 10,
                    0,
                    10,
                    14
            );
        }

        // loseNumberFont is 270x40, and 10 cells of 27 fill its width exactly.
        loseNumberFrames = new TextureRegion[10];
        // Frame 5 starts 135 pixels into loseNumberFont, which is x 136 on dw3 (1 + 135).
        for (int i = 0; i < 10; i++) {
            loseNumberFrames[i] = new TextureRegion(loseNumberFont,
                    i * 27,
                    0,
                    27,
                    40
            );
        }

        // winNumberFont has the same 270x40 size and the same 27-pixel cells as loseNumberFont.
        winNumberFrames = new TextureRegion[10];
        // Offsets again count from the parent, so frame 5 is at x 273 + 135 = 408 on dw3.
        for (int i = 0; i < 10; i++) {
            winNumberFrames[i] = new TextureRegion(winNumberFont,
                    i * 27,
                    0,
                    27,
                    40
            );
        }

        // costDigits is 90x13, and 10 cells of 9 fill it exactly.
        costDigitFrames = new TextureRegion[10];
        // Frame i begins at sheet x 845 + 9i. Frame 9 ends at x 934, the last column of costDigits
        // (845 + 90 - 1).
        for (int i = 0; i < 10; i++) {
            costDigitFrames[i] = new TextureRegion(costDigits,
                    i * 9,
                    0,
                    9,
                    13
            );
        }

        // numberDigits is 120x18, and 10 cells of 12 fill it exactly.
        numberFrames = new TextureRegion[10];
        // Frame 7 starts 84 pixels into numberDigits, which is x 345 on dw (261 + 84).
        for (int i = 0; i < 10; i++) {
            numberFrames[i] = new TextureRegion(numberDigits,
                    i * 12,
                    0,
                    12,
                    18
            );
        }

        // priceDigits is 90x16, and 10 cells of 9 fill it exactly.
        priceDigitFrames = new TextureRegion[10];
        // Same 9-pixel step as costDigitFrames but 16 pixels tall. Frame 7 begins 63 pixels in, at
        // dw2 x 415 (352 + 63).
        for (int i = 0; i < 10; i++) {
            priceDigitFrames[i] = new TextureRegion(priceDigits,
                    i * 9,
                    0,
                    9,
                    16
            );
        }

        // glyphStrip is 132 pixels wide, and 11 cells of 12 pixels fill it exactly. Frame i
        // covers x = 12 * i up to 12 * i + 11.
        glyphRegions = new TextureRegion[11];
        // Each frame takes the strip's full 16-pixel height, so only the x offset differs between
        // frames.
        for (int i = 0; i < 11; i++) {
            glyphRegions[i] = new TextureRegion(glyphStrip,
                    i * 12,
                    0,
                    12,
                    16
            );
        }
        // The first 120 pixels of glyphStrip are the first ten 12-pixel cells of glyphRegions. The
        // eleventh cell, x 120 to 131, is left out.
        rewardDigits = new TextureRegion(glyphStrip,
                0,
                0,
                120,
                16
        );

        // goldDigits is 220x28, and 10 cells of 22 fill it exactly.
        goldDigitFrames = new TextureRegion[10];
        // Frame 3 spans x 66 to 87 within goldDigits, which is x 327 to 348 on dw (261 + 66).
        for (int i = 0; i < 10; i++) {
            goldDigitFrames[i] = new TextureRegion(goldDigits,
                    i * 22,
                    0,
                    22,
                    28
            );
        }

        // Regions from the cd sheets are stored only in regionMap and are reached through
        // findRegion. Each key is put once here, so adding a later put with an existing key would
        // silently replace the earlier region.
        regionMap.put("bg1", cropRegion("cd", 1, 222, 480, 800));
        regionMap.put("guide1", cropRegion("cd", 1, 20, 480, 200));
        regionMap.put("num5", cropRegion("cd", 1, 1, 154, 17));
        regionMap.put("num4", cropRegion("cd", 157, 3, 110, 15));
        regionMap.put("boom9", cropRegion("cd", 483, 922, 500, 100));
        regionMap.put("iteminfo", cropRegion("cd", 483, 393, 480, 527));
        regionMap.put("guide2", cropRegion("cd", 483, 191, 480, 200));
        regionMap.put("thunderball", cropRegion("cd", 483, 29, 300, 160));
        regionMap.put("timebar", cropRegion("cd", 483, 5, 374, 22));
        regionMap.put("less", cropRegion("cd", 785, 122, 229, 67));
        regionMap.put("boomnum0", cropRegion("cd", 785, 90, 220, 30));
        regionMap.put("boomcommon", cropRegion("cd", 785, 38, 200, 50));
        regionMap.put("cube", cropRegion("cd", 965, 864, 56, 56));
        regionMap.put("bggrey", cropRegion("cd", 965, 807, 55, 55));
        regionMap.put("lock", cropRegion("cd", 965, 751, 54, 54));
        regionMap.put("sframe", cropRegion("cd", 965, 695, 54, 54));
        regionMap.put("buycoin", cropRegion("cd", 859, 6, 123, 30));
        regionMap.put("move", cropRegion("cd", 965, 672, 58, 21));
        regionMap.put("time", cropRegion("cd", 965, 649, 58, 21));
        // type uses the same rectangle as time, so findRegion("time") and findRegion("type")
        // return separate region objects over identical pixels.
        regionMap.put("type", cropRegion("cd", 965, 649, 58, 21));
        regionMap.put("pause", cropRegion("cd", 965, 596, 50, 51));
        regionMap.put("pause2", cropRegion("cd", 965, 543, 50, 51));
        regionMap.put("fruit00", cropRegion("cd", 965, 491, 50, 50));
        regionMap.put("fruit11", cropRegion("cd", 965, 439, 50, 50));
        regionMap.put("fruit22", cropRegion("cd", 965, 387, 50, 50));
        regionMap.put("furitok", cropRegion("cd", 984, 13, 25, 23));
        regionMap.put("brick11", cropRegion("cd", 965, 345, 40, 40));
        regionMap.put("close1", cropRegion("cd", 965, 303, 40, 40));
        regionMap.put("close2", cropRegion("cd", 965, 261, 40, 40));
        // Entries from cd2 are mostly 480-wide panels stacked down its left and right halves.
        regionMap.put("info", cropRegion("cd2", 1, 541, 480, 482));
        regionMap.put("lose", cropRegion("cd2", 1, 103, 480, 436));
        regionMap.put("hengshu", cropRegion("cd2", 1, 1, 480, 100));
        regionMap.put("win", cropRegion("cd2", 483, 587, 480, 436));
        regionMap.put("guide3", cropRegion("cd2", 483, 385, 480, 200));
        regionMap.put("guide4", cropRegion("cd2", 483, 183, 480, 200));
        regionMap.put("top", cropRegion("cd2", 483, 74, 480, 107));
        regionMap.put("topx", cropRegion("cd2", 483, 26, 480, 46));
        regionMap.put("num3", cropRegion("cd2", 483, 1, 187, 23));
        regionMap.put("hint1", cropRegion("cd2", 672, 3, 204, 21));
        regionMap.put("barnum", cropRegion("cd2", 878, 3, 140, 21));
        // cd3 packs many 60x60 and 62x62 regions at uneven offsets, so each rectangle must be
        // checked against the image whenever that sheet changes.
        regionMap.put("guide5", cropRegion("cd3", 1, 822, 480, 200));
        regionMap.put("guide6", cropRegion("cd3", 483, 822, 480, 200));
        regionMap.put("guide7", cropRegion("cd3", 1, 620, 480, 200));
        regionMap.put("guide8", cropRegion("cd3", 483, 620, 480, 200));
        regionMap.put("hengshu1", cropRegion("cd3", 1, 138, 100, 480));
        regionMap.put("movebonus", cropRegion("cd3", 1, 54, 300, 82));
        regionMap.put("makespshang", cropRegion("cd3", 1, 2, 300, 50));
        regionMap.put("pausebg", cropRegion("cd3", 103, 541, 302, 77));
        regionMap.put("iceboom", cropRegion("cd3", 103, 476, 250, 63));
        regionMap.put("makespxia", cropRegion("cd3", 103, 424, 300, 50));
        regionMap.put("wanmei", cropRegion("cd3", 355, 489, 300, 50));
        regionMap.put("app1", cropRegion("cd3", 407, 553, 214, 65));
        regionMap.put("app2", cropRegion("cd3", 623, 553, 214, 65));
        regionMap.put("num1", cropRegion("cd3", 839, 594, 170, 24));
        regionMap.put("cube2", cropRegion("cd3", 839, 528, 64, 64));
        regionMap.put("item1", cropRegion("cd3", 905, 530, 62, 62));
        regionMap.put("item1no", cropRegion("cd3", 905, 466, 62, 62));
        regionMap.put("item1ok", cropRegion("cd3", 657, 489, 62, 62));
        regionMap.put("item2", cropRegion("cd3", 721, 489, 62, 62));
        regionMap.put("item2no", cropRegion("cd3", 785, 464, 62, 62));
        regionMap.put("item2ok", cropRegion("cd3", 849, 402, 62, 62));
        regionMap.put("item3", cropRegion("cd3", 913, 402, 62, 62));
        regionMap.put("weixin1", cropRegion("cd3", 405, 422, 214, 65));
        regionMap.put("item3no", cropRegion("cd3", 303, 360, 62, 62));
        regionMap.put("again", cropRegion("cd3", 103, 353, 186, 69));
        regionMap.put("item3ok", cropRegion("cd3", 621, 425, 62, 62));
        regionMap.put("item4", cropRegion("cd3", 685, 425, 62, 62));
        regionMap.put("item4no", cropRegion("cd3", 749, 400, 62, 62));
        regionMap.put("item4ok", cropRegion("cd3", 621, 361, 62, 62));
        regionMap.put("sun", cropRegion("cd3", 685, 362, 61, 61));
        regionMap.put("boom", cropRegion("cd3", 813, 333, 200, 67));
        regionMap.put("brick1", cropRegion("cd3", 748, 338, 60, 60));
        regionMap.put("candy0", cropRegion("cd3", 685, 300, 60, 60));
        regionMap.put("candy0a0", cropRegion("cd3", 747, 276, 60, 60));
        regionMap.put("weixin2", cropRegion("cd3", 809, 266, 214, 65));
        regionMap.put("stoneboom", cropRegion("cd3", 291, 291, 200, 67));
        regionMap.put("boomnum1", cropRegion("cd3", 367, 390, 220, 30));
        regionMap.put("hint2", cropRegion("cd3", 367, 367, 204, 21));
        regionMap.put("again2", cropRegion("cd3", 103, 282, 186, 69));
        regionMap.put("buylove", cropRegion("cd3", 493, 335, 123, 30));
        regionMap.put("candy0a1", cropRegion("cd3", 618, 299, 60, 60));
        regionMap.put("candy0b0", cropRegion("cd3", 680, 238, 60, 60));
        regionMap.put("candy0b1", cropRegion("cd3", 742, 214, 60, 60));
        regionMap.put("candy0c0", cropRegion("cd3", 493, 273, 60, 60));
        regionMap.put("candy0c1", cropRegion("cd3", 555, 273, 60, 60));
        regionMap.put("candy1", cropRegion("cd3", 617, 237, 60, 60));
        regionMap.put("candy1a0", cropRegion("cd3", 679, 176, 60, 60));
        regionMap.put("back", cropRegion("cd3", 291, 220, 186, 69));
        regionMap.put("back2", cropRegion("cd3", 103, 211, 186, 69));
        regionMap.put("next", cropRegion("cd3", 291, 149, 186, 69));
        regionMap.put("next2", cropRegion("cd3", 103, 140, 186, 69));
        regionMap.put("candy1a1", cropRegion("cd3", 479, 211, 60, 60));
        regionMap.put("candy1b0", cropRegion("cd3", 541, 211, 60, 60));
        regionMap.put("candy1b1", cropRegion("cd3", 603, 175, 60, 60));
        regionMap.put("candy1c0", cropRegion("cd3", 479, 149, 60, 60));
        regionMap.put("candy1c1", cropRegion("cd3", 541, 149, 60, 60));
        regionMap.put("num9", cropRegion("cd3", 665, 138, 300, 36));
        regionMap.put("boomnum2", cropRegion("cd3", 741, 182, 220, 30));
        regionMap.put("candy2", cropRegion("cd3", 963, 204, 60, 60));
        regionMap.put("pan", cropRegion("cd3", 804, 226, 78, 38));
        regionMap.put("add10", cropRegion("cd3", 884, 225, 64, 39));
        regionMap.put("candy2a0", cropRegion("cd3", 603, 113, 60, 60));
        regionMap.put("boomnum3", cropRegion("cd3", 303, 117, 220, 30));
        regionMap.put("candy2a1", cropRegion("cd3", 525, 87, 60, 60));
        regionMap.put("boomnum4", cropRegion("cd3", 303, 85, 220, 30));
        regionMap.put("hint3", cropRegion("cd3", 525, 64, 204, 21));
        regionMap.put("num6", cropRegion("cd3", 587, 91, 170, 20));
        regionMap.put("num2", cropRegion("cd3", 665, 117, 165, 19));
        regionMap.put("candy2b0", cropRegion("cd3", 303, 23, 60, 60));
        regionMap.put("candy2b1", cropRegion("cd3", 365, 23, 60, 60));
        regionMap.put("candy2c0", cropRegion("cd3", 427, 23, 60, 60));
        regionMap.put("furitnum", cropRegion("cd3", 303, 1, 140, 20));
        regionMap.put("num8", cropRegion("cd3", 445, 2, 130, 19));
        regionMap.put("add5", cropRegion("cd3", 489, 23, 64, 39));
        regionMap.put("candy2c1", cropRegion("cd3", 832, 76, 60, 60));
        regionMap.put("candy3", cropRegion("cd3", 759, 55, 60, 60));
        regionMap.put("candy3a0", cropRegion("cd3", 577, 2, 60, 60));
        regionMap.put("candy3a1", cropRegion("cd3", 639, 2, 60, 60));
        regionMap.put("candy3b0", cropRegion("cd3", 821, 14, 60, 60));
        regionMap.put("candy3b1", cropRegion("cd3", 883, 14, 60, 60));
        regionMap.put("candy3c0", cropRegion("cd3", 894, 76, 60, 60));
        regionMap.put("candy3c1", cropRegion("cd3", 945, 14, 60, 60));
        regionMap.put("candy4", cropRegion("cd3", 956, 76, 60, 60));
        // cd4 holds one row of fifteen 60x60 regions spaced 62 apart, from x 1 to x 869 (1 + 14 *
        // 62).
        regionMap.put("candy4a0", cropRegion("cd4", 1, 1, 60, 60));
        regionMap.put("candy4a1", cropRegion("cd4", 63, 1, 60, 60));
        regionMap.put("candy4b0", cropRegion("cd4", 125, 1, 60, 60));
        regionMap.put("candy4b1", cropRegion("cd4", 187, 1, 60, 60));
        regionMap.put("candy4c0", cropRegion("cd4", 249, 1, 60, 60));
        regionMap.put("candy4c1", cropRegion("cd4", 311, 1, 60, 60));
        regionMap.put("candyking0", cropRegion("cd4", 373, 1, 60, 60));
        regionMap.put("candyking1", cropRegion("cd4", 435, 1, 60, 60));
        regionMap.put("fruit0", cropRegion("cd4", 497, 1, 60, 60));
        regionMap.put("fruit1", cropRegion("cd4", 559, 1, 60, 60));
        regionMap.put("fruit2", cropRegion("cd4", 621, 1, 60, 60));
        regionMap.put("ice1", cropRegion("cd4", 683, 1, 60, 60));
        regionMap.put("ice2", cropRegion("cd4", 745, 1, 60, 60));
        regionMap.put("stone1", cropRegion("cd4", 807, 1, 60, 60));
        regionMap.put("stone2", cropRegion("cd4", 869, 1, 60, 60));

    }
}
