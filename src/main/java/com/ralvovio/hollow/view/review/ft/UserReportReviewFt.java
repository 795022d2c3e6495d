/*
 * Shows a paged, pull-to-refresh list of user reports for review and sends the reviewer's
 * verdicts. onLoadingTask requests page pageIndex from the Presenter. Refresh resets pageIndex to
 * 1, load-more increments it, and tapping the error view retries the current page.
 * onInvalidateListAndMore replaces the list for page 1 and appends for later pages, while onError
 * rolls pageIndex back after a failed later page. Choosing a verdict in a report item's bottom
 * list sends it to the Presenter, and onInvalidateUI reloads from page 1.
 */
package com.ralvovio.hollow.view.review.ft;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.Report;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.UserReport;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.view.adapter.report.UserReportIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class UserReportReviewFt extends LazyFragment<Presenter> implements
        ViewCallBack<ResponseInfo>, ViewEventListener<UserReport>, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    RecyclerMultiAdapter mAdapter;
    /**
     * The page that onLoadingTask sends, starting at 1; refresh, load-more and onError change it.
     */
    int pageIndex = 1;
    String uid;
    /**
     * The report whose secret id, reported user and id the popup menu handler and reportAction
     * use.
     */
    Report mReport;

    @Override
    protected int getLayoutResId() {
        return R.layout.common_state_refresh_list;
    }

    @Override
    protected Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || !canLoadData()) {
            return;
        }
        isLoaded = true;
        onLoadingTask();
    }

    @Override
    protected void initView() {
        uid = PrefserHelperUtil.getUid();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getContext(), 8));
        mAdapter = SmartAdapter.empty()
                .map(UserReport.class, UserReportIV.class)
                .listener(this)
                .into(mRecyclerView);
        // Starts in the loading state. onInvalidateListAndMore switches to content, and the error
        // helper receives this view on failure.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    protected void onLoadingTask() {
        getPresenter().getUserReport(uid, pageIndex);
    }

    @Override
    protected void setUpListener() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page; if that request fails, onError steps pageIndex back
                // so the next load-more asks for the same page again.
                pageIndex += 1;
                onLoadingTask();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the result replaces the list instead of being
                // appended.
                pageIndex = 1;
                onLoadingTask();
            }
        });
        // Tapping the error view shows the loading state and retries with the current pageIndex.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(v -> {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            onLoadingTask();
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_look_detail:
                // Opens the secret's detail page only when the report carries a non-empty secret
                // id.
                if (!StringUtils.isEmpty(mReport.getSecretId()))
                    navigator.toSecretDetailPage(getActivity(), null, mReport.getSecretId(), "msg_secret");
                break;
            case R.id.action_ignore:
                // Menu items map to the action codes passed to reportAction: ignore sends "2",
                // pass sends "1" and banned sends "3".
                reportAction("2");
                break;
            case R.id.action_pass:
                reportAction("1");
                break;
            case R.id.action_banned:
                reportAction("3");
                break;
        }
        return false;
    }

    private void reportAction(String action) {
        // Sends the reviewer's uid, the reported user's uid taken from mReport, the action code
        // and the report id.
        getPresenter().reportAction(PrefserHelperUtil.getUid(), mReport.getCoveReportUid().getUid(), action, mReport.getId());
    }

    @Override
    public void onInvalidateUI(ResponseInfo info, String msg) {
        hideWaitDialog();
        // After an action, the list reloads from page 1 so it shows the server's current reports.
        pageIndex = 1;
        onLoadingTask();
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo info, String msg, int page) {
        // Unchecked cast of the response data to a list of UserReport. The page argument, not
        // pageIndex, decides whether the items replace the list (page 1) or are appended.
        List<UserReport> items = (List<UserReport>) info.getData();
        if (page == 1) {
            mAdapter.setItems(items);
        } else {
            mAdapter.addItems(items);
        }
        // Both finish calls run whichever gesture started the load, so the refresh layout stops
        // its indicator either way.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onError(Throwable e, int page) {
        hideWaitDialog();
        // Example: load-more raises pageIndex from 2 to 3; if page 3 fails while pageIndex is
        // still 3, pageIndex goes back to 2, so a retry asks for page 3 again. A failed page 1, or
        // a failure for a page other than pageIndex, leaves pageIndex unchanged.
        if (page > 1 && page == pageIndex) {
            pageIndex = page - 1;
        }
        mResultErrorHelper.handler(getContext(), e, mMultiStateView, mRefresh, page);
    }

    private void showMoreMenu(Report report, View anchor) {
        PopupMenu popup = new PopupMenu(getContext(), anchor);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_review_action, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public void onViewEvent(int action, UserReport userReport, int position, View anchor) {
        switch (action) {
            // operation button of a report item
            case 1000:
                // Position 0 sends verdict "1", position 1 sends "0", and the last choice (cancel)
                // sends nothing.
                String[] options = {"举报通过", "举报不通过" , "取消"};
                new XPopup.Builder(getContext()).asBottomList("请选择操作类型", options,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position) {
                                    case 0:
                                        showWaitDialog();
                                        // The report id is sent as a string; the wait dialog stays
                                        // up until onInvalidateUI or onError hides it.
                                        getPresenter().getActionReport(PrefserHelperUtil.getUid(), String.valueOf(userReport.getId()), "1");
                                        break;
                                    case 1:
                                        showWaitDialog();
                                        getPresenter().getActionReport(PrefserHelperUtil.getUid(), String.valueOf(userReport.getId()), "0");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .bindItemLayout(R.layout.report_item)
                        .show();
                break;
            // head cover of the reported user
            case 1007:
                List<String> images = new ArrayList<String>();
                // Builds a one-image list from the reported user's head cover with 200 by 200 size
                // parameters appended, and opens the photo viewer at index 0.
                images.add("http://images.example/" + userReport.getPassiveUser().getHeadCover() + "?imageView2/1/w/200/h/200");
                navigator.navigateToPhotoView(getContext(), 0, (ArrayList<String>) images);
                break;
            // profile image of the reported user; gifs are shown unscaled
            case 1017:
                List<String> bgs = new ArrayList<String>();
                // The check is a substring match anywhere in the path, not only on the extension;
                // other paths get the same 200 by 200 parameters as the head cover.
                if (userReport.getPassiveUser().getProfilePath().contains("gif")) {
                    bgs.add("http://images.example/" + userReport.getPassiveUser().getProfilePath());
                } else {
                    bgs.add("http://images.example/" + userReport.getPassiveUser().getProfilePath() + "?imageView2/1/w/200/h/200");
                }
                navigator.navigateToPhotoView(getContext(), 0, (ArrayList<String>) bgs);
                break;
        }
    }
}
