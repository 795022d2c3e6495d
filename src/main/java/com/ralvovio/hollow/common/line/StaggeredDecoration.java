package com.ralvovio.hollow.common.line;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StaggeredDecoration extends RecyclerView.ItemDecoration {

    private int space = 0;

    private int pos;

    public StaggeredDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
        pos = parent.getChildAdapterPosition(view);
        int col = pos % 2;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            col = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // This assumes two columns, taken from the item's span index when available. Outer edges get the full space and
        // each side of the middle gap gets space/2, so all gaps match.
        if (col == 0) {
            outRect.left = space;
            outRect.right = space / 2;
        }
        if (col == 1) {
            outRect.left = space / 2;
            outRect.right = space;
        }
    }
}
