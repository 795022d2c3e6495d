/*
 * Paged list of hot topics with pull-to-refresh and load-more. pageIndex is the only paging state:
 * refresh resets it to 1, load-more increments it, and onLoadingTask asks the presenter for that
 * page. Results arrive in onInvalidateListAndMore, which replaces or appends rows by page number.
 * onError undoes the increment of a failed load-more. Tapping a row that raises event id 1000
 * opens that topic's page.
 */
package com.ralvovio.hollow.view.topic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SpannableEntity;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.view.adapter.topic.MoreHotTopicIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@RequestPresenter(Presenter.class)
public class HotTopicPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<TopicEntity> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.multiStateView)
    com.kennyc.view.MultiStateView multiStateView;

    RecyclerMultiAdapter mAdapter;

    /**
     * 1-based index of the last page requested.
     */
    int pageIndex = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.list_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        return "热门话题";
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(this,4));
        mAdapter = SmartAdapter.empty()
                .map(TopicEntity.class, MoreHotTopicIV.class)
                .listener(this)
                .into(mRecyclerView);
        // Shows the loading state until the first page arrives or an error is handled.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    protected void onLoadingTask() {
        getPresenter().getHotTopic2Find(pageIndex);
    }

    @Override
    protected void setUpListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so a failed load-more has to be rolled back in
                // onError.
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
    public void onInvalidateUI(ResponseInfo result, String tag) {

    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo result, String tag, int page) {
        List<TopicEntity> data = (List<TopicEntity>) result.getData();
        // Page 1 replaces all rows, as after a refresh; any later page is appended.
        if (page == 1) {
            mAdapter.setItems(data);
        } else {
            mAdapter.addItems(data);
        }
        // Both indicators are stopped because the same callback answers both refresh and
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onError(Throwable e, int page) {
        // Rolls back only when the failed page is the latest one requested and is past the first.
        // For example, if page 3 fails while pageIndex is 3, it drops to 2, so the next load-more
        // retries page 3.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        mResultErrorHelper.handler(this, e, multiStateView, mRefreshLayout, page);
    }

    @Override
    public void onViewEvent(int id, TopicEntity data, int position, View view) {
        if (id == 1000) {
            SpannableEntity entity = new SpannableEntity();
            // Only the id is set on the entity passed to the topic page.
            entity.setId(String.valueOf(data.getId()));
            navigator.toTopicPage(this,entity);
        }
    }
}
