package com.elvavio.ad.web;

import android.webkit.DownloadListener;

import com.elvavio.ad.FileDownloader;

import java.net.URLDecoder;

final class DownloadHandler implements DownloadListener
{
    DownloadHandler() {
    }

    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String fileName = lastSegment(URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1)));
        FileDownloader downloader = new FileDownloader();
        downloader.download(WebPopup.context, url, fileName);
        WebPopup.close();
    }

    private static String lastSegment(String name) {
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String segment = name.substring(idx + 1);
        if (segment.equals("..") || segment.equals(".")) {
            return "";
        }
        return segment;
    }
}
