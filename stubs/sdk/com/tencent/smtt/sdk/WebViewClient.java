// Stand-in for the unserved Tencent X5 SDK: page callbacks, fed from the platform WebViewClient by WebView.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
