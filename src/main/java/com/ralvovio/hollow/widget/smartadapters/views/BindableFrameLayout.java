/*
 * A FrameLayout base for adapter rows. The constructor inflates the subclass's layout into the row
 * itself. The adapter stores the position, item and listener through the setters. notifyItemAction
 * passes those values, plus the given view, to the listener, and drops the event while no listener
 * is set.
 */
package com.ralvovio.hollow.widget.smartadapters.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;

/**
 * FrameLayout 条目基类：构造时把 getLayoutId() 填充进自身，子类在 super(context) 之后即可绑定控件。
 */
public abstract class BindableFrameLayout<T> extends FrameLayout implements BindableLayout<T> {

    protected T item;
    protected int position;
    protected ViewEventListener<T> viewEventListener;

    public BindableFrameLayout(Context context) {
        super(context);
        // getLayoutId is called from this superclass constructor, before the subclass's field
        // initialisers and constructor body run, so its value must not depend on subclass fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public abstract int getLayoutId();

    @Override
    public abstract void bind(T item);

    @Override
    public void setItem(T item) {
        this.item = item;
    }

    @Override
    public T getItem() {
        return item;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setViewEventListener(ViewEventListener<T> listener) {
        this.viewEventListener = listener;
    }

    @Override
    public void notifyItemAction(int actionId) {
        notifyItemAction(actionId, this);
    }

    @Override
    public void notifyItemAction(int actionId, View view) {
        if (viewEventListener != null) {
            // Reports the item and position from the last bind; if the row has since been rebound,
            // the event carries the new item.
            viewEventListener.onViewEvent(actionId, item, position, view);
        }
    }
}
