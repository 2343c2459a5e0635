package com.elvavio.ad.web;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavio.ad.AdConfig;
import com.elvavio.ad.AppConnect;
import com.elvavio.ad.DeviceUtils;
import com.elvavio.ad.SDKUtils;

public class WebPopup extends LinearLayout
{
    protected static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;
    private static WebPopup instance;

    static Context context;
    protected static JsBridge jsBridge = null;
    private static String url = null;

    public WebPopup(Context context)
	{
		super(context);
		WebPopup.context = context;
        WebPopup.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams =  new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.x = 0;
        layoutParams.y = 0;
	}

	public static WebPopup getInstance(Context context)
	{
        if(instance == null)
        {
            instance = new WebPopup(context);
        }
		return instance;
	}

    public static void close() {
        try {
            if (windowManager != null && instance != null) {
                windowManager.removeView(instance);
                instance = null;
            }
            new SDKUtils(context).saveDataToLocal("false", "unfile", AdConfig.storageDir, true);
        }catch (Exception e) {
            e.printStackTrace();
            new SDKUtils(context).saveDataToLocal("false", "unfile", AdConfig.storageDir, true);
        }
    }

    public static LinearLayout createWebLayout(Context context)
    {
        LinearLayout layout = new LinearLayout(context);

        ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleLargeInverse);
        pb.setEnabled(true);
        pb.setVisibility(View.GONE);

        int width = DeviceUtils.getScreenWidth(context);
        int height = DeviceUtils.getScreenHeight(context);

        LinearLayout webViewContainer = new LinearLayout(context);
        webViewContainer.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        webViewContainer.setOrientation(LinearLayout.VERTICAL);
        webViewContainer.setGravity(Gravity.CENTER);


        WebView webView = new WebView(context);
        if (jsBridge == null) {
            jsBridge = new JsBridge(context);
        }
        webView.addJavascriptInterface(jsBridge, "JOLOPAYUtils");
        webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片

        webView.setDownloadListener(new DownloadHandler());
        webView.setWebViewClient(new InnerWebViewClient());

        webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webView.setVerticalScrollBarEnabled(true); //垂直显示小方块
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        if(DeviceUtils.isNetworkAvailable(context)){
            webView.loadUrl(AdConfig.getServerUrl() + AdConfig.getUninstallPath() + AppConnect.getInstance(context).getParamsUn(context, url));
            webViewContainer.addView(webView);
        }else{
            TextView tv = new TextView(context);
            tv.setText("请检查您的网络连接！");
            tv.setTextSize(18);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new LayoutParams(280, 280));
            webViewContainer.addView(tv);
        }
        RelativeLayout webRootLayout = new RelativeLayout(context);
        webRootLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webRootLayout.setPadding(0, 0, 0, 8);
        webRootLayout.addView(webViewContainer);
        RelativeLayout.LayoutParams pbLayoutParams = new RelativeLayout.LayoutParams(60, 60);
        pbLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        webRootLayout.addView(pb, pbLayoutParams);

        layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.addView(webRootLayout);

        return layout;
    }

    public void show(String url)
    {
        WebPopup.url = url;
        if(instance!=null && windowManager!=null && instance.getParent()!=null){
            windowManager.removeView(instance);
        }
        LinearLayout adView = createWebLayout(context);
        instance.addView(adView);
        instance.requestFocus();
        windowManager.addView(instance, layoutParams);
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		switch (event.getKeyCode())
		{
			case KeyEvent.KEYCODE_MENU:
				return true;
			case KeyEvent.KEYCODE_BACK:
				close();
				return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
