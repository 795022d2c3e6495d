package com.ralvovio.hollow.widget.smartadapters.views;

import android.view.View;

import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;

/**
 * 可绑定数据的列表条目。The adapter gives it its position, item and listener, then calls bind.
 */
public interface BindableLayout<T> {

    void bind(T item);

    void setItem(T item);

    T getItem();

    void setPosition(int position);

    int getPosition();

    void setViewEventListener(ViewEventListener<T> listener);

    /** Reports an action with the row itself as the view. */
    void notifyItemAction(int actionId);

    void notifyItemAction(int actionId, View view);
}
