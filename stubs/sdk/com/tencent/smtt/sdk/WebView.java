// Stand-in for the unserved Tencent X5 SDK: an android.webkit.WebView whose settings and clients take the X5 types.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    private WebSettings settings;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(super.getSettings());
        }
        return settings;
    }

    public void setWebViewClient(final WebViewClient client) {
        // Only these two callbacks reach the X5 client here; other X5 WebViewClient callbacks,
        // such as onPageStarted, are never called.
        super.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        // Only onJsConfirm is forwarded; other X5 WebChromeClient callbacks are never called here.
        super.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onJsConfirm(android.webkit.WebView view, String url, String message,
                                       final android.webkit.JsResult result) {
                return client.onJsConfirm(WebView.this, url, message,
                        new com.tencent.smtt.export.external.interfaces.JsResult() {
                            @Override
                            public void confirm() {
                                result.confirm();
                            }

                            @Override
                            public void cancel() {
                                result.cancel();
                            }
                        });
            }
        });
    }
}
