// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): checks for no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void silentUpdate(Context context) {
    }
}
