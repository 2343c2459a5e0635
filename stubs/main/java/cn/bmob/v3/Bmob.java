// Stand-in for the Bmob cloud SDK's entry point (cn.bmob.v3.Bmob): no cloud, the tables live in
// this process's memory.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.GetServerTimeListener;

public class Bmob {
    /**
     * Takes the application key; the in-memory tables need none.
     */
    public static void initialize(Context context, String appKey) {
    }

    /**
     * Answers this machine's time in seconds since the epoch, later on the main looper.
     */
    public static void getServerTime(Context context, GetServerTimeListener listener) {
        post(() -> listener.onSuccess(System.currentTimeMillis() / 1000L));
    }

    /**
     * Empties every table, so that a test starts from no rows.
     */
    public static void clearTables() {
        BmobObject.TABLES.clear();
    }

    /**
     * Runs the task later on the main looper, as the SDK delivers its answers.
     */
    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
