/*
 * Shows a failed request's error on screen. It hides the wait dialog, stops the refresh or
 * load-more animation, switches the state view, shows a toast, and returns the classified
 * ResultException. The page argument decides whether the failure counts as the first load (page 1
 * or less) or as a later page.
 */
package com.ralvovio.hollow.common;

import android.content.Context;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.qualifier.ResultCode;
import com.ralvovio.hollow.retrofit.ResultException;
import com.ralvovio.hollow.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ResultErrorHelper {

    /**
     * A non-null context must be a BaseActivity because of the cast below; stateView and layout
     * may be null and are then skipped.
     */
    public ResultException handler(Context context, Throwable e, MultiStateView stateView, RefreshLayout layout, int page) {
        if (context != null) ((BaseActivity) context).hideWaitDialog();

        // Any failure on a later page stops the load-more spinner first, whatever the error.
        if (page > 1 && layout != null) {
            layout.finishLoadMore();
        }

        ResultException resultException;
        if (e instanceof ResultException) {
            resultException = (ResultException) e;
            // DATA_NOT_EXIST is handled as an empty result, with no toast.
            if (resultException.getCode() == ResultCode.DATA_NOT_EXIST) {
                if (page == 1) {
                    if (layout != null) {
                        layout.finishRefresh();
                    }
                    if(stateView != null){
                        // 空数据状态
                        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }

                } else if (page > 1 && layout != null) {
                    layout.finishLoadMore();
                    layout.setEnableLoadMore(false);
                }

            } else {
                // Other errors reported as ResultException leave the state view unchanged and only
                // show their message.
                if (page <= 1 && layout != null) {
                    layout.finishRefresh();
                }
                ToastUtil.showShortToast(resultException.getMsg());
            }
        } else {
            // Raw exceptions are classified first so the toast has a message; only the first page
            // switches to the error view.
            resultException = ExceptionHandler.handleException(e);
            if (page <= 1 && stateView != null) {
                // 错误状态
                stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }

            if (page > 1 && layout != null) {
                layout.finishLoadMore();
            } else if (page <= 1 && layout != null) {
                layout.finishRefresh();
            }
            ToastUtil.showShortToast(resultException.getMsg());
        }

        return resultException;
    }

}
