/*
 * Runs on the launcher's handler: it asks AdManager to close ads when a manager exists, then
 * finishes the activity. Exceptions from closing are swallowed, so finish still runs.
 */
package com.elvavio.candy.android;

final class ExitRunnable implements Runnable {
    final AndroidLauncher launcher;

    ExitRunnable(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        try {
            if (this.launcher.adManager != null) {
                AdManager.closeAd();
            }
        } catch (Exception e) {
        }

        this.launcher.finish();
    }
}
