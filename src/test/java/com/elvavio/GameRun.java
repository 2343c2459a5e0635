package com.elvavio;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.elvavio.ad.AppConnect;
import com.elvavio.candy.CandyGame;
import com.elvavio.candy.android.AndroidLauncher;
import com.elvavio.robolectric.ShadowAndroidApplication;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts AndroidLauncher under Robolectric and drives the game on its thread: touches at stage
 * places (480x800, y up), frames passing, and the main looper for what the game posts there.
 */
public final class GameRun {
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;

    private GameRun(ActivityController<AndroidLauncher> controller) {
        this.controller = controller;
        this.launcher = controller.get();
    }

    /** Clears the stand-ins' tables and records, as a fresh install with no server rows has. */
    public static void clearServices() {
        Bmob.clearTables();
        AppConnect.requests.clear();
        AppConnect.setPoints(0);
    }

    /** Ends the game thread; every test that launches calls it after. */
    public static void stop() {
        ShadowAndroidApplication.stopGame();
    }

    /** Starts the launcher; the game loads on its own thread. */
    public static GameRun launch() {
        return new GameRun(Robolectric.buildActivity(AndroidLauncher.class).setup());
    }

    /** Starts the launcher and waits until the menu shows. */
    public static GameRun toMenu() {
        GameRun run = launch();
        run.waitFor(() -> CandyGame.getInstance() != null && CandyGame.getInstance().mLoaded
                && CandyGame.getInstance().sceneController.state == 1);
        return run;
    }

    public static <T> T onGame(Callable<T> task) {
        AtomicReference<T> result = new AtomicReference<>();
        ShadowAndroidApplication.runOnGame(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return result.get();
    }

    public static void onGame(Runnable task) {
        ShadowAndroidApplication.runOnGame(task);
    }

    /** Runs what waits on the main looper (server answers, handler messages). */
    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the condition, read on the game thread, holds, running the main looper. */
    public void waitFor(Callable<Boolean> condition) {
        waitFor(30000, condition);
    }

    /** Waits up to the given milliseconds, as waitFor does. */
    public void waitFor(long millis, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + millis;
        while (!onGame(condition)) {
            assertNull(ShadowAndroidApplication.failure());
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idleMain();
            sleep(20);
        }
        idleMain();
    }

    /** Lets the given seconds of play pass. */
    public void pass(float seconds) {
        sleep((long) (seconds * 1000));
        idleMain();
        assertNull(ShadowAndroidApplication.failure());
    }

    /** A tap at stage coordinates, through the input processor the game has set. */
    public void tap(float x, float y) {
        onGame(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) x, (int) (800 - y), 0, 0);
            input.touchUp((int) x, (int) (800 - y), 0, 0);
        });
        idleMain();
    }

    /** A drag between stage coordinates, in a few steps. */
    public void drag(float fromX, float fromY, float toX, float toY) {
        onGame(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) fromX, (int) (800 - fromY), 0, 0);
            for (int i = 1; i <= 4; i++) {
                input.touchDragged((int) (fromX + (toX - fromX) * i / 4), (int) (800 - (fromY + (toY - fromY) * i / 4)), 0);
            }
            input.touchUp((int) toX, (int) (800 - toY), 0, 0);
        });
        idleMain();
    }

    /** Reads a private field, declared by the owner's class or one it extends. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw new AssertionError(e);
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sets a private field of a server row, as the server's console would. */
    public static <T extends BmobObject> T row(T row, String field, Object value) {
        try {
            Field f = row.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(row, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return row;
    }

    /** Stores the rows in the server stand-in's tables, as the server's console would. */
    public static void store(BmobObject... rows) {
        for (BmobObject row : rows) {
            row.save(null, new cn.bmob.v3.listener.SaveListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
        idleMain();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
