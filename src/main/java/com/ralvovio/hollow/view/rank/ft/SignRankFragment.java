/*
 * Displays one sign ranking list, continuous or total, chosen by the "type" argument that
 * SignFragment sets. initVariables stores the type, initView prepares a non-refreshable list in
 * the loading state, and lazyLoad requests the matching sign ranking from RankPresenter once the
 * page is prepared and visible. The result comes back through onInvalidateListAndMore, which tags
 * each entry with the same request key before handing the list to the adapter.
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
import com.ralvovio.hollow.entity.WeekRankEntity;
import com.ralvovio.hollow.presenter.RankPresenter;
import com.ralvovio.hollow.view.adapter.rank.SignWeekRankIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import butterknife.BindView;

public class SignRankFragment extends LazyFragment<RankPresenter> implements ViewCallBack<ResponseInfo> {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    /**
     * Starts empty rather than null so the equals checks have a receiver before initVariables
     * runs; any value other than "continuous_sign" is treated as total signing.
     */
    String type = "";
    RecyclerMultiAdapter mAdapter;

    @Override
    protected void lazyLoad() {
        // Same gating as RankFragment: prepared, visible and allowed, with isLoaded set before the
        // request.
        if (isPrepared && isVisible && canLoadData()) {
            isLoaded = true;
            onLoadingTask();
        }
    }

    @Override
    public void initVariables(Bundle bundle) {
        type = bundle.getString("type");
    }

    @Override
    protected void initView() {
        // Refresh and load-more are off, so each list comes from a single request.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setEnableRefresh(false);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getContext(), 8));
        // Only WeekRankEntity rows are mapped, drawn by SignWeekRankIV, matching the cast in
        // onInvalidateListAndMore.
        mAdapter = SmartAdapter.empty().map(WeekRankEntity.class, SignWeekRankIV.class).into(mRecyclerView);
    }

    @Override
    protected void onLoadingTask() {
        // Maps the argument to the request key: "continuous_sign" asks for "continuous", while
        // "all_sign" or any other value asks for "allSign".
        if (type.equals("continuous_sign")) {
            getPresenter().getUserRank2Sign("continuous");
        } else {
            getPresenter().getUserRank2Sign("allSign");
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
        List<WeekRankEntity> data = (List<WeekRankEntity>) responseInfo.getData();
        // Each entry is stamped with the key its request used, e.g. every row on the
        // "continuous_sign" page gets type "continuous"; an empty list skips the loop and is still
        // shown as content.
        for (WeekRankEntity weekRankEntity : data) {
            if (type.equals("continuous_sign")) {
                weekRankEntity.setType("continuous");
            } else {
                weekRankEntity.setType("allSign");
            }
        }
        mAdapter.setItems(data);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onError(Throwable e, int page) {
        // Failures go to the base class's helper along with this page's state view, refresh layout
        // and page number.
        mResultErrorHelper.handler(getContext(), e, mMultiStateView, mRefresh, page);
    }
}
