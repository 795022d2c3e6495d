/*
 * Loads reports for the session user id into a refreshable list and lets the reviewer act on one
 * through a popup menu. initView reads the user id and builds the adapter, which draws Report rows
 * with ReportInfoIV and routes their clicks back here. loadData asks ReportPresenter for a page,
 * and the presenter answers through the DataCallback methods: a successful refresh reloads from
 * page 1, a load fills the adapter, and errors go to the shared error handler. Picking a menu item
 * sends a result code for the report remembered from the last click.
 */
package com.ralvovio.hollow.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import butterknife.BindView;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.BindPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.callback.DataCallback;
import com.ralvovio.hollow.entity.Report;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.presenter.ReportPresenter;
import com.ralvovio.hollow.util.UserSession;
import com.ralvovio.hollow.recycler.adapter.AdapterFactory;
import com.ralvovio.hollow.recycler.adapter.listener.ItemClickListener;
import com.ralvovio.hollow.view.adapter.ReportInfoIV;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

@BindPresenter(ReportPresenter.class)
public class ReviewReportInfo extends BaseActivity<ReportPresenter> implements DataCallback<ResponseInfo>, ItemClickListener<Report>, PopupMenu.OnMenuItemClickListener {

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  @BindView(R.id.refresh)
  SmartRefreshLayout mRefresh;

  @BindView(R.id.multiStateView)
  MultiStateView mMultiStateView;

  RecyclerMultiAdapter adapter;

  /**
   * Page sent with each loadReports call; it starts at 1 and onRefreshSuccess sets it back to 1
   * before reloading.
   */
  int page = 1;

  String userId;

  /**
   * Report from the last qualifying item click; handleReport reads it, so a menu action must
   * follow an onItemClick that set it.
   */
  Report report;

  @Override
  protected int getLayoutId() {
    return R.layout.list_layout;
  }

  @Override
  protected CharSequence getTitleText() {
    return getString(R.string.review_report);
  }

  @Override
  protected void initView() {
    // Read once here and reused by every loadData call, while handleReport reads the session id
    // again each time.
    userId = UserSession.getUserId();
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = AdapterFactory.create()
        .register(Report.class, ReportInfoIV.class)
        .listener(this)
        .into(mRecyclerView);
  }

  @Override
  protected void loadData() {
    getPresenter().loadReports(userId, page);
  }

  @Override
  protected void setListeners() {
    mRefresh.ʻ(new ReviewReportRefreshListener(this));
  }

  @Override
  public void onItemClick(int viewType, Report data, int position, View v) {
    // act only on action id 1000
    if (viewType == 1000) {
      // Stored before the menu appears because the menu callback receives only the MenuItem, not
      // the report.
      report = data;
      showActionMenu(data, v);
    }
  }

  private void showActionMenu(Report data, View v) {
    PopupMenu popup = new PopupMenu(this, v);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.menu_review_action, popup.getMenu());
    popup.setOnMenuItemClickListener(this);
    popup.show();
  }

  @Override
  public void onRefreshSuccess(ResponseInfo data, String msg) {
    page = 1;
    loadData();
  }

  @Override
  public void onLoadSuccess(ResponseInfo data, String msg, int next) {
    // The payload is cast to a raw List with no element check; next equal to 1 takes adapter.ʼ,
    // and any other value takes adapter.ʻ.
    List list = (List) data.getData();
    if (next == 1) {
      adapter.ʼ(list);
    } else {
      adapter.ʻ(list);
    }
    // Both refresh-layout calls run after either adapter branch.
    mRefresh.ʾ();
    mRefresh.ʻ();
  }

  @Override
  public void onLoadError(Throwable e, int next) {
    // Error display for the MultiStateView and refresh layout is handed to the shared errorHandler
    // together with the next flag.
    errorHandler.handler(this, e, mMultiStateView, mRefresh, next);
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // Each menu id maps to a result string: action_pass to "1", action_ignore to "2",
    // action_banned to "3"; any other id sends nothing.
    switch (menuItem.getItemId()) {
      case R.id.action_pass:
        handleReport("1");
        break;
      case R.id.action_ignore:
        handleReport("2");
        break;
      case R.id.action_banned:
        handleReport("3");
        break;
    }

    // Returns false for every item, so Android treats the click as not consumed.
    return false;
  }

  private void handleReport(String result) {
    // Sends the session user id, the uid from the report's getCoveReportUid, the result and the
    // report id; report must be non-null here.
    getPresenter().reportAction(UserSession.getUserId(), report.getCoveReportUid().getUid(), result, report.getId());
  }
}
