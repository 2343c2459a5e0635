package com.elvavio.ad.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InnerWebViewClient extends WebViewClient
{
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
	}

	public final void onPageFinished(WebView view, String url)
	{
	}
}
