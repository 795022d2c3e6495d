// Stand-in for the unserved Tencent X5 SDK: dialog callbacks, fed from the platform WebChromeClient by WebView.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

    /** false: the WebView shows its own confirm dialog. */
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
