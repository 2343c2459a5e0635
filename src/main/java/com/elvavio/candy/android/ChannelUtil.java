/*
 * Reads the UMENG_CHANNEL meta-data string for the package. It returns "NONE" if the lookup
 * throws, for example when the package is unknown or the bundle is absent, and null if the bundle
 * exists without that key.
 */
package com.elvavio.candy.android;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ChannelUtil {
    public static String getChannel(PackageManager packageManager, String packageName) {
        String channel = "NONE";

        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            channel = info.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
        }

        return channel;
    }
}
