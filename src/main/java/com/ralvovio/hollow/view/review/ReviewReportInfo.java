/*
 * Lists report entries page by page and lets the user act on one through a popup menu. initView
 * caches the stored uid and attaches an adapter that renders Report rows with ReportInfoIV.
 * onLoadingTask requests page pageIndex from the presenter, which answers through the ViewCallBack
 * methods. Pull-to-refresh resets to page 1, load-more advances the page, and onError steps a
 * failed load-more back. A row's menu event stores that row in mReport before the menu opens, and
 * reportAction reads it from there.
 */
package com.ralvovio.hollow.view.review;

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
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.entity.Report;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.adapter.report.ReportInfoIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@RequestPresenter(Presenter.class)
public class ReviewReportInfo extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo>,
        ViewEventListener<Report>,PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    /**
     * The page of the last request. It starts at 1, rises on load-more, resets on refresh and on
     * every onInvalidateUI, and drops back after a failed load-more.
     */
    int pageIndex = 1;
    RecyclerMultiAdapter mAdapter;
    String uid;
    /**
     * The row whose menu was opened most recently; reportAction depends on it.
     */
    Report mReport;
    @Override
    protected int getLayoutResId() {
        return R.layout.list_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        return getString(R.string.review_report);
    }

    @Override
    protected void initView() {
        // Cached for list requests only; reportAction reads the uid again when it runs.
        uid = PrefserHelperUtil.getUid();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = SmartAdapter.empty()
                .map(Report.class, ReportInfoIV.class)
                .listener(this)
                .into(mRecyclerView);

    }

    @Override
    protected void onLoadingTask() {
        // The result arrives later in onInvalidateListAndMore or onError, together with the page
        // number it was for.
        getPresenter().getReportInfo(uid, pageIndex);
    }

    @Override
    protected void setUpListener() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so that onError can compare the failed page with the
                // current value.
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
    public void onViewEvent(int eventType, Report data, int position, View view) {
        switch (eventType) {
            // Only event type 1000 from a row opens the menu; other event types are ignored.
            case 1000:
                mReport = data;
                showMoreMenu(data,view);
                break;
        }
    }

    private void showMoreMenu(@NonNull Report data, View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_review_action, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_banned:
                // Each menu item passes its own fixed status string to reportAction; items not
                // listed do nothing.
                reportAction("3");
                break;
            case R.id.action_pass:
                reportAction("1");
                break;
            case R.id.action_ignore:
                reportAction("2");
                break;
        }

        // The click is reported as not consumed, although the request has already been sent.
        return false;
    }
    private void reportAction(String status) {
        // Sends the current user's uid, the uid taken from the report's getCoveReportUid, the
        // status and the report id. mReport must already be set by onViewEvent.
        getPresenter().reportAction(PrefserHelperUtil.getUid(), mReport.getCoveReportUid().getUid(), status, mReport.getId());
    }

    @Override
    public void onInvalidateUI(ResponseInfo data, String tag) {
        // Reloads from page 1 so the list is replaced rather than appended to.
        pageIndex =1;
        onLoadingTask();
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo result, String tag, int pageIndex) {

        // The parameter pageIndex shadows the field and is the page this response belongs to.
        List<Report> data = (List<Report>) result.getData();
        // Page 1 replaces all items and later pages append. For example, a refresh returns page 1
        // and resets the list, then load-more page 2 adds to it.
        if (pageIndex == 1) {
            mAdapter.setItems(data);
        } else {
            mAdapter.addItems(data);
        }
        // Both indicators are finished because either gesture may have started this request.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
    }

    @Override
    public void onError(Throwable e, int page) {
        // If load-more raised pageIndex from 2 to 3 and page 3 fails, the field drops to 2, so the
        // next load-more asks for 3 again. A failed page 1 leaves it unchanged, and so does a
        // stale page after a refresh has reset it.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        mResultErrorHelper.handler(this, e, mMultiStateView, mRefresh, page);
    }
}
