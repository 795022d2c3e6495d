// Stand-in for the unserved MultiStateView: shows one of content (the XML child), error, empty or loading; it builds the last three itself.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private final View mErrorView, mEmptyView, mLoadingView;
    private int mState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are passed only to FrameLayout. No msv_ attributes, such as the error, empty and
     * loading layouts or the initial state, are read here, whereas the library inflates those
     * views from them.
     */
    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mErrorView = text(context, "加载失败，点击重试");
        mEmptyView = text(context, "暂无数据");
        ProgressBar progress = new ProgressBar(context);
        mLoadingView = progress;
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setViewState(VIEW_STATE_CONTENT);
    }

    private static TextView text(Context context, String word) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(0xff888888);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private boolean isStateView(View view) {
        return view == mErrorView || view == mEmptyView || view == mLoadingView;
    }

    /** The view of a state; for VIEW_STATE_CONTENT the first child that is not a state view. */
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_ERROR:
                return mErrorView;
            case VIEW_STATE_EMPTY:
                return mEmptyView;
            case VIEW_STATE_LOADING:
                return mLoadingView;
            default:
                for (int i = 0; i < getChildCount(); i++) {
                    if (!isStateView(getChildAt(i))) return getChildAt(i);
                }
                return null;
        }
    }

    public int getViewState() {
        return mState;
    }

    public void setViewState(int state) {
        mState = state;
        View shown = getView(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = child == shown || (state == VIEW_STATE_CONTENT && !isStateView(child));
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Content children added after construction (from XML) follow the current state.
        if (mLoadingView != null && !isStateView(child)) {
            child.setVisibility(mState == VIEW_STATE_CONTENT ? VISIBLE : GONE);
        }
    }
}
