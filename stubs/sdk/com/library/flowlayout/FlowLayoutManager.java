// Stand-in for the unserved flow layout library: lays items left to right and wraps to a new line when a row is full; scrolls vertically.
package com.library.flowlayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int scroll, totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
        int right = getWidth() - getPaddingRight();
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (left + w > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, left, top - scroll, left + w, top + h - scroll);
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
        totalHeight = top + lineHeight + getPaddingBottom();
        int clamped = Math.max(0, Math.min(scroll, totalHeight - getHeight()));
        offsetChildrenVertical(scroll - clamped);
        scroll = clamped;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scroll + dy, totalHeight - getHeight()));
        int consumed = target - scroll;
        offsetChildrenVertical(-consumed);
        scroll = target;
        return consumed;
    }
}
