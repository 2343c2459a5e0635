/*
 * Stand-in for libGDX's Android renderer under Robolectric, which has no EGL: a shadow of
 * AndroidApplication that runs the game on libGDX's HeadlessApplication, with a GL stand-in, a
 * 480x800 screen, an input that keeps the game's processor and the activity's assets as files.
 * Only on the test class path.
 */
package com.elvavio.robolectric;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(AndroidApplication.class)
public class ShadowAndroidApplication extends ShadowActivity {
    private static Game running;
    private static volatile Throwable failure;

    @RealObject
    private AndroidApplication realApplication;
    private ApplicationListener listener;
    private boolean firstResume = true;

    @Implementation
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        realApplication.handler = new Handler();
        // One game runs at a time, as one activity shows at a time.
        stopGame();
        failure = null;
        running = new Game(new GameThread(listener, realApplication));
        return new View(realApplication);
    }

    @Implementation
    protected void onResume() {
        reflector(ActivityReflector.class, realApplication).onResume();
        // As on Android, the game hears of a resume only after the first one.
        if (firstResume) {
            firstResume = false;
        } else if (listener != null) {
            runOnGame(listener::resume);
        }
    }

    @Implementation
    protected void onPause() {
        if (listener != null) {
            runOnGame(listener::pause);
        }
        reflector(ActivityReflector.class, realApplication).onPause();
    }

    @Implementation
    protected void onDestroy() {
        stopGame();
        reflector(ActivityReflector.class, realApplication).onDestroy();
    }

    /** Runs the task on the game thread and waits for it; a failure there is thrown here. */
    public static void runOnGame(Runnable task) {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] thrown = new Throwable[1];
        Gdx.app.postRunnable(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                thrown[0] = t;
            } finally {
                done.countDown();
            }
        });
        try {
            if (!done.await(20, TimeUnit.SECONDS)) {
                throw new AssertionError("the game thread did not run the task", failure);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown[0] != null) {
            throw new AssertionError("the game failed", thrown[0]);
        }
    }

    /** What the game thread threw, or null while it runs. */
    public static Throwable failure() {
        return failure;
    }

    /** Ends the running game, if any: call it after each test. */
    public static void stopGame() {
        Game game = running;
        running = null;
        if (game != null) {
            game.stop();
        }
    }

    private static final class Game extends HeadlessApplication {
        Game(ApplicationListener listener) {
            super(listener, new HeadlessApplicationConfiguration());
        }

        /** Ends the game loop, which pauses and disposes the game, and waits for it. */
        void stop() {
            exit();
            try {
                mainLoopThread.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onResume();

        @Direct
        void onPause();

        @Direct
        void onDestroy();
    }

    /** Sets up the screen, GL, input and files on the game thread, then runs the game there. */
    private static final class GameThread implements ApplicationListener {
        private final ApplicationListener game;
        private final AndroidApplication activity;

        GameThread(ApplicationListener game, AndroidApplication activity) {
            this.game = game;
            this.activity = activity;
        }

        @Override
        public void create() {
            Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                    (proxy, method, args) -> {
                        // Status queries (compile, link, counts) read back 1: success.
                        if (args != null) {
                            for (Object arg : args) {
                                if (arg instanceof IntBuffer) {
                                    ((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
                                }
                            }
                        }
                        Class<?> type = method.getReturnType();
                        if (type == int.class) {
                            return method.getName().equals("glGetError") ? 0 : 1;
                        }
                        return type == boolean.class ? Boolean.FALSE : type == float.class ? 0f : type == String.class ? "" : null;
                    });
            Graphics480x800 screen = new Graphics480x800(Gdx.graphics);
            Gdx.graphics = screen;
            Gdx.input = new KeptInput();
            Gdx.files = new DefaultAndroidFiles(activity.getAssets(), activity, false);
            guard(game::create);
        }

        @Override
        public void render() {
            guard(game::render);
        }

        @Override
        public void resize(int width, int height) {
            guard(() -> game.resize(width, height));
        }

        @Override
        public void pause() {
            guard(game::pause);
        }

        @Override
        public void resume() {
            guard(game::resume);
        }

        @Override
        public void dispose() {
            guard(game::dispose);
        }

        private static void guard(Runnable step) {
            try {
                step.run();
            } catch (RuntimeException | Error e) {
                failure = e;
                throw e;
            }
        }
    }

    /** The headless screen is 0x0; this one is 480x800 and keeps the application's clock. */
    private static final class Graphics480x800 extends MockGraphics {
        private final com.badlogic.gdx.Graphics clock;

        Graphics480x800(com.badlogic.gdx.Graphics clock) {
            this.clock = clock;
        }

        @Override
        public int getWidth() {
            return 480;
        }

        @Override
        public int getHeight() {
            return 800;
        }

        @Override
        public int getBackBufferWidth() {
            return 480;
        }

        @Override
        public int getBackBufferHeight() {
            return 800;
        }

        @Override
        public float getDeltaTime() {
            return clock.getDeltaTime();
        }

        @Override
        public long getFrameId() {
            return clock.getFrameId();
        }
    }

    /** MockInput drops the processor the game sets; this one keeps it. */
    private static final class KeptInput extends MockInput {
        private InputProcessor processor;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }
    }
}
