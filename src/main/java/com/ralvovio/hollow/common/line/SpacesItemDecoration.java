/*
 * Puts a fixed gap above every list item, the first included, with no side or bottom offset.
 */
package com.ralvovio.hollow.common.line;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvovio.hollow.utils.DeviceUtils;

/**
 * 用于Item等间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration{

    private int spacing;

    /**
     * spacingDp may be fractional; it is converted to pixels once, here.
     */
    public SpacesItemDecoration(Context context, float spacingDp) {
        this.spacing = DeviceUtils.dp2px(context, spacingDp);//dp

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        // Only top is set, so two neighbouring items are exactly spacing apart.
        outRect.top = spacing;
    }
}
