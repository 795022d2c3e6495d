// Stand-in for the unserved SmartRefreshLayout 1.x: the layout as the listeners and creators see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Colour resource ids: the first is the header/footer background, the second their text colour. */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
