/*
 * Contract a presenter reports back through: one result, one page of a list, or an error.
 */
package com.ralvovio.hollow.base.mvp;

/**
 * 页面回调：单个结果、分页列表和错误。
 */
public interface ViewCallBack<T> {

    void onInvalidateUI(T response, String tag);

    void onInvalidateListAndMore(T response, String tag, int page);

    void onError(Throwable throwable, int page);
}
