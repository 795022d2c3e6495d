package com.ralvovio.hollow.view.im;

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
import com.ralvovio.hollow.entity.BlackEntity;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.view.adapter.BlackListIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 黑名单：分页列出拉黑的用户，行动作 1000 把该用户移出黑名单。
 */
@RequestPresenter(Presenter.class)
public class BlackListPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<BlackEntity> {

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    RecyclerMultiAdapter mAdapter;

    int pageIndex = 1;

    /**
     * The row whose removal is running; the "cancel_black" reply drops it.
     */
    int removePosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.list_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        return getString(R.string.action_black);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(this, 1.0F));
        mAdapter = SmartAdapter.empty()
                .map(BlackEntity.class, BlackListIV.class)
                .listener(this)
                .into(mRecyclerView);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    protected void setUpListener() {
        mRefresh.setOnRefreshListener(refreshLayout -> {
            mRefresh.setEnableLoadMore(true);
            pageIndex = 1;
            onLoadingTask();
        });
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            onLoadingTask();
        });
    }

    @Override
    protected void onLoadingTask() {
        getPresenter().getBlackList(PrefserHelperUtil.getUid(), pageIndex);
    }

    @Override
    public void onViewEvent(int action, BlackEntity item, int position, View view) {
        if (action == 1000) {
            removePosition = position;
            showWaitDialog();
            getPresenter().cancelBlack(PrefserHelperUtil.getUid(), item.getBlackUid(), "");
        }
    }

    @Override
    public void onInvalidateUI(ResponseInfo response, String tag) {
        hideWaitDialog();
        if ("cancel_black".equals(tag)) {
            List<BlackEntity> list = mAdapter.getListItems();
            list.remove(removePosition);
            mAdapter.setItems(list);
            if (list.isEmpty()) {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
            ToastUtil.showShortToast(getString(R.string.remove_black_success));
        }
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo response, String tag, int page) {
        List<BlackEntity> list = (List<BlackEntity>) response.getData();
        // Page 1 replaces the rows; later pages append.
        if (page == 1) {
            mAdapter.setItems(list);
        } else {
            mAdapter.addItems(list);
        }
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onError(Throwable throwable, int page) {
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        mResultErrorHelper.handler(this, throwable, mMultiStateView, mRefresh, page);
    }
}
