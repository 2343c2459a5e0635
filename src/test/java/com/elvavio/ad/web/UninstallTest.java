/*
 * Checks the uninstall popup end to end. A package removal handed to UninstallReceiver should open
 * a window whose web view loads the server's uninstall page. The "unfile" flag in local storage
 * and the network state decide whether that window opens. The back key closes the window and
 * leaves the flag "false". Downloads started from the page reach the download manager, each under
 * the last segment of its URL. Each test drives the receiver directly and then reads the windows
 * the window manager holds.
 */
package com.elvavio.ad.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.elvavio.ad.AdConfig;
import com.elvavio.ad.AppConnect;
import com.elvavio.ad.SDKUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class UninstallTest {
    /**
     * The application Robolectric builds for this test; the receiver, the file helper and the
     * window manager all run against it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the "unfile" flag in AdConfig.storageDir, under the application's files
     * folder.
     */
    private final SDKUtils files = new SDKUtils(app);

    /**
     * Delivers a package's removal to the receiver the manifest names, as Android does (a new
     * receiver each time), and lets its random delay (up to 4 s) pass. Robolectric registers
     * manifest receivers without their data scheme, so sendBroadcast would not reach it.
     */
    private List<View> removePackage() {
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:x.y"));
        // Resolving the intent through the package manager shows that the manifest declares a
        // receiver for this action, although the call below bypasses it.
        ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(removed, 0).get(0);
        assertEquals(UninstallReceiver.class.getName(), receiver.activityInfo.name);
        new UninstallReceiver().onReceive(app, removed);
        // Five seconds of main-looper time covers the receiver's delay of up to four seconds, so
        // any popup is attached before the windows are read.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        return shown();
    }

    private List<View> shown() {
        // The window manager's attached views are the popups on screen; the list is empty once
        // every popup is closed.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The popup's web view: popup, layout, root, container, web view. */
    private static WebView webView(View popup) {
        // Walks down four first children, from popup through layout, root and container, to reach
        // the web view.
        for (int i = 0; i < 4; i++) {
            popup = ((ViewGroup) popup).getChildAt(0);
        }
        return (WebView) popup;
    }

    @Test
    public void aRemovedPackageShowsTheUninstallPageOnceAndBackClosesIt() {
        // The service must exist before the removal, since the expected URL joins the server
        // address, the uninstall path and the parameters that the service builds from the intent's
        // data string "package:x.y".
        AppConnect service = AppConnect.getInstance("app-1", "official", app);
        List<View> views = removePackage();
        assertEquals(1, views.size());
        assertEquals(AdConfig.getServerUrl() + AdConfig.getUninstallPath() + service.getParamsUn(app, "package:x.y"),
                shadowOf(webView(views.get(0))).getLastLoadedUrl());
        // While the flag is set a second removal builds no second page.
        assertEquals(1, ((ViewGroup) removePackage().get(0)).getChildCount());

        // The popup consumes the back key, returning true, and removes itself from the window
        // manager.
        assertTrue(views.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, shown().size());
        // Closing the page stores "false", so a later removal may show the page again.
        assertEquals("false", files.loadStringFromLocal("unfile", AdConfig.storageDir));
    }

    @Test
    public void theUnfileFlagAndTheNetworkDecideWhetherThePageShows() {
        // Even with the trailing newline, this value counts as set and suppresses the page, while
        // "false\n" lets it show.
        files.saveDataToLocal("true\n", "unfile", AdConfig.storageDir, true);
        assertEquals(0, removePackage().size());
        files.saveDataToLocal("false\n", "unfile", AdConfig.storageDir, true);
        assertEquals(1, removePackage().size());
        WebPopup.close();

        // With no active network the device counts as offline, so no page opens and the flag stays
        // "false".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, removePackage().size());
        assertEquals("false", files.loadStringFromLocal("unfile", AdConfig.storageDir));
    }

    @Test
    public void aDownloadHandsTheUrlAndItsLastSegmentToTheDownloadManager() {
        // All four downloads go through the listener of one web view, even after the first one
        // closes its window.
        WebView web = webView(removePackage().get(0));
        String[] urls = {"http://localhost/get/game%20one.apk", "http://localhost/get/..%2F..%2Fevil.apk",
                "http://localhost/get/a%5C..", "http://localhost/get/%2E"};
        for (String url : urls) {
            // The standard listener arguments are URL, user agent, content disposition, MIME type
            // and length; only the URL matters here.
            shadowOf(web).getDownloadListener().onDownloadStart(url, "", "", "", 1);
        }
        // The download closes the page.
        assertEquals(0, shown().size());
        // The shadow download manager keeps each enqueued request, numbered in the order it
        // arrived.
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // "..", "." and folders are stripped: the last two keep no name of their own.
        String[] names = {"game one.apk", "evil.apk", "", ""};
        for (int i = 0; i < urls.length; i++) {
            DownloadManager.Request request = shadowOf(downloads).getRequest(i);
            // The request keeps the URL exactly as given, percent escapes included.
            assertEquals(Uri.parse(urls[i]), shadowOf(request).getUri());
            String path = shadowOf(request).getDestination().getPath();
            // For the last two URLs the path ends in the downloads folder followed by a bare
            // slash.
            assertTrue(path, path.endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/" + names[i]));
        }
    }
}
