// Stand-in for the unserved XPopup: called when the confirm button of a confirm popup is clicked.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
