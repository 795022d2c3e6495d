/*
 * Lets the user search for accounts by a typed keyword in one of two search modes, list the
 * matches and lift the block on a chosen account. Each search button sets searchType and calls
 * startSearch, which sends uid, the keyword and the mode to the Presenter. The results arrive in
 * onInvalidateListAndMore, which fills the list. Tapping an item's operation button stores that
 * item in userEntity and opens a popup menu. The menu handler reads userEntity to open the profile
 * or to send the unlock request, and a successful unlock reaches onInvalidateUI.
 */
package com.ralvovio.hollow.view.review.ft;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import butterknife.BindView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.view.adapter.user.UserIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;

import java.util.List;

public class UnlockFragment extends LazyFragment<Presenter> implements
        ViewCallBack<ResponseInfo>, ViewEventListener<UserEntity>, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_topic)
    EditText etTopic;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.btn_like_search)
    Button btnLikeSearch;
    RecyclerMultiAdapter mAdapter;
    int pageIndex = 1;
    /**
     * searchType is "1" for the plain search button and "2" for the like-search button, and it is
     * sent with each search; uid is read from PrefserHelperUtil in initView and sent as the
     * requester id.
     */
    String searchType, uid;
    /**
     * The user whose operation button was tapped last; onMenuItemClick and unlock both act on this
     * entity, so onViewEvent must set it before the menu can appear.
     */
    UserEntity userEntity;

    @Override
    protected int getLayoutResId() {
        return R.layout.unlock_layout;
    }

    @Override
    protected Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is prepared, the fragment is visible and canLoadData allows it,
        // and then isLoaded marks the load as done. Here onLoadingTask does nothing, so the list
        // stays empty until a search.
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
        // Maps each UserEntity to a UserIV item view and registers this fragment as the listener,
        // so item button taps reach onViewEvent.
        mAdapter = SmartAdapter.empty()
                .map(UserEntity.class, UserIV.class)
                .listener(this)
                .into(mRecyclerView);
    }

    @Override
    protected void setUpListener() {
        btnSearch.setOnClickListener(v -> {
            searchType = "1";
            startSearch();
        });
        btnLikeSearch.setOnClickListener(v -> {
            searchType = "2";
            startSearch();
        });
    }

    private void startSearch() {
        // The keyword is trimmed, so a blank or whitespace-only entry returns before the wait
        // dialog is shown and no request is sent.
        String key = etTopic.getText().toString().trim();
        if(StringUtils.isEmpty(key))
            return;
        showWaitDialog();
        getPresenter().searchUser(uid, key, searchType);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_look:
                navigator.toOtherHomePage(getContext(), userEntity);
                break;
            case R.id.action_unlock:
                // Only statuses 4 and 5 go on to unlock; any other status shows a toast saying the
                // account status is normal and sends nothing.
                if(userEntity.getUserStatus() != 4 && userEntity.getUserStatus() != 5) {
                    ToastUtil.showShortToast("该用户账号状态正常");
                    return false;
                }
                unlock();
                break;
        }
        return false;
    }

    private void unlock() {
        showWaitDialog();
        getPresenter().unlock(uid, userEntity.getUid());
    }

    @Override
    public void onInvalidateUI(ResponseInfo info, String msg) {
        hideWaitDialog();
        // A successful unlock empties the result list, so the user must search again to see the
        // account's new state.
        mAdapter.clearItems();
        ToastUtil.showShortToast("解封成功");
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo info, String msg, int page) {
        hideWaitDialog();
        // Unchecked cast: the response data is taken to be a list of UserEntity. Each result
        // replaces the whole list because this screen does not page.
        List<UserEntity> items = (List<UserEntity>) info.getData();
        mAdapter.setItems(items);
    }

    @Override
    public void onError(Throwable e, int page) {
        // Passes null for both the state view and the refresh layout because this fragment binds
        // neither.
        mResultErrorHelper.handler(getContext(), e, null, null, page);
    }

    private void showMoreMenu(UserEntity userEntity, View anchor) {
        // Builds the popup from unlock_menu, anchored at the tapped view, with this fragment
        // handling its item clicks.
        PopupMenu popup = new PopupMenu(getContext(), anchor);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.unlock_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public void onViewEvent(int action, UserEntity userEntity, int position, View anchor) {
        switch (action) {
            // operation button of a user item
            case 1000:
                // Stored before the menu is shown because the menu callback receives only the
                // MenuItem and not the row.
                this.userEntity = userEntity;
                showMoreMenu(userEntity, anchor);
                break;
        }
    }

    @Override
    protected void onLoadingTask() {
    }
}
