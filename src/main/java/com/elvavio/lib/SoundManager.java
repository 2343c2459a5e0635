package com.elvavio.lib;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

/**
 * Keys are file names before the first dot, so "bomb_blast.mp3" becomes "bomb_blast".
 */
public final class SoundManager {
    // load flag
    private static boolean loaded = false;
    // dispose flag
    private static boolean disposed = false;
    // sound enable
    private static boolean bEnableMusic = true;
    private static boolean bEnableSound = true;

    private static HashMap<String, Sound> sounds = new HashMap<String, Sound>();
    private static HashMap<String, Music> musics = new HashMap<String, Music>();

    // predefined sound list
    private static String[] soundFiles = new String[]{
            "bomb_blast.mp3",
            "boxmove.mp3",
            "brickthrow.mp3",
            "button_down.mp3",
            "candy_land.mp3",
            "candyspgrow1.mp3",
            "effect_hyper.mp3",
            "fail1.mp3",
            "finaltry.mp3",
            "fruit_arrive.mp3",
            "great.mp3",
            "iceboom.mp3",
            "lockboom.mp3",
            "nomatch.mp3",
            "notswap.mp3",
            "stonebreak.mp3",
            "success1.mp3",
            "thunder.mp3",
            "unswap.mp3",
            "warningmove.mp3",
            "warningtime.mp3",
            "newgame.ogg",
            "select.mp3",
            "into.ogg",
            "link.wav",
            "pet.ogg",
            "refresh.ogg",
            "min.ogg",
            "ok.ogg",
            "invalid.ogg",
            "win.ogg",
            "warn.ogg",
            "hint.mp3",
            "bmob.mp3",
            "lose.wav",
            "ice.mp3",
    };

    // background music files
    private static String[] musicFiles = new String[]{"bg.ogg", "bg2.mp3"};

    public static boolean ready = false;

    /**
     * Load all available sound file to asset
     */
    public static void loadAll() {
        // reset the dispose flag
        disposed = false;
        // Only queues the loads. initialize() reads the loaded assets afterwards.
        for (int i = 0; i < soundFiles.length; i++) {
            GameAssets.queueLoad("raw/" + soundFiles[i], Sound.class);
        }
        for (int i = 0; i < musicFiles.length; i++) {
            GameAssets.queueLoad("raw/" + musicFiles[i], Music.class);
        }
    }

    /**
     * Initialize sound processor, and load sounds from Assets to buffer
     */
    public static void initialize() {
        if (!disposed) {

            // sound
            for (int i = 0; i < soundFiles.length; i++) {
                // Base names must be unique, because a repeated name replaces the earlier sound.
                sounds.put(
                        soundFiles[i].substring(0, soundFiles[i].indexOf(".")),
                        GameAssets.getAsset("raw/" + soundFiles[i], Sound.class));
            }

            // music
            for (int i = 0; i < musicFiles.length; i++) {
                Music bgm = GameAssets.getAsset("raw/" + musicFiles[i], Music.class);
                // Looping is set once here, so every background track loops.
                bgm.setLooping(true);
                musics.put(musicFiles[i].substring(0, musicFiles[i].indexOf(".")), bgm);
            }

            // Play and pause calls before this point are ignored.
            loaded = true;
        }
    }

    /**
     * Play a background music. If music is disabled, call to here will be nothing
     *
     * @param musicName music name as in file name before dot
     */
    public static void playMusic(String musicName) {
        // check media manager is ready & check if music are enable
        if (!disposed && loaded && bEnableMusic) {
            Music music = musics.get(musicName);
            if (music != null) {
                music.play();
            }
        }
    }

    /**
     * Play a sound
     *
     * @param soundName sound name as in file name before dot
     */
    public static void playSound(String soundName) {
        // check sound manager is ready & check sound are enable
        if (!disposed && loaded && bEnableSound) {
            // soundName must be one of the keys put in by initialize().
            sounds.get(soundName).play();
        }
    }

    /**
     * Pause background music
     *
     * @param musicName music name as in file name before dot
     */
    public static void pauseMusic(String musicName) {
        // check media manager is ready & check if music are enable
        if (!disposed && loaded && bEnableMusic) {
            Music music = musics.get(musicName);
            if (music != null) {
                music.pause();
            }
        }
    }

    /**
     * @return is sound enabled
     */
    public static boolean isSoundEnabled() {
        return bEnableSound;
    }

    /**
     * Set enable/disable music
     *
     * @param musicEnable
     */
    public static void setMusicEnabled(boolean musicEnable) {
        // Only gates later playMusic/pauseMusic calls. A track already playing keeps playing.
        bEnableMusic = musicEnable;
    }

    /**
     * Set enable/disable sound
     *
     * @param soundEnable
     */
    public static void setSoundEnabled(boolean soundEnable) {
        bEnableSound = soundEnable;
    }

}
