// Stand-in for the unserved XPopup: called with the position and text of the tapped list item.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
