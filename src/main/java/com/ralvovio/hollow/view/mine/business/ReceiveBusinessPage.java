/*
 * Shows the chat requests the user has received as a paged, pull-to-refresh list and lets the user
 * accept or reject each one. initView reads the user id and attaches a SmartAdapter that maps
 * ReceiveBusinessEntity rows to ReceiveBusinessIV views. The refresh listener moves pageIndex and
 * calls onLoadingTask, which asks the presenter for that page. onInvalidateListAndMore puts a page
 * into the list, onError rolls back a failed page, and onViewEvent passes a row's choice to
 * processReceiveBusiness.
 */
package com.ralvovio.hollow.view.mine.business;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.ReceiveBusinessEntity;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.mimc.UserManager;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.view.adapter.ReceiveBusinessIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.xiaomi.mimc.common.MIMCConstant;

import java.util.List;

import butterknife.BindView;

/**
 * 收到的求聊列表
 */

@RequestPresenter({Presenter.class})
public class ReceiveBusinessPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<ReceiveBusinessEntity> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    // Created in initView; it holds the rows and passes row view events to onViewEvent through
    // listener(this).
    RecyclerMultiAdapter mAdapter;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;


    // Page most recently requested, starting at 1: load-more raises it, refresh resets it, and
    // onError lowers it when that later page fails.
    int pageIndex = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.list_layout;
    }

    // User id from preferences, set in initView and sent with every list and process request;
    // accepting also uses it to log in to MIMC.
    String uid;
    @Override
    protected void initView() {
        uid = PrefserHelperUtil.getUid();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(this, 8));
        mAdapter = SmartAdapter.empty()
                .map(ReceiveBusinessEntity.class, ReceiveBusinessIV.class)
                .listener(this)
                .into(mRecyclerView);
        // loading state
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    protected CharSequence getTitleName() {
        return "收到的求聊";
    }

    @Override
    protected void setUpListener() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page, e.g. 2 becomes 3; its rows are appended because the page
                // is not 1.
                pageIndex += 1;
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
    protected void onLoadingTask() {
        getPresenter().getWaitProcessBusiness(uid, pageIndex);
    }

    @Override
    public void onInvalidateUI(ResponseInfo data, String message) {
        // Any onInvalidateUI result resets pageIndex to 1 and triggers a new request, so the list
        // is reloaded from the server.
        pageIndex = 1;
        onLoadingTask();
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo data, String message, int page) {
        hideWaitDialog();
        // Unchecked cast: the response data is taken to be a list of received requests.
        List<ReceiveBusinessEntity> receiveBusinessEntityList = (List<ReceiveBusinessEntity>) data.getData();
        // Page 1 replaces every row, so a refresh drops stale ones; any later page is added below.
        if (page == 1) {
            mAdapter.setItems(receiveBusinessEntityList);
        } else {
            mAdapter.addItems(receiveBusinessEntityList);
        }
        // Both indicators are closed because this one handler ends both refresh and load-more.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        // content state
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onError(Throwable throwable, int page) {
        // Rolls back only a later page that is still current. With pageIndex 3, a failure for page
        // 3 sets it to 2 so the next load-more asks for 3 again; a failure for page 1, or for an
        // older page after a refresh, changes nothing.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        mResultErrorHelper.handler(this, throwable, mMultiStateView, mRefresh, page);
    }

    @Override
    public void onViewEvent(int eventType, ReceiveBusinessEntity data, int position, View view) {
        switch (eventType) {
            // accept
            case 1001:
                processReceiveBusiness(1, data.getId(), data);
                break;
            // reject
            case 1012:
                processReceiveBusiness(2, data.getId(), data);
                break;
        }
    }


    /**
     * 通过或者拒绝求聊
     *
     * @param status   1 通过 2 拒绝
     * @param businessId 收到求聊业务ID
     */
    private void processReceiveBusiness(int status, long businessId, ReceiveBusinessEntity data) {
        // The wait dialog opened here is hidden in onInvalidateListAndMore.
        showWaitDialog();
        getPresenter().processBusiness(uid, businessId, status);
        // Only accepting sends a notice: if MIMC is offline and a uid is known, a new MIMC user is
        // created and logged in first.
        if (status == 1) {
            if (UserManager.getInstance().getStatus() == MIMCConstant.OnlineStatus.OFFLINE && !StringUtils.isEmpty(uid)) {
                UserManager.getInstance().newMIMCUser(uid).login();
            }

            // With no MIMC user the notice is skipped; otherwise it goes to the requester's uid
            // with this user's nickname, cover and sex plus the requester's name and cover.
            if (UserManager.getInstance().getMIMCUser() != null) {
                UserManager.getInstance().sendTextMsg(data.getUid(), "我通过了你的聊天请求", PrefserHelperUtil.getUserInfo().getNickName(), PrefserHelperUtil.getUserInfo().getHeadCover(), data.getUserName(), data.getHeadConver(), 1002, PrefserHelperUtil.getSex());
            }
        }
    }
}
