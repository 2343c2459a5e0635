package com.elvavio.ad;

/**
 * Settings of the ad module: the folder of its local files, the ad server's address and the path
 * of the page shown after an uninstall.
 */
public final class AdConfig {
    /** Folder of the ad module's local files, under the app's files folder. */
    public static final String storageDir = "/elvavio_ad";

    /**
     * Returns the ad server's address, ending in '/': the system property "elvavio.ad.server", by
     * default this machine.
     */
    public static String getServerUrl() {
        return System.getProperty("elvavio.ad.server", "http://127.0.0.1:8080/");
    }

    public static String getUninstallPath() {
        return "uninstall";
    }
}
