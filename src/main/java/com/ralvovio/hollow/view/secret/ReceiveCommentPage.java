/*
 * Shows a paged list of comment entries, either comments the user received or comments the user
 * wrote, depending on a type string passed in the launch intent. initView sets up the list and
 * shows the loading state. setUpListener wires pull-to-refresh, load-more and error-retry to
 * onLoadingTask, which asks the presenter for page pageIndex of the matching list. Results come
 * back through onInvalidateListAndMore, which replaces or appends rows, and failures come back
 * through onError, which rolls pageIndex back. Row taps reach onViewEvent and open either the
 * comment page or the secret detail page.
 */
package com.ralvovio.hollow.view.secret;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.ReplayCommentEntity;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.WindowsUtil;
import com.ralvovio.hollow.view.adapter.ReplayCommentIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

@SuppressWarnings("unchecked")
@RequestPresenter(Presenter.class)
public class ReceiveCommentPage extends BaseActivity<Presenter> implements
        ViewCallBack<ResponseInfo>, ViewEventListener<ReplayCommentEntity> {

    /**
     * Key for the type extra. getCallingIntent writes it and getIntentData reads it, so both must
     * use this same constant; its prefix comes from JoinSecretPage's class name, not this class.
     */
    private static final String INTENT_TYPE = JoinSecretPage.class.getSimpleName() + ".type";
    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefresh;
    MultiStateView mMultiStateView;

    RecyclerMultiAdapter mAdapter;

    /**
     * Only msg_comment and mine_comment select a title and a presenter call; any other value gives
     * an empty title and no request.
     */
    String type;
    String uid;


    /**
     * Next page to request, starting at 1. Refresh resets it, load-more raises it before
     * requesting, and onError lowers it when that page fails.
     */
    int pageIndex = 1;


    @Override
    protected int getLayoutResId() {
        return R.layout.list_layout;
    }

    /**
     * Builds the launch intent; type should be one of the two values handled in getTitleName and
     * onLoadingTask.
     */
    public static Intent getCallingIntent(Context context, String type) {
        Intent callingIntent = new Intent(context, ReceiveCommentPage.class);
        callingIntent.putExtra(INTENT_TYPE, type);
        return callingIntent;
    }

    @Override
    protected void getIntentData() {
        type = getIntent().getStringExtra(INTENT_TYPE);
    }

    @Override
    protected CharSequence getTitleName() {
        switch (type) {
            case "msg_comment":
                return getString(R.string.receive_comment);
            case "mine_comment":
                return getString(R.string.mine_comment);
            default:
                return "";
        }
    }

    @Override
    protected void initView() {
        WindowsUtil.setStatusHeightLl(this, toolbar);
        uid = PrefserHelperUtil.getUid();
        Log.i("ReceiveCommentPage", new Intent(ReceiveCommentPage.this, ReceiveCommentPage.class).toUri(Intent.URI_INTENT_SCHEME));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(ReceiveCommentPage.this, 4.0F));
        // The adapter draws each ReplayCommentEntity with ReplayCommentIV and reports row events
        // to onViewEvent, since this page is the listener.
        mAdapter = SmartAdapter.empty()
                .map(ReplayCommentEntity.class, ReplayCommentIV.class)
                .listener(this)
                .into(mRecyclerView);
        // Loading stays on screen until onInvalidateListAndMore switches to content or onError
        // hands the failure on.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    protected void setUpListener() {
        mRefresh.setOnRefreshListener(refreshlayout -> {
            pageIndex = 1;
            // Load-more is switched back on so paging can continue after a refresh restarts at
            // page 1.
            mRefresh.setEnableLoadMore(true);
            onLoadingTask();
        });
        mRefresh.setOnLoadMoreListener(refreshlayout -> {
            // The page number rises before the request, so the presenter receives the page being
            // asked for; after page 2 has loaded, this sends 3.
            pageIndex++;
            onLoadingTask();
        });
        // Tapping the error view retries with the current pageIndex.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(v -> {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            onLoadingTask();
        });
    }

    @Override
    protected void onLoadingTask() {
        switch (type) {
            case "msg_comment":
                getPresenter().getReplayComment(uid, pageIndex);
                break;
            case "mine_comment":
                getPresenter().getMyComment(uid, pageIndex);
                break;
            default:
                break;
        }

    }

    @Override
    public void onInvalidateUI(ResponseInfo responseInfo, String uri) {

    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo responseInfo, String tag, int page) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // The response data is cast to a list of ReplayCommentEntity without a check, which the
        // class-level unchecked suppression covers.
        List<ReplayCommentEntity> entities = (List<ReplayCommentEntity>) responseInfo.getData();
        // page 1 refreshes the list, any other appends a page
        if (page == 1) {
            mAdapter.setItems(entities);
        } else {
            mAdapter.addItems(entities);
        }

        // Both are finished whichever gesture started the load, so any running refresh or
        // load-more indicator stops.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
    }

    @Override
    public void onError(Throwable e, int page) {
        // A failed page append gives back its page number, so the next load-more asks for it again.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        mResultErrorHelper.handler(this, e, mMultiStateView, mRefresh, page);
    }

    @Override
    public void onViewEvent(int actionId, ReplayCommentEntity replayCommentEntity, int position, View view) {
        // Action 1016 opens the comment page with the entry's secret id, user id, floor as text,
        // user name and comment id. Action 1000 opens the secret detail page for the entry's
        // secret with type msg_secret. Other ids do nothing.
        switch (actionId) {
            case 1016:
                navigator.toCommentPage(this, replayCommentEntity.getSecretId(), replayCommentEntity.getUserId(),
                        String.valueOf(replayCommentEntity.getFloor()), replayCommentEntity.getUserName(),
                        replayCommentEntity.getCommentId());
                break;
            case 1000:
                navigator.toSecretDetailPage(this, null, replayCommentEntity.getSecretId(), "msg_secret");
                break;
        }
    }
}
