/*
 * Shows the notices for the user whose uid is stored in preferences as a paged list with
 * pull-to-refresh and load-more. Both gestures and the error view's retry go through
 * onLoadingTask, which asks the presenter for the page held in pageIndex. The presenter answers
 * through onInvalidateListAndMore or onError with a page number. Page 1 replaces the adapter's
 * items and later pages append, while a failed load-more rolls pageIndex back. Tapping a notice
 * opens its secret's detail page.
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
import com.ralvovio.hollow.entity.NoticePeopleEntity;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.adapter.topic.NoticeToMeIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 关于我的-通知
 */
@RequestPresenter(Presenter.class)
public class NoticeToMePage extends BaseActivity<Presenter> implements
		ViewCallBack<ResponseInfo>,  ViewEventListener<NoticePeopleEntity> {

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	@BindView(R.id.refresh)
	SmartRefreshLayout mRefresh;

	@BindView(R.id.multiStateView)
	MultiStateView mMultiStateView;

	/**
	 * Page to request next. It starts at 1, is reset to 1 on refresh, and is raised by one per
	 * load-more before the request is sent.
	 */
	int pageIndex = 1;
	RecyclerMultiAdapter mAdapter;
	@Override
	protected int getLayoutResId() {
		return R.layout.list_layout;
	}


	@Override
	protected void initView() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addItemDecoration(new SpacesItemDecoration(this, 4));
		mAdapter = SmartAdapter.empty()
				.map(NoticePeopleEntity.class, NoticeToMeIV.class)
				.listener(this)
				.into(mRecyclerView);
		// The loading state stays up until the first result or error callback replaces it.
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
	}

	@Override
	protected void setUpListener() {
		mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				pageIndex++;
				onLoadingTask();
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				pageIndex = 1;
				onLoadingTask();
			}
		});

		// Tapping the error view retries with the current pageIndex, so a failed first load asks
		// for page 1 again.
		mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR)
				.setOnClickListener(v -> {
					mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
					onLoadingTask();
				});
	}

	@Override
	protected void onLoadingTask() {
		getPresenter().getNotice(PrefserHelperUtil.getUid(), pageIndex);
	}

	@Override
	public void onInvalidateUI(ResponseInfo data, String tag) {

	}

	@Override
	public void onInvalidateListAndMore(ResponseInfo text, String tag, int page) {
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
		List<NoticePeopleEntity> list = (List<NoticePeopleEntity>) text.getData();
		// 1 means a fresh load, anything else appends the next page
		if(page == 1){
			mAdapter.setItems(list);
		}else {
			mAdapter.addItems(list);
		}
		// Both indicators are stopped because the callback does not say which gesture started the
		// request.
		mRefresh.finishRefresh();
		mRefresh.finishLoadMore();
	}

	@Override
	public void onError(Throwable throwable, int page) {
		// The state view, the refresh layout and page are passed along. A failed load-more steps
		// pageIndex back so the same page is asked for again.
		if (page > 1 && page == pageIndex) {
			pageIndex--;
		}
		mResultErrorHelper.handler(this, throwable, mMultiStateView, mRefresh, page);
	}

	@Override
	public void onViewEvent(int what, NoticePeopleEntity item, int position, View view) {
		// 1000: item clicked
		if(what == 1000){
			navigator.toSecretDetailPage(this, null, item.getSecretId(), "msg_secret");
		}
	}
}
