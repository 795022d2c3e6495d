// Stand-in for the unserved XPopup: called when the cancel button of a confirm popup is clicked.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
