/*
 * Displays one ranking list inside the rank screen's pager, chosen by the rank type passed in its
 * arguments. initVariables stores that type, initView sets up a non-refreshable list in the
 * loading state, and lazyLoad starts the presenter request for that type once the page is prepared
 * and visible. The presenter answers through the ViewCallBack methods: a list result fills the
 * adapter and switches to the content state, while an error goes to the shared error helper.
 */
package com.ralvovio.hollow.view.rank.ft;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.entity.WeekRankEntity;
import com.ralvovio.hollow.presenter.RankPresenter;
import com.ralvovio.hollow.view.adapter.rank.ExpRankIV;
import com.ralvovio.hollow.view.adapter.rank.WeekRankIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import butterknife.BindView;

public class RankFragment   extends LazyFragment<RankPresenter> implements ViewCallBack<ResponseInfo> {
    /**
     * Argument key shared with RankMainPage, which writes the rank type under it.
     */
    public static final String RANK_TYPE = "rank_type";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    String rankType;
    RecyclerMultiAdapter mAdapter;

    @Override
    protected void lazyLoad() {
        // All three base-class conditions must hold; isLoaded is set before the request starts, so
        // it is already true while onLoadingTask runs.
        if (isPrepared && isVisible && canLoadData()) {
            isLoaded = true;
            onLoadingTask();
        }
    }

    @Override
    public void initVariables(Bundle bundle) {
        rankType = bundle.getString(RANK_TYPE);
    }
    @Override
    protected void initView() {
        // Both pull gestures are off, so each list comes from a single request with no paging.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setEnableRefresh(false);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getContext(), 8));
        // The row class is picked by item type: UserEntity items use ExpRankIV and WeekRankEntity
        // items use WeekRankIV, so the casts in onInvalidateListAndMore must match these mappings.
        mAdapter = SmartAdapter.empty().map(UserEntity.class, ExpRankIV.class)
                .map(WeekRankEntity.class, WeekRankIV.class).into(mRecyclerView);

    }

    @Override
    protected void onLoadingTask() {
        // Only the two user ranking keys start a request; any other value starts none and the view
        // stays in the loading state set in initView.
        switch (rankType) {
            case "rank_user_exo":
                getPresenter().getUserRank2Exp(rankType);
                break;
            case "rank_user_hot":
                getPresenter().getUserRank2Hot(rankType);
                break;
        }
    }

    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.common_state_refresh_list;
    }

    @Override
    public void onInvalidateUI(ResponseInfo responseInfo, String tag) {

    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo responseInfo, String tag, int page) {
        // The response data is cast by the same rank type that chose the request, e.g.
        // "rank_user_hot" yields WeekRankEntity rows drawn by WeekRankIV.
        switch (rankType) {
            case "rank_user_exo": {
                List<UserEntity> data = (List<UserEntity>) responseInfo.getData();
                mAdapter.setItems(data);
                break;
            }
            case "rank_user_hot": {
                List<WeekRankEntity> data = (List<WeekRankEntity>) responseInfo.getData();
                mAdapter.setItems(data);
                break;
            }
        }
        // Runs for every rank type, so the content state is shown even when neither case matched
        // and the adapter was left unchanged.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }


    @Override
    public void onError(Throwable e, int page) {
        // Error display is left to the base class's helper, given this page's state view, refresh
        // layout and page number.
        mResultErrorHelper.handler(getContext(), e, mMultiStateView, mRefresh, page);
    }
}
