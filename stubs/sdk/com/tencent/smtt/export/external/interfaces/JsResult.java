// Stand-in for the unserved Tencent X5 SDK: the answer to a JavaScript dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
