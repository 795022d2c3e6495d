package com.ralvovio.hollow.widget.smartadapters.utils;

import android.view.View;

/**
 * 列表条目的事件回调：条目通过 notifyItemAction 把动作号、数据、位置和触发的 View 交给页面。
 * A single method, so callers may pass lambdas.
 */
public interface ViewEventListener<T> {

    void onViewEvent(int actionId, T item, int position, View view);
}
