/*
 * Shows a paged list of the likes the current user has received, fetched from the presenter by
 * user id and page number. Refresh, load more and the error view's retry all go through
 * onLoadingTask. onInvalidateListAndMore replaces the list for page 1 and appends later pages,
 * while onError rolls pageIndex back when a later page fails. Tapping a row opens the detail page
 * of the liked secret.
 */
package com.ralvovio.hollow.view.secret;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.LikeEntity;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.WindowsUtil;
import com.ralvovio.hollow.view.adapter.MsgLikeIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

@RequestPresenter(Presenter.class)
public class MsgLikePage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<LikeEntity> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView; //主体

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh; //刷新

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView; //状态

    RecyclerMultiAdapter mAdapter; //多类型条目

    String uid; //用户id

    int pageIndex = 1; //页面索引

    @Override
    protected int getLayoutResId() {
        return R.layout.list_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        return getString(R.string.receive_heart);
    }

    @Override
    protected void initView() {
        WindowsUtil.setStatusHeightLl(this,toolbar);
        // uid is read once here and used by every page request.
        uid = PrefserHelperUtil.getUid();
        // This intent is only built to log its URI and is never started.
        Intent intent = new Intent(this, MsgLikePage.class);
        Log.i("MsgLikePage", intent.toUri(Intent.URI_INTENT_SCHEME));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 4f spacing between rows.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(this, 4f)); //分割线
        mAdapter = SmartAdapter.empty()
                .map(LikeEntity.class, MsgLikeIV.class)
                .listener(this).into(mRecyclerView);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    protected void setUpListener() {
        // Refresh starts again from page 1 and turns load more back on, so further pages can be
        // fetched after a refresh.
        mRefresh.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            mRefresh.setEnableLoadMore(true);
            onLoadingTask();
        });

        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The index is advanced before the request; onError undoes this if that page fails.
            ++pageIndex;
            onLoadingTask();
        });

        // Tapping the error view shows the loading state and retries the current page.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(v -> {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            onLoadingTask();
        });
    }

    @Override
    protected void onLoadingTask() {
        getPresenter().getMsgLike(uid, pageIndex);
    }

    @Override
    public void onInvalidateUI(ResponseInfo result, String flag) {

    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo result, String flag, int pageIndex) {
        // The content state is shown first; then page 1 replaces the items and later pages are
        // appended.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        List<LikeEntity> arrayList = (List<LikeEntity>) result.getData();
        if (pageIndex == 1) {
            mAdapter.setItems(arrayList);
        } else {
            mAdapter.addItems(arrayList);
        }
        // Both are finished because either gesture may have started this load.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
    }

    @Override
    public void onError(Throwable e, int page) {
        // For example, if page 4 fails while pageIndex is 4, it drops to 3, so the next load more
        // asks for page 4 again; page 1 failures and stale pages leave it alone.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        mResultErrorHelper.handler(this, e, mMultiStateView, mRefresh, page);
    }

    @Override
    public void onViewEvent(int eventId, LikeEntity model, int position, View view) {
        switch (eventId) {
            case 1000: //详情
                // Only the secret id is passed, with a null entity and the source tag
                // "msg_secret".
                navigator.toSecretDetailPage(this, null, model.getSecretId(), "msg_secret");
                break;
        }
    }
}
