// Stand-in for the unserved SmartRefreshLayout 1.x: what the layout is doing, as getState tells it.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
