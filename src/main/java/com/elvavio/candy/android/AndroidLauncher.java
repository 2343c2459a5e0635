/*
 * Activity that hosts the libGDX game and connects the Android-side services. onCreate builds the
 * singletons in a fixed order, creates AdManager with a key taken from the native library, passes
 * it to CandyGame, and shows the game view full screen. Analytics follow the pause and resume
 * callbacks, the Back key is routed to the game, and Exit closes ads and finishes the activity on
 * the handler.
 */
package com.elvavio.candy.android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.elvavio.bmob.DgBmob;
import com.elvavio.candy.CandyGame;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Iterator;
import java.util.List;

public class AndroidLauncher extends AndroidApplication {
    public LinearLayout adLayout = null;
    AdManager adManager = null;
    /**
     * Set in onCreate; AdManager's constructor calls getInstance, so it must be assigned before
     * that object is built.
     */
    private static AndroidLauncher instance = null;
    private CandyGame gameView = null;

    static {
        // The static initialiser loads the native library when the class loads, before any native
        // method below can run; if the library is missing, the class fails to load.
        System.loadLibrary("pocketcandy");
    }

    /**
     * Implemented natively; index 0 supplies the AdManager key and index 1 the fallback app id
     * used by initAds.
     */
    public static native String getValue(int index);

    public native void init();

    public static AndroidLauncher getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init();
        instance = this;
        // MessageHandler and DgBmob must exist before AdManager, whose constructor uses both
        // singletons; the handler attaches to the looper of the thread running onCreate.
        new MessageHandler(this);
        new DgBmob(this);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.adLayout = new LinearLayout(this);
        this.adLayout.setLayoutParams(params);
        // The key returned here is what AdManager.getState later hands back to the game.
        String value = getValue(0);
        this.adManager = new AdManager(this, value);
        this.gameView = new CandyGame(this.adManager);
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        // initializeForView wraps the game in a view using the default configuration, and that
        // view fills the root layout.
        layout.addView(this.initializeForView(this.gameView, configuration));
        this.setContentView(layout);

        // Failures of the update check are ignored so startup always completes.
        try {
            UmengUpdateAgent.silentUpdate(this);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back key is passed to the game.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.gameView != null) {
                // Back is always reported as handled, so the system never closes the activity on
                // Back; the game decides what happens.
                this.gameView.updateCurrent();
            }

            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * Scans every installed package for this app's own entry and returns its first signature as a
     * character string, or null if no entry matches.
     */
    public String getSign() {
        PackageManager packageManager = this.getPackageManager();
        String packageName = this.getPackageName();
        List packages = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
        Iterator iterator = packages.iterator();

        String sign;
        do {
            if (!iterator.hasNext()) {
                sign = null;
                break;
            }

            PackageInfo packageInfo = (PackageInfo) iterator.next();
            String name = packageInfo.packageName;
            if (name.equals(packageName)) {
                sign = packageInfo.signatures[0].toCharsString();
                break;
            }
        } while (true);

        return sign;
    }

    public String getChannel() {
        return ChannelUtil.getChannel(this.getPackageManager(), this.getPackageName());
    }

    public void Exit() {
        // handler is inherited from AndroidApplication; posting defers closing the ads and
        // finishing the activity to that handler's thread.
        handler.post(new ExitRunnable(this));
    }
}
