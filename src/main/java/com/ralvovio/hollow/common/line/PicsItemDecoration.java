/*
 * Spaces grid items so that each column loses the same total width and each gap between columns
 * and between rows equals spacing, with no offset at the outer edges.
 */
package com.ralvovio.hollow.common.line;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvovio.hollow.utils.DeviceUtils;

/**
 * 用于九宫格的等间距
 */
public class PicsItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public PicsItemDecoration(Context context, int spanCount, int spacingDp) {
        this.spanCount = spanCount;
        this.spacing = DeviceUtils.dp2px(context, spacingDp);//dp

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Assumes items fill the grid in adapter order, one span each.
        int column = itemPosition % spanCount;

        // Example with 3 columns and spacing 30px: column 0 gets left 0 and right 20, column 1
        // gets 10 and 10, column 2 gets 20 and 0. Each item loses 20px and each inner gap is 30px.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        //第一行以外的行在顶部留间隔
        if(itemPosition >= spanCount){
            outRect.top = spacing;
        }
    }
}
