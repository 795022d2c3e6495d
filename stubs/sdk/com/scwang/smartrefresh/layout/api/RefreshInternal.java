// Stand-in for the unserved SmartRefreshLayout 1.x: what a header or footer view offers the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    int STATE_PULLING = 0, STATE_RELEASE = 1, STATE_WORKING = 2;

    View getView();

    /** colors[0] is the background, colors[1] the text colour. */
    void setPrimaryColors(int... colors);

    void onStateChanged(int state);
}
