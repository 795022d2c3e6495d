/*
 * Shows one feed of secrets, chosen by the type argument, in a paged RecyclerView with
 * pull-to-refresh and load-more, and mixes native express ad views into pages when enough are
 * ready. Loading starts in lazyLoad once the fragment is prepared and visible. onLoadingTask asks
 * the presenter for a page, and the replies come back through onInvalidateListAndMore,
 * onInvalidateUI or onError. Row taps reach onViewEvent and lead to navigation, likes, a report or
 * delete popup menu, or audio playback; the playing row's views are held in fields so the next tap
 * can reset them. EventBus events update the row last opened in detail or the cached uid, and the
 * ad callbacks keep the count of ready ad views used for interleaving.
 */
package com.ralvovio.hollow.view.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.bus.SecretBus;
import com.ralvovio.hollow.bus.UserBus;
import com.ralvovio.hollow.common.Constant;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.entity.UpdateEntity;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.LoginStatus;
import com.ralvovio.hollow.utils.MathUtil;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.utils.VersionHelper;
import com.ralvovio.hollow.view.adapter.AudioSecretIV;
import com.ralvovio.hollow.view.adapter.secret.SecretIV;
import com.ralvovio.hollow.view.adapter.secret.TopIV;
import com.ralvovio.hollow.widget.MediaManager;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.builders.DefaultBindableLayoutBuilder;
import com.ralvovio.hollow.widget.smartadapters.utils.Mapper;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableLayout;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.xiaomi.mipush.sdk.MiPushClient;

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <b> 功能：首页
 * <p>
 */
public class IndexFragment extends LazyFragment<Presenter> implements ViewCallBack<ResponseInfo>,
        ViewEventListener<SecretEntity>, PopupMenu.OnMenuItemClickListener, NativeExpressAD.NativeExpressADListener {

    /**
     * Argument key for the feed type; initVariables copies it into secretType, which goes with
     * every list request and is compared against SecretBus event types.
     */
    public static final String SECRET_TYPE = "type";
    String secretType = "";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    /**
     * One-based page sent to the presenter. Refresh sets it back to 1, load-more increments it,
     * and a failed load-more steps it back in onError.
     */
    int pageIndex = 1;
    String uid;
    /**
     * Details of the row whose more-menu was last opened, captured in onViewEvent case 1002. The
     * menu callback only receives the MenuItem, so report and delTip read the selection from these
     * fields.
     */
    String selectSecretId;
    String selectSecretContent;
    String selectSecretPic = "";
    /**
     * Author uid, set only when the report menu is shown; report sends it as the reported user.
     */
    String reportUid;
    int selectSecretPosition;
    /**
     * Views of the row whose audio is playing; ivAudioAnim being null means nothing is playing.
     */
    private ImageView ivAudioAnim;
    /**
     * Adapter position of the row last opened in the detail page; the SecretBus handler writes the
     * updated entity back at this index.
     */
    int CACHE_position;
    private ImageView mIvPlayStatus;
    private TextView mTvTime;
    /**
     * Seconds counted by the ticker during the current playback; clearPlayStatus resets it to 0.
     */
    int audioPlayTime;
    /**
     * Ticker subscription, kept so that stopping playback or destroying the view can end it.
     */
    Disposable mDisposable;
    SecretEntity cacheSecretEntity;
    /**
     * First visible adapter position from the last scroll callback, -1 until the list has scrolled
     * at least once.
     */
    int viewTopItem = -1;
    boolean isScroll;
    /**
     * autoId of the last item of the latest page, sent as a cursor with the next request; refresh
     * sets it back to 0.
     */
    int lastAutoId = 0;
    List<SecretEntity> mSecretEntityList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so Event and userEven fire only while
        // the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initVariables(Bundle arguments) {
        secretType = arguments.getString(SECRET_TYPE);
    }

    @Override
    protected void lazyLoad() {
        // All three conditions must hold; isLoaded is set before any request starts.
        if (!isPrepared || !isVisible || !canLoadData()) {
            return;
        }
        isLoaded = true;
        // Ads are requested before the first page, so if they arrive first, that page can already
        // be interleaved, because interleaving needs loadAdSize above 1.
        openAd();
        checkVersion();
        onLoadingTask();
    }

    @Override
    protected Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView() {
        // Registers the stored uid as the push alias and caches it; userEven later replaces the
        // cached uid.
        MiPushClient.setAlias(getContext(), PrefserHelperUtil.getUid(), "");
        uid = PrefserHelperUtil.getUid();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // All three row views are mapped to SecretEntity; because multimapping is allowed,
        // viewType below picks one per item.
        mAdapter = SmartAdapter.empty()
                .map(SecretEntity.class, SecretIV.class)
                .map(SecretEntity.class, AudioSecretIV.class)
                .map(SecretEntity.class, TopIV.class)
                .builder(new DefaultBindableLayoutBuilder() {
                    @Override
                    public Class<? extends BindableLayout> viewType(Object o, int i, Mapper mapper) {
                        // Type "audio_secret" gives the audio row and "top" the top row; any other
                        // value, including an empty one, gives SecretIV.
                        if (o instanceof SecretEntity) {
                            SecretEntity m = (SecretEntity) o;
                            if (!StringUtils.isEmpty(m.getType()) && m.getType().equals("audio_secret"))
                                return AudioSecretIV.class;
                            if (!StringUtils.isEmpty(m.getType()) && m.getType().equals("top"))
                                return TopIV.class;
                            return SecretIV.class;
                        } else {
                            return AudioSecretIV.class;
                        }
                    }

                    @Override
                    public boolean allowsMultimapping() {
                        return true;
                    }
                }).listener(this)
                .into(mRecyclerView);


        // Stays in the loading state until onInvalidateListAndMore shows content or the error
        // helper, which is given this view, changes it.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Both values recorded here are read by onTask4RefreshAnd2Top.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                viewTopItem = linearLayoutManager.findFirstVisibleItemPosition();
                // whether the list can still scroll up, i.e. is not at the top
                isScroll = mRecyclerView.canScrollVertically(-1);
            }

        });
    }

    private void openAd() {
        // Ads are skipped for one fixed uid and requested for every other uid.
        if (!PrefserHelperUtil.getUid().equals("1543615043476"))
            initNativeExpressAD();
    }

    /**
     * Scrolls to the top when the list is scrolled, and refreshes only when it is already at the
     * very top. Example: first visible 3 gives a smooth scroll; first visible 0 with row 0 partly
     * hidden (still scrollable up) also scrolls; 0 and not scrollable calls autoRefresh. While
     * viewTopItem is still -1, neither branch runs.
     */
    public void onTask4RefreshAnd2Top() {

        if (viewTopItem > 0) {
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            if (viewTopItem == 0) {
                if (isScroll)
                    mRecyclerView.smoothScrollToPosition(0);
                else
                    mRefresh.autoRefresh();
            }
        }
    }

    /**
     * Built in initView; every list update and row change goes through it.
     */
    RecyclerMultiAdapter mAdapter;


    //SDK参数说明详见接入文档
    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        // The position ID depends on night mode; both branches build the manager the same way,
        // with the Activity as context.
        String posID = "DAY_AD_POS_ID";
        if (PrefserHelperUtil.getIsNight()) {
            posID = "NIGHT_AD_POS_ID";
            mADManager = new NativeExpressAD(getActivity(), adSize, posID, this); // 这里的Context必须为Activity
        } else {
            mADManager = new NativeExpressAD(getActivity(), adSize, posID, this); // 这里的Context必须为Activity
        }
        // Requests 10 ads; the outcome arrives later through onADLoaded, onNoAD or onRenderFail.
        mADManager.loadAD(10); // 加载的广告数量
    }


    @Override
    protected void setUpListener() {
        // Refresh restarts at page 1 with the cursor cleared, so onInvalidateListAndMore replaces
        // the list instead of appending.
        mRefresh.setOnRefreshListener((layout) -> {
            pageIndex = 1;
            lastAutoId = 0;
            onLoadingTask();
        });
        // Load-more bumps the page before the request and keeps lastAutoId from the previous page
        // as the cursor.
        mRefresh.setOnLoadMoreListener((layout) -> {
            pageIndex++;
            onLoadingTask();
        });
        // Tapping the error view shows loading again and retries the current page.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(v -> {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            onLoadingTask();
        });
    }


    @Override
    protected void onLoadingTask() {
        mRefresh.setEnableLoadMore(true);
        // The reply reaches onInvalidateListAndMore with the page number, or onError on failure.
        getPresenter().getListSecret(secretType, uid, pageIndex, Constant.HAVE_AUDIO, lastAutoId);
        // Each load also asks for the upload token; onInvalidateUI saves it under the tag "token".
        getPresenter().getQNToken("1");

    }

    private void checkVersion() {
        // Only the "complex" feed runs the version check.
        if (secretType.equals("complex"))
            getPresenter().checkVersion();
    }

    private void report(String reason) {
        // The wait dialog is hidden again in onInvalidateUI or onError.
        showWaitDialog(getString(R.string.loading));
        // Uses the fields captured in onViewEvent case 1002, so it reports the row whose menu was
        // opened.
        getPresenter().report(uid, reportUid, 1, selectSecretPic, reason, selectSecretContent, selectSecretId, "");
    }

    @Subscribe
    public void Event(SecretBus event) {
        // A matching type replaces the entity at CACHE_position, set when that row's detail page
        // was opened. A "refresh" event reloads the list only in the "complex" feed.
        if (event.getType().equals(secretType)) {
            mAdapter.getListItems().set(CACHE_position, event.getSecretEntity());
            mAdapter.notifyItemChanged(CACHE_position);
        } else if (event.getType().equals("refresh") && secretType.equals("complex"))
            mRefresh.autoRefresh();
    }


    @Subscribe()
    public void userEven(UserBus event) {
        // Events without a user entity leave the cached uid unchanged.
        if (event.getUserEntity() != null)
            uid = event.getUserEntity().getUid();
    }

    @Override
    public void onViewEvent(int eventType, SecretEntity secretEntity, int position, View view) {
        switch (eventType) {
            case 1000:
                // Opening detail requires login; the position is remembered so a later SecretBus
                // event can update this row.
                if (LoginStatus.isLogin(getContext())) {
                    CACHE_position = position;
                    navigator.toSecretDetailPage((Activity) getContext(), secretEntity, "", secretType);
                }
                break;
            case 1002:

                if (LoginStatus.isLogin(getContext())) {
                    Log.i("秘密体", secretEntity.toString());
                    selectSecretId = secretEntity.getScId();
                    String content = secretEntity.getContent();
                    if (!StringUtils.isEmpty(content)) {
                        selectSecretContent = content;
                        // Example: a 40-character text becomes its first 29 characters plus "...",
                        // text of up to 30 characters stays whole, and empty content gets a fixed
                        // label.
                        if (selectSecretContent.length() > 30)   //把内容长度限制到30内
                            selectSecretContent = content.substring(0, 29) + "...";
                    } else {
                        selectSecretContent = "语音秘密";
                    }
                    // Reset to empty so a picture from an earlier selection is not reported with
                    // this row.
                    if (!StringUtils.isEmpty(secretEntity.getPic())) {
                        selectSecretPic = secretEntity.getPic();
                    } else {
                        selectSecretPic = "";
                    }
                    selectSecretPosition = position;
                    showMoreMenu(secretEntity, view);
                }
                break;
            case 1007:
                // For 保密 users, no profile page is opened, except for the uid compared here.
                if ("保密".equals(secretEntity.getUsex()) && !PrefserHelperUtil.getUid().equals("1543615043476")) {
                    return;
                } else
                    navigator.toOtherHomePage(getContext(), secretEntity.getUserInfo());
                break;
            case 1009:
                String articlePath = secretEntity.getArticlePath();
                // Opens the entity's article path in the HTML5 page under the "load_url" key.
                navigator.toHtml5Page(getContext(), "load_url", articlePath);
                break;

            case 1015:
                likeSecret(secretEntity, position);
                break;
            case 1004:
                Log.i("长按-----", "----");
                break;
            case 1013: { // 这里的思路是设置一个缓存，记录可能出现之前的条目恢复默认样式因为这部分样式是放在备用控件视图上的

                // If audio is playing, its row is reset first. Tapping the same row again (same
                // scId) only stops it, while a different row starts playing; with nothing playing,
                // the tapped row starts.
                if (ivAudioAnim != null) {
                    clearPlayStatus(cacheSecretEntity);
                    if (cacheSecretEntity == null || !secretEntity.getScId().equals(cacheSecretEntity.getScId()))
                        initPlayStatus(view, secretEntity);
                } else {
                    initPlayStatus(view, secretEntity);
                }
                break;
            }
        }

    }

    private void likeSecret(SecretEntity secretEntity, int position) {
        if (secretEntity != null)
            getPresenter().likeSecret(secretEntity.getScId(), uid);
        // Updates the row at once without waiting for the server: love "0" with likeNum 5 becomes
        // love "1" with 6, and a second tap goes back to "0" and 5.
        secretEntity.setLikeNum(secretEntity.getLove().equals("0") ? secretEntity.getLikeNum() + 1 : secretEntity.getLikeNum() - 1);
        secretEntity.setLove(secretEntity.getLove().equals("0") ? "1" : "0");
        mAdapter.getListItems().set(position, secretEntity);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Stops the ticker and restores the idle icon, the still animation frame and the full duration
     * text on the cached row views, then nulls those views, which marks that nothing is playing.
     * It needs the views set by initPlayStatus.
     */
    private void clearPlayStatus(SecretEntity secretEntity) {
        if (mDisposable != null)
            mDisposable.dispose();
        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
        ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
        mTvTime.setText(secretEntity.getAudioSecond() + "''");
        ivAudioAnim = null;
        mIvPlayStatus = null;
        mTvTime = null;
        audioPlayTime = 0;
        MediaManager.reset();
    }

    private void initPlayStatus(View view, SecretEntity secretEntity) {
        // Remembers the entity and looks up the play views inside the tapped row, so
        // clearPlayStatus can later reset exactly this row.
        cacheSecretEntity = secretEntity;
        ivAudioAnim = view.findViewById(R.id.iv_play_anim);
        mIvPlayStatus = view.findViewById(R.id.iv_play);
        mTvTime = view.findViewById(R.id.tv_play_time);
        // Reset before playing so any earlier playback stops first.
        MediaManager.reset();
        ivAudioAnim.setBackgroundResource(R.drawable.secret_audio_play_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAudioAnim.getBackground();
        animationDrawable.start();
        // The audio address is the entity's pic value appended to a fixed media base address.
        MediaManager.playSound(getContext(), "http://media.example/" + secretEntity.getPic(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the ticker stops and the row is restored, then
                        // clearPlayStatus also drops the cached views.
                        if (mDisposable != null)
                            mDisposable.dispose();
                        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
                        ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
                        MediaManager.release();
                        clearPlayStatus(secretEntity);
                    }
                }, new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_play_secret);
                        // The countdown starts only after the player is prepared, so buffering
                        // time is not counted; audioSecond must parse as an integer.
                        interval(mTvTime, Integer.parseInt(secretEntity.getAudioSecond()));
                    }
                }
        );
    }

    private void interval(TextView mTvNoPlayTime, int all_time) {
        // Emits once per second on the main thread and never completes by itself, so
        // clearPlayStatus and onDestroyView dispose it.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription so playback stop or view teardown can dispose it.
                        mDisposable = d;
                        Log.i("觀察", "onSubscribe");
                    }

                    @Override
                    public void onNext(Long count) {
                        // Shows the remaining seconds: for a 15-second clip, the third tick shows
                        // 15 - 3 = 12''.
                        audioPlayTime += 1;
                        int time = all_time - audioPlayTime;
                        mTvNoPlayTime.setText(time + "''");
                        Log.i("進度", MathUtil.division(audioPlayTime, Integer.valueOf(all_time)) + "");
                    }
                });
    }

    private void showMoreMenu(SecretEntity secretEntity, View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        // Rows by other users get the report menu, unless the current uid is one of two fixed
        // values; own rows and those uids get the delete menu.
        if (!secretEntity.getUserInfo().getUid().equals(uid) && !uid.equals("2c0b6886ffbe4e111a2f18244ab6c9f0") && !uid.equals("110")) {
            reportUid = secretEntity.getUserInfo().getUid();
            inflater.inflate(R.menu.menu_report, popupMenu.getMenu());
        } else {
            inflater.inflate(R.menu.menu_del, popupMenu.getMenu());
        }
        // Menu clicks go to onMenuItemClick, which reads the selection fields set before this
        // call.
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each report item sends its own fixed reason label, and delete asks for confirmation
        // first. Returning false leaves the click unconsumed.
        switch (item.getItemId()) {
            case R.id.action_report_vulgar:
                report("低俗色情");
                break;
            case R.id.action_report_molest:
                report("侮辱骚扰");
                break;
            case R.id.action_report_fraud:
                report("欺诈内容");
                break;
            case R.id.action_report_other:
                report("其他行为");
                break;
            case R.id.action_del_secret:
                delTip();
                break;
        }
        return false;
    }

    private void delTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(R.string.sure_del_secret);
        builder.setPositiveButton("取消", (dialog, which) -> {
        });
        builder.setNegativeButton("确定", (dialog, which) -> {

            // Confirming removes the row at the remembered position from the adapter's list before
            // the server call, so the list updates at once.
            List<SecretEntity> items = (List<SecretEntity>) mAdapter.getListItems();
            items.remove(selectSecretPosition);
            mAdapter.setItems(items);
            getPresenter().delMySecret(selectSecretId, uid);
        });
        builder.show();
    }


    @Override
    public void onInvalidateUI(ResponseInfo responseInfo, String tagName) {
        // Every reply hides the wait dialog first, including replies to requests that never showed
        // one.
        hideWaitDialog();
        if (!StringUtils.isEmpty(tagName))
            switch (tagName) {
                case "report_success":
                    ToastUtil.showShortToast(getString(R.string.report_success));
                    break;
                case "token":
                    // The token string is stored in preferences for later uploads.
                    PrefserHelperUtil.saveQNToken((String) responseInfo.getData());
                    break;
            }
        else {
            // Replies with no tag are read as update info; the dialog appears only when the
            // returned version code is above 1266.
            UpdateEntity updateEntity = (UpdateEntity) responseInfo.getData();
            if (1266 < updateEntity.getVersionCode())
                VersionHelper.showUpdateDialog(getActivity(), updateEntity);
        }
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo responseInfo, String tagName, int page) {
        // Each item in the page is tagged with this feed's type.
        mSecretEntityList = (List<SecretEntity>) responseInfo.getData();

        // The last item's autoId becomes the cursor for the next load-more request.
        lastAutoId = mSecretEntityList.get(mSecretEntityList.size() - 1).getAutoId();
        for (int i = 0; i < mSecretEntityList.size(); i++) {
            mSecretEntityList.get(i).setLoadType(secretType);
        }
        // Page 1 replaces the adapter contents; any other page appends.
        if (page == 1) {
            // Ads are mixed in only while more than one ad view is ready; otherwise the page is
            // used as it is.
            if (loadAdSize > 1) {
                List<SecretEntity> secretEntities = new ArrayList();
                for (int i = 0; i < mSecretEntityList.size(); i++) {
                    // An ad goes before every tenth item (indices 10, 20, …) and before the
                    // second-to-last item. Example with 20 items and 10 ready ads: ad view 9 goes
                    // before item 10 and ad view 8 before item 18, leaving loadAdSize at 8. Ad
                    // views are taken from the end of mAdViewList backwards.
                    if (i != 0 && i % 10 == 0) {
                        // Runs before the list is read, so a count of 1 is reset to the full list
                        // size and a low count requests more ads.
                        observedAdSize();
                        SecretEntity secretEntity = new SecretEntity();
                        secretEntity.setmAdView(mAdViewList.get(loadAdSize - 1));
                        secretEntity.setBooleanAds(true);
                        secretEntities.add(secretEntity);
                        secretEntities.add(mSecretEntityList.get(i));
                        loadAdSize--;
                    } else if (i == mSecretEntityList.size() - 2) {
                        observedAdSize();
                        SecretEntity secretEntity = new SecretEntity();
                        secretEntity.setmAdView(mAdViewList.get(loadAdSize - 1));
                        secretEntity.setBooleanAds(true);
                        secretEntities.add(secretEntity);
                        secretEntities.add(mSecretEntityList.get(i));
                        loadAdSize--;
                    } else {
                        secretEntities.add(mSecretEntityList.get(i));
                    }
                }
                mAdapter.setItems(secretEntities);
            } else {
                mAdapter.setItems(mSecretEntityList);
            }
        } else {
            // Later pages use the same interleaving but append to the list instead of replacing
            // it.
            if (loadAdSize > 1) {
                List<SecretEntity> secretEntities = new ArrayList();
                for (int i = 0; i < mSecretEntityList.size(); i++) {
                    if (i != 0 && i % 10 == 0) {
                        observedAdSize();
                        SecretEntity secretEntity = new SecretEntity();
                        secretEntity.setmAdView(mAdViewList.get(loadAdSize - 1));
                        secretEntity.setBooleanAds(true);
                        secretEntities.add(secretEntity);
                        secretEntities.add(mSecretEntityList.get(i));
                        loadAdSize--;
                    } else if (i == mSecretEntityList.size() - 2) {
                        observedAdSize();
                        SecretEntity secretEntity = new SecretEntity();
                        secretEntity.setmAdView(mAdViewList.get(loadAdSize - 1));
                        secretEntity.setBooleanAds(true);
                        secretEntities.add(secretEntity);
                        secretEntities.add(mSecretEntityList.get(i));
                        loadAdSize--;
                    } else {
                        secretEntities.add(mSecretEntityList.get(i));
                    }
                }
                mAdapter.addItems(secretEntities);
            } else {
                mAdapter.addItems(mSecretEntityList);
            }
        }
        // Both finish calls run whichever action started the load, then the content state replaces
        // loading or error.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onError(Throwable e, int page) {
        hideWaitDialog();
        // A failed load-more steps the page back (a failed report also answers 2, with no
        // load-more running).
        if (page > 1 && page == pageIndex && mRefresh.getState() == RefreshState.Loading) {
            // The next load-more then asks for the same page again.
            pageIndex--;
        }
        // The shared helper gets the state view, the refresh layout and the page so it can show
        // the error for this load.
        mResultErrorHelper.handler(getActivity(), e, mMultiStateView, mRefresh, page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down what this view started: playback, the ticker, bus registration and every
        // loaded ad view.
        MediaManager.release();
        if (mDisposable != null)
            mDisposable.dispose();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (mAdViewList != null)
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
    }

    /**
     * *****************下面是广点通广告的回调监听*****************************
     */
    private String TAG = "广告";
    NativeExpressAD mADManager;
    /**
     * Number of loaded ad views not yet placed; placement reads index loadAdSize - 1 and then
     * decrements it. 0 turns interleaving off.
     */
    int loadAdSize = 0;

    List<NativeExpressADView> mAdViewList;

    @Override
    public void onNoAD(AdError adError) {
        // With no ads, pages are shown without interleaving.
        loadAdSize = 0;
    }

    private void observedAdSize() {
        if (loadAdSize == 1) { //如果显示只有一条显示剩余的条数
            loadAdSize = mAdViewList.size();
        }
        // Below 3 remaining, another 10 ads are requested; onADLoaded then replaces both the list
        // and the count.
        if (loadAdSize < 3)
            mADManager.loadAD(10);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i(TAG, "GDT-onADLoaded: " + list.size());
        // The new list replaces the old one and the count restarts at its size, so placement again
        // starts from the last view.
        loadAdSize = list.size();
        mAdViewList = list;

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // A single failed render turns interleaving off until onADLoaded sets a new count.
        loadAdSize = 0;
        Log.i(TAG, "GDT-onADLoaded: 加载失败");

    }

    /**
     * This and the other empty callbacks below are required by the listener interface and do
     * nothing here.
     */
    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    protected int getLayoutResId() {
        // Layout that must contain the three views bound in IndexFragment_ViewBinding.
        return R.layout.index_layout;
    }


}
