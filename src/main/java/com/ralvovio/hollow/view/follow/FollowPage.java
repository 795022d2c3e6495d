/*
 * Lists users page by page in one of three modes, chosen by the "type" intent extra. "fans" loads
 * the user's fans, while "follow" and "find" both load the users they follow. The mode is copied
 * into the static CACHE_type, which the title, the request and tap handling all switch on. Refresh
 * restarts at page 1 and load-more raises pageIndex. Each request returns through
 * onInvalidateListAndMore or onError. An item event of view type 1002 opens a menu whose remove
 * action calls cancelFollow, and the "user_follow" response then drops the remembered row. In
 * "find" mode, tapping a user returns the user to the caller instead of opening a profile.
 */
package com.ralvovio.hollow.view.follow;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.adapter.follow.FollowIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@RequestPresenter(Presenter.class)
public class FollowPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<Object>, PopupMenu.OnMenuItemClickListener {

    /**
     * Bound by FollowPage_ViewBinding; null before binding and after unbind.
     */
    MultiStateView mMultiStateView;
    SmartRefreshLayout mRefresh;
    RecyclerView recyclerView;

    RecyclerMultiAdapter mAdapter;

    /**
     * Row and user picked by the last 1002 event. onMenuItemClick and the "user_follow" response
     * both rely on them still matching the list.
     */
    int removePosition;

    UserEntity removeUser;

    /**
     * One-based page of the latest request. Refresh resets it to 1, and onError rolls it back when
     * the newest later page fails.
     */
    int pageIndex = 1;

    /**
     * Static, so it is shared by every instance; each page sets it again when it resumes.
     */
    public static String CACHE_type;

    /**
     * Current user's id from PrefserHelperUtil. It is read once in initView and sent with every
     * list and cancel request.
     */
    String uid;

    private static final String INTENT_TYPE = "type";

    /**
     * Builds the intent this page expects. type should be "fans", "follow" or "find"; any other
     * value gives an empty title and sends no request.
     */
    public static Intent getCallingIntent(Context context, String type) {
        Intent i = new Intent(context, FollowPage.class);
        i.putExtra(INTENT_TYPE, type);
        return i;
    }

    @Override
    protected void getIntentData() {
        CACHE_type = getIntent().getStringExtra(INTENT_TYPE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CACHE_type = getIntent().getStringExtra(INTENT_TYPE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        String title = "";
        switch (CACHE_type) {
            case "fans":
                title = "我的粉丝";
                break;
            case "follow":
                title = "我的关注";
                break;
            case "find":
                title = "联系人";
                break;
        }
        return title;
    }

    @Override
    protected void initView() {
        uid = PrefserHelperUtil.getUid();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacesItemDecoration(this, 1.0F));
        mAdapter =
                SmartAdapter.empty()
                        .map(UserEntity.class, FollowIV.class)
                        .listener(this)
                        .into(recyclerView);
        // The loading state stays until onInvalidateListAndMore shows content or onError passes
        // the view to mResultErrorHelper.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    protected void setUpListener() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh re-enables load-more and restarts at page 1, so the next response
                // replaces the list.
                mRefresh.setEnableLoadMore(true);
                pageIndex = 1;
                onLoadingTask();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request. If that page fails, onError lowers it again, so the
                // next load-more asks for the same page.
                pageIndex++;
                onLoadingTask();
            }
        });
    }

    @Override
    protected void onLoadingTask() {
        // "follow" and "find" share one request; they differ only in what a tap does.
        switch (CACHE_type) {
            case "fans":
                getPresenter().userFansList(uid, pageIndex);
                break;
            case "follow":
            case "find":
                getPresenter().userFollowList(uid, pageIndex);
                break;
        }
    }

    @Override
    public void onInvalidateUI(ResponseInfo responseInfo, String tag) {
        switch (tag) {
            case "user_follow":
                // Removes the row saved by the 1002 event. For example, removing position 2 from a
                // five-user list hands the adapter the other four, and later rows move up one
                // place.
                List<UserEntity> followList = mAdapter.getListItems();
                followList.remove(removePosition);
                mAdapter.setItems(followList);
                // 刷新视图
                break;
        }
    }

    @Override
    public void onError(Throwable e, int page) {
        // Only a failure of the newest page rolls back. If page 3 fails while pageIndex is 3, it
        // becomes 2 and the next load-more requests 3 again. A failure on page 1 is never rolled
        // back.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        mResultErrorHelper.handler(this, e, mMultiStateView, mRefresh, page);
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo responseInfo, String tag, int page) {
        // Unchecked cast: the list requests must return a list of UserEntity as their data.
        List<UserEntity> userList = (List<UserEntity>) responseInfo.getData();
        // Page 1 replaces the items; any other page appends them.
        if (page == 1) {
            mAdapter.setItems(userList);
        } else {
            mAdapter.addItems(userList);
        }
        // Both finish calls run whichever gesture started the request, so the refresh header and
        // the load-more footer both stop.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    private void showMoreMenu(View itemView) {
        PopupMenu popupMenu = new PopupMenu(this, itemView);
        // The menu is anchored to the view of the tapped item.
        popupMenu.getMenuInflater().inflate(R.menu.main_remove_follow, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_remove_follow) {
            // Asks to remove removeUser, passing the current uid second. The list changes only
            // when the "user_follow" response arrives.
            getPresenter().cancelFollow(removeUser.getUid(), uid);
        }
        return false;
    }

    @Override
    public void onViewEvent(int viewType, Object item, int position, View view) {
        switch (viewType) {
            case 1000:
                UserEntity user = (UserEntity) item;
                switch (CACHE_type) {
                    case "fans":
                        navigator.toOtherHomePage(this, user);
                        break;
                    case "follow":
                        navigator.toOtherHomePage(this, user);
                        break;
                    case "find":
                        // In "find" mode the page acts as a picker: it returns the user's id, nick
                        // name and type "user" with result code 1004, then closes.
                        Intent i = new Intent();
                        i.putExtra("id", user.getUid());
                        i.putExtra("name", user.getNickName());
                        i.putExtra("type", "user");
                        setResult(1004, i);
                        this.finish();
                        break;
                }
                break;
            case 1002:
                removePosition = position;
                removeUser = (UserEntity) item;
                showMoreMenu(view);
                break;
        }
    }
}
