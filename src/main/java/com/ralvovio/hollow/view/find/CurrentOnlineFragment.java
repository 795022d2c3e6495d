/*
 * Shows a paged list of online UserBusiness items and lets the user send their own card to a row's
 * user or start a forced chat. onLoadingTask fetches the user's own business and the current page
 * of the online list. List results arrive in onInvalidateListAndMore and single results in
 * onInvalidateUI, each switched on a request tag. The refresh and load-more listeners share
 * pageIndex, and onError rolls it back when a later page fails. Row events from the adapter reach
 * onViewEvent. It gates card sending on a first-time flag and on the stored review status, and
 * asks for confirmation before a forced chat.
 */
package com.ralvovio.hollow.view.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kennyc.view.MultiStateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SpannableEntity;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.entity.UserBusiness;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.view.adapter.business.FindBusinessIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class CurrentOnlineFragment extends LazyFragment<Presenter> implements ViewCallBack<ResponseInfo>,ViewEventListener<Object> {

    @BindView(R.id.recycler_view)
    RecyclerView mRvOnlineUser;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    RecyclerMultiAdapter mBusinessAdapter;


    /**
     * Starts at 1; load-more increments it before requesting, and refresh resets it to 1.
     */
    int pageIndex = 1;
    /**
     * Read once in initView. The own-business and send requests read the uid from preferences on
     * each call instead.
     */
    String uid;

    @Override
    protected void lazyLoad() {
        // Runs the same request pair as pull-to-refresh, once the fragment first becomes visible.
        onLoadingTask();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //添加菜单
        setHasOptionsMenu(true);
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_business,menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(getContext(),MyBusinessPage.class));
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.current_online_user);
    }

    @Override
    protected Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView() {
        setToolbarBack(true);
        uid = PrefserHelperUtil.getUid();
        StaggeredGridLayoutManager layoutManager =new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        // The list uses a vertical LinearLayoutManager with spacing of 4 between items, and nested
        // scrolling is off.
        mRvOnlineUser.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvOnlineUser.addItemDecoration(new SpacesItemDecoration(getContext(), (float)4));
        mRvOnlineUser.setNestedScrollingEnabled(false);
        // FindBusinessIV draws each UserBusiness item; row events come back to onViewEvent because
        // this fragment is the listener.
        mBusinessAdapter = SmartAdapter.empty()
                .map(UserBusiness.class, FindBusinessIV.class)
                .listener(this)
                .into(mRvOnlineUser);
        // The list shows the loading state until onInvalidateListAndMore switches it to content.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    protected void setUpListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: on page 2, load-more sets pageIndex to 3 and requests page 3; if that
                // fails, onError sets it back to 2.
                pageIndex++;
                loadOnlineBusiness();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh also fetches the user's own business again, through onLoadingTask.
                pageIndex = 1;
                onLoadingTask();
            }
        });
    }

    @Override
    protected void onLoadingTask() {
        // Two separate requests: the own business comes back under tag "business", the list under
        // "online_business".
        getPresenter().getBusiness(PrefserHelperUtil.getUid());
        loadOnlineBusiness();
    }

    private void loadOnlineBusiness(){
        // Sends the uid read in initView with the current pageIndex; onInvalidateListAndMore gets
        // the page number back.
        getPresenter().onlineBusiness(uid, pageIndex);
    }

    private void sendBusiness(String oid){
        showWaitDialog();
        getPresenter().sendBusiness(PrefserHelperUtil.getUid(),
                oid);
    }

    /**
     * Holds the user chosen in event 1014 before the force-chat request, so the force_chat result
     * can build the conversation.
     */
    UserEntity CACHE_user;

    private void forceChat(){
        showWaitDialog();
        getPresenter().forceChat(uid);
    }

    @Override
    public void onInvalidateUI(ResponseInfo info, String requestCode) {
        // The dialog is hidden for every tag. Tags not listed below do nothing else.
        hideWaitDialog();
        switch (requestCode){
            case "send_business":
                ToastUtil.showShortToast("发送成功，静候佳音吧~");
                break;
            case "force_chat":
                // The entity is filled from CACHE_user, so it reflects the most recent 1014
                // selection.
                ConversationListEntity conversationListEntity = new ConversationListEntity();
                conversationListEntity.setFromAccount(CACHE_user.getUid());
                conversationListEntity.setFromName(CACHE_user.getNickName());
                conversationListEntity.setFromPortrait(CACHE_user.getHeadCover());
                conversationListEntity.setServiceVersion(CACHE_user.getServiceVersion());
                ARouter.getInstance().build("/im/conversationPage")
                        .withParcelable("conversation_list_entity",conversationListEntity)
                        .navigation();
                break;
            case "business":
                // Stores the user's own business; onViewEvent later reads its review status from
                // preferences.
                PrefserHelperUtil.saveBusiness((UserBusiness) info.getData());
                break;
        }
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo info, String tag, int page) {
        switch (tag){
            case "online_business":
                List<UserBusiness> businessEntities = (List<UserBusiness>) info.getData();
                // Page 1 replaces the items (first load or refresh), and any later page appends.
                if (page==1) {
                    mBusinessAdapter.setItems(businessEntities);
                }else {
                    mBusinessAdapter.addItems(businessEntities);
                }
                break;
            case "hot_topic_result":
                List<TopicEntity> topicEntities = (List<TopicEntity>) info.getData();
                break;

        }
        // Both finish calls run whatever tag arrived, so whichever gesture is pending ends.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onViewEvent(int eventCode, Object o, int i, View view) {
        switch (eventCode){
            case 1001:
                UserBusiness userBusiness = (UserBusiness) o;
                // While firstSendBusiness is unset or true, a tip is shown instead of sending.
                // Otherwise review status -1, 0 or 2 shows a tip, and any other status sends the
                // card to the row's user.
                if (PrefserHelperUtil.instance().get("firstSendBusiness",Boolean.class,true)){
                   showTip("小提示","撩一下将会向对方发送你的名片，对方同意后才可以开始聊天哦(*^▽^*)");
                }else {
                    if (PrefserHelperUtil.getBusiness().getReviewStatus()==-1){
                        showTip("啊哦","撩一下需要向对方发送名片，你还未创建名片哦，快去创建一个吧~~");
                    }else if (PrefserHelperUtil.getBusiness().getReviewStatus()==0||PrefserHelperUtil.getBusiness().getReviewStatus()==2){
                        showTip("略略略","撩一下需要向对方发送名片，你的名片在审核中或者审核未通过~");
                    }else {
                        sendBusiness(userBusiness.getUserInfo().getUid());
                    }
                }
                break;
            case 1000:
                // Code 1000 treats the item as a TopicEntity and opens its topic page, passing the
                // id as a string.
                TopicEntity topicEntity = (TopicEntity) o;
                SpannableEntity spannableEntity = new SpannableEntity();
                spannableEntity.setName(topicEntity.getName());
                spannableEntity.setId(String.valueOf(topicEntity.getId()));
                navigator.toTopicPage(getContext(),spannableEntity);
                break;
            case 1014:
                // Stored before the dialog opens; the confirm callback only starts the request,
                // and the result handler reads this user.
                CACHE_user =  ((UserBusiness)o).getUserInfo();
                // The 20 is joined into the message text; cancelling does nothing.
                new XPopup.Builder(getActivity()).asConfirm("小提示", "强撩将会消耗"+20+"积分（积分可通过点赞，评论，发帖等获得），确定要继续嘛？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        forceChat();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }).bindLayout(R.layout.dialog_force_chat_tip_layout) .show();
                break;
        }
    }

    private void showTip(String title,String console){
        // Every tip goes through this method, so confirming any of them sets firstSendBusiness to
        // false and later taps skip the first-time tip.
        new XPopup.Builder(getContext()) .asConfirm(title, console, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PrefserHelperUtil.instance().put("firstSendBusiness",false);
                    }
                }).bindLayout(R.layout.dialog_chat_tip_layout) .show();
    }

    @Override
    public void onError(Throwable throwable, int page) {
        hideWaitDialog();
        // Example: pageIndex 3 and page 3 fails, so pageIndex drops to 2 and the next load-more
        // asks for page 3 again. A failure on page 1 or on an older page leaves it alone.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        mResultErrorHelper.handler(getActivity(),throwable,multiStateView,mRefreshLayout,page);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_layout;
    }

}
