/*
 * Holds one view callback for a presenter; attachView replaces any earlier one, and
 * getViewCallBack returns null until the first attach.
 */
package com.ralvovio.hollow.base.mvp;

/**
 * Presenter 基类，持有页面回调。
 */
public class BasePresenter<V> {

    private V mViewCallBack;

    public BasePresenter() {
    }

    public void attachView(V viewCallBack) {
        mViewCallBack = viewCallBack;
    }

    public V getViewCallBack() {
        return mViewCallBack;
    }
}
