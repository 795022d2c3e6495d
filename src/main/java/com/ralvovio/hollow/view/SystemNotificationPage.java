/*
 * Shows the current user's system notifications as a paged list with pull-to-refresh and
 * load-more. Every load goes through onLoadingTask, which asks the presenter for the page in
 * pageIndex for the stored uid. Results come back through onInvalidateListAndMore and failures
 * through onError. pageIndex is the shared state: refresh resets it to 1, load-more raises it
 * before the request, and a failed later page rolls it back. The multi-state view starts in
 * loading and switches to content once data arrives.
 */
package com.ralvovio.hollow.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SystemNotification;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.adapter.SystemNotificationIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@RequestPresenter(Presenter.class)
public class SystemNotificationPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo> {

    RecyclerView recyclerView;

    SmartRefreshLayout refresh;

    MultiStateView multiStateView;

    RecyclerMultiAdapter mAdapter;

    /**
     * Next page to request, starting at 1; onLoadingTask reads it at the moment of each request.
     */
    int pageIndex = 1;

    @Override
    protected CharSequence getTitleName() {
        return getString(R.string.system_notification);
    }

    @Override
    protected void initView() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each SystemNotification item is drawn by a SystemNotificationIV view, and the returned
        // adapter is already attached to recyclerView.
        mAdapter = SmartAdapter.empty()
                .map(SystemNotification.class, SystemNotificationIV.class)
                .into(recyclerView);

    }

    @Override
    protected void setUpListener() {

        // Tapping the error view puts the page back into loading and repeats the request for the
        // current pageIndex.
        multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(v -> {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            onLoadingTask();
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment comes before the request so that onLoadingTask sends the new
                // number; after page 2 has loaded, pageIndex becomes 3 and page 3 is requested.
                pageIndex++;
                onLoadingTask();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                onLoadingTask();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_layout;
    }

    @Override
    protected void onLoadingTask() {
        Presenter presenter = getPresenter();
        String uid = PrefserHelperUtil.getUid();
        presenter.getSystemNotification(uid, pageIndex);
    }

    @Override
    public void onInvalidateUI(ResponseInfo response, String type) {

    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo response, String type, int page) {
        // The cast assumes the response data for this call is a list of notifications.
        List<SystemNotification> systemNotifications = (List<SystemNotification>) response.getData();

        // the first page replaces the list, later pages append
        if (page == 1) {
            mAdapter.setItems(systemNotifications);
        } else {
            mAdapter.addItems(systemNotifications);
        }

        // Both finish calls run whichever gesture started the load, so the active indicator is
        // always stopped.
        refresh.finishLoadMore();

        refresh.finishRefresh();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);

    }


    @Override
    public void onError(Throwable throwable, int page) {
        // Undoes only the increment from a failed load-more that matches the latest request. If
        // page 3 fails while pageIndex is 3, it drops back to 2, so the next load-more asks for
        // page 3 again. A failure on page 1 leaves pageIndex at 1.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        // The shared helper gets the state view, the refresh layout and page to report the
        // failure.
        mResultErrorHelper.handler(this, throwable, multiStateView, refresh, page);
    }
}
