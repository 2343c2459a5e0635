package com.elvavio.candy.android;

import static org.junit.Assert.*;

import com.elvavio.GameRun;
import com.elvavio.candy.CandyGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Before
    public void clear() {
        GameRun.clearServices();
    }

    @After
    public void stop() {
        GameRun.stop();
    }

    @Test
    public void startLoadsTheGameAndReachesTheMenu() {
        GameRun run = GameRun.toMenu();
        assertNotNull(MessageHandler.getInstance());
        assertSame(run.launcher.adManager, CandyGame.getPlatform());
    }
}
