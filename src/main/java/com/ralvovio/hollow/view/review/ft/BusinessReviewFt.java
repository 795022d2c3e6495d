/*
 * A lazily loaded tab that lists businesses awaiting review and lets the user pass or ban one from
 * a popup menu. initView caches the uid, attaches an adapter rendering UserBusiness rows with
 * BusinessIV, and shows the loading state. lazyLoad issues the first request only when the base
 * class's flags allow it. Refresh, load-more and the error view's retry all go through
 * onLoadingTask with pageIndex, and results come back through the ViewCallBack methods. A row's
 * menu event stores that row in userBusiness, which the menu actions then use.
 */
package com.ralvovio.hollow.view.review.ft;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.UserBusiness;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.adapter.business.BusinessIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class BusinessReviewFt extends LazyFragment<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<UserBusiness>, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    /**
     * The page of the last request. It is reset to 1 by refresh and onInvalidateUI, raised by
     * load-more, and stepped back by onError.
     */
    int pageIndex = 1;
    RecyclerMultiAdapter mAdapter;
    /**
     * The row whose menu was opened last; reportAction reads its id.
     */
    UserBusiness userBusiness;
    String uid;
    @Override
    protected Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_state_refresh_list;
    }

    @Override
    protected void lazyLoad() {
        // Nothing loads until the base class has marked the view prepared and the tab visible, and
        // canLoadData agrees.
        if (!isPrepared || !isVisible) return;
        if (!canLoadData()) return;
        // Marked before the request is sent, so it records that a load was issued, not that one
        // succeeded.
        isLoaded = true;
        onLoadingTask();
    }

    @Override
    protected void initView() {
        uid = PrefserHelperUtil.getUid();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getContext(), 8));
        mAdapter = SmartAdapter.empty()
                .map(UserBusiness.class, BusinessIV.class)
                .listener(this)
                .into(mRecyclerView);
        // The spinner stays until onInvalidateListAndMore switches to content or the error helper
        // changes the state.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    protected void onLoadingTask() {
        // Requests page pageIndex of the businesses waiting for review for the cached uid.
        getPresenter().getWaitReviewBusiness(uid, pageIndex);
    }

    @Override
    protected void setUpListener() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so that onError can match the failed page against it.
                pageIndex++;
                onLoadingTask();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                onLoadingTask();
            }
        });

        // Retry sends the same page number again. After a failed load-more, onError has already
        // stepped it back.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
                .setOnClickListener(v -> {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    onLoadingTask();
                });
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_banned:
                // The ban item sends status "0" and the pass item sends "1"; any other item does
                // nothing.
                reportAction("0");
                break;
            case R.id.action_pass:
                reportAction("1");
                break;

        }

        // The click is reported as not consumed even though the request is already sent.
        return false;
    }
    private void reportAction(String status) {
        // Uses the uid from preferences and the id of the row stored by onViewEvent, so
        // userBusiness must be set first.
        getPresenter().reviewBusiness(PrefserHelperUtil.getUid(), userBusiness.getId(), status);
    }

    @Override
    public void onInvalidateUI(ResponseInfo data, String tag) {
        // Any invalidate callback reloads page 1, which replaces the whole list through setItems.
        pageIndex = 1;
        onLoadingTask();
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo result, String tag, int pageIndex) {
        // The parameter pageIndex shadows the field and names the page this result is for.
        List<UserBusiness> data = (List<UserBusiness>) result.getData();
        // Page 1 replaces the items and later pages append. For example, a response for page 3
        // adds to the items from pages 1 and 2.
        if (pageIndex == 1) {
            mAdapter.setItems(data);
        } else {
            mAdapter.addItems(data);
        }
        // Both indicators are finished because either refresh or load-more may have started this
        // request.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        // Leaves the loading or error state once any page has arrived.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onError(Throwable e, int page) {
        // If load-more raised the page from 1 to 2 and page 2 fails, the field returns to 1 and a
        // retry asks for 2 again. A failed page 1 or a stale page leaves it as is.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        mResultErrorHelper.handler(getContext(), e, mMultiStateView, mRefresh, page);
    }

    private void showMoreMenu(@NonNull UserBusiness data, View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        // Inflates business_menu; its items are handled by onMenuItemClick.
        inflater.inflate(R.menu.business_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }
    @Override
    public void onViewEvent(int eventType, UserBusiness data, int position, View view) {
        switch (eventType){
            // Only event type 1000 opens the menu; the row is saved before showing it so the menu
            // action knows its target.
            case 1000:
                userBusiness = data;
                showMoreMenu(data,view);
                break;
        }
    }
}
