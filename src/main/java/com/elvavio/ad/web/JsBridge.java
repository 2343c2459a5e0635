package com.elvavio.ad.web;

import android.content.Context;
import android.os.Handler;

/**
 * Js接口，js调用android WebView.addJavascriptInterface
 */
public class JsBridge {

    private String title = null;
    private String name = null;
    private float scale = 0;
    private String path = null;
    private String token = null;
    private String version = null;
    private Handler mainHandler = null;
    private Handler handler = new Handler();

    private Context context;

    public JsBridge(Context context) {
        this.context = context;
    }
}
