/*
 * A lazily loaded tab listing report entries page by page. Each row opens a popup menu whose
 * actions send a status for the report or open its secret detail page. Loading follows one
 * pattern: onLoadingTask requests pageIndex, results arrive in onInvalidateListAndMore or onError,
 * and refresh, load-more and retry adjust pageIndex first. A status action shows a wait dialog.
 * When onInvalidateUI arrives, it hides the dialog after 300 ms and reloads page 1. The menu acts
 * on mReport, which onViewEvent sets before the menu opens.
 */
package com.ralvovio.hollow.view.review.ft;

import android.os.Handler;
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
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.Report;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.view.adapter.report.ReportInfoIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ReportReviewFt extends LazyFragment<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<Report>,
		PopupMenu.OnMenuItemClickListener {

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@BindView(R.id.refresh)
	SmartRefreshLayout mRefresh;
	@BindView(R.id.multiStateView)
	MultiStateView mMultiStateView;
	/**
	 * The page of the last request. It is reset to 1 by refresh and onInvalidateUI, raised by
	 * load-more, and lowered by onError after a failed load-more.
	 */
	int pageIndex = 1;
	RecyclerMultiAdapter mAdapter;
	/**
	 * The row whose menu was opened last; every menu action reads it.
	 */
	Report mReport;
	String uid;

	@Override
	protected Presenter createPresenter() {
		return new Presenter();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.common_state_refresh_list;
	}

	@Override
	protected void lazyLoad() {
		// Loads only after the base class marks the view prepared and the tab visible, and
		// canLoadData allows it.
		if (!isPrepared || !isVisible) return;
		if (!canLoadData()) return;
		// Marked before the request is sent, so it records a load attempt, not a result.
		isLoaded = true;
		onLoadingTask();
	}

	@Override
	protected void initView() {
		uid = PrefserHelperUtil.getUid();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mRecyclerView.addItemDecoration(new SpacesItemDecoration(getContext(), 8));
		mAdapter = SmartAdapter.empty()
				.map(Report.class, ReportInfoIV.class)
				.listener(this)
				.into(mRecyclerView);
		// The loading state holds until a page arrives or the error helper replaces it.
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
	}

	@Override
	protected void onLoadingTask() {
		// Requests page pageIndex of report entries for the cached uid.
		getPresenter().getReportInfo(uid, pageIndex);
	}

	@Override
	protected void setUpListener() {
		mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Raised before the request so onError can compare the failed page with it.
				pageIndex++;
				onLoadingTask();
			}

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				pageIndex = 1;
				onLoadingTask();
			}
		});

		// Retry repeats the current page number. A failed load-more has already stepped it back.
		mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
				.setOnClickListener(v -> {
					mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
					onLoadingTask();
				});
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_banned:
				// Six items send a fixed status string through reportAction, and the detail item
				// navigates instead. Items not listed do nothing.
				reportAction("3");
				break;
			case R.id.action_pass:
				reportAction("1");
				break;
			case R.id.action_ignore:
				reportAction("2");
				break;
			case R.id.action_look_detail:
				// Navigation happens only when the report carries a non-empty secret id; otherwise
				// the item does nothing.
				if (!StringUtils.isEmpty(mReport.getSecretId()))
					navigator.toSecretDetailPage(getActivity(), null, mReport.getSecretId(), "msg_secret");
				break;
			case R.id.action_del:
				reportAction("4");
				break;
			case R.id.action_ban_device:
				reportAction("5");
				break;
		}

		// The click is reported as not consumed in every case.
		return false;
	}

	private void reportAction(String status) {
		// The wait dialog stays open until onInvalidateUI hides it.
		showWaitDialog();
		// Sends the preference uid, the uid from the report's getCoveReportUid, the status and the
		// report id, so mReport must already be set.
		getPresenter().reportAction(PrefserHelperUtil.getUid(), mReport.getCoveReportUid().getUid(), status, mReport.getId());
	}

	@Override
	public void onInvalidateUI(ResponseInfo data, String tag) {
		// A Handler created without a looper argument posts to the calling thread's looper. The
		// dialog is hidden and page 1 is reloaded 300 ms after the callback.
		new Handler().postDelayed(() -> {
			hideWaitDialog();
			pageIndex = 1;
			onLoadingTask();
		}, 300);

	}

	@Override
	public void onInvalidateListAndMore(ResponseInfo result, String tag, int pageIndex) {

		// The parameter pageIndex shadows the field and names the page this result is for.
		List<Report> data = (List<Report>) result.getData();
		// Page 1 replaces the list and later pages append. For example, the reload after
		// onInvalidateUI returns page 1 and replaces everything shown.
		if (pageIndex == 1) {
			mAdapter.setItems(data);
		} else {
			mAdapter.addItems(data);
		}
		// Both indicators are finished because either gesture may have started the request.
		mRefresh.finishLoadMore();
		mRefresh.finishRefresh();
		// Leaves the loading or error state as soon as any page arrives.
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
	}

	@Override
	public void onError(Throwable e, int page) {
		// If load-more raised pageIndex from 2 to 3 and page 3 fails, it returns to 2 so retry or
		// load-more asks for 3 again. A failed page 1 or a stale page leaves it unchanged.
		if (page > 1 && page == pageIndex) {
			pageIndex--;
		}
		mResultErrorHelper.handler(getContext(), e, mMultiStateView, mRefresh, page);
	}

	private void showMoreMenu(@NonNull Report data, View view) {
		PopupMenu popupMenu = new PopupMenu(getContext(), view);
		MenuInflater inflater = popupMenu.getMenuInflater();
		// identity 4 gets the extended review menu
		if (PrefserHelperUtil.getUserInfo().getUserIdentity() == 4) {
			// Both menus route clicks to onMenuItemClick.
			inflater.inflate(R.menu.menu_review_super_action, popupMenu.getMenu());
		} else {
			inflater.inflate(R.menu.menu_review_action, popupMenu.getMenu());
		}
		popupMenu.setOnMenuItemClickListener(this);
		popupMenu.show();
	}

	@Override
	public void onViewEvent(int eventType, Report data, int position, View view) {
		switch (eventType) {
			// Only event type 1000 opens the menu; the row is saved first so the chosen action
			// targets it.
			case 1000:
				mReport = data;
				showMoreMenu(data, view);
				break;
		}
	}
}
