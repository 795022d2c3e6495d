/*
 * Shows one category of posts as a paged, pull-to-refresh list, with native ads spliced into
 * pages, inline audio playback, likes, and a popup menu for reporting or deleting a post. On the
 * first lazy load it starts loading ads, checks for an update when the category is "complex", and
 * requests page 1. The presenter answers through onInvalidateListAndMore, onInvalidateUI or
 * onError, while the ad callbacks fill mAdViewList and loadAdSize, which the list callback
 * consumes when it interleaves ads. Row taps arrive as action codes in onViewEvent. The chosen
 * post's id, content, picture and position are kept in fields for the menu action that follows.
 * EventBus is registered in onCreateView and unregistered in onDestroyView; its events write back
 * an edited row, trigger a refresh or replace the user id.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.xiaomi.mipush.sdk.MiPushClient;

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
 * One instance receives presenter results, adapter row events, popup menu clicks and ad SDK
 * callbacks, so every field below is shared across those callback paths.
 */
public class BeforeMissFragment extends LazyFragment<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<SecretEntity>,
    PopupMenu.OnMenuItemClickListener,NativeExpressAD.NativeExpressADListener {
    /**
     * Argument key whose value becomes secretType; that value is sent with each list request and
     * matched against SecretBus event types.
     */
    public final static String SECRET_TYPE = "type";

    SmartRefreshLayout mRefresh;
    RecyclerView mRecyclerView;
    MultiStateView mMultiStateView;

    /**
     * A value of "complex" also enables the version check and the bus-driven refresh.
     */
    String secretType = "";

    /**
     * Read from preferences in initView and replaced whenever a UserBus event carries a user.
     */
    String uid;

    /**
     * Subscription of the one-second countdown for the playing clip; it is disposed when playback
     * stops and in onDestroyView.
     */
    Disposable mDisposable;
    /**
     * Entity whose clip was started last; onViewEvent compares its id with the tapped post to tell
     * "stop this clip" from "switch clips".
     */
    SecretEntity cacheSecretEntity;
    /**
     * Adapter position of the row opened in the detail page; a SecretBus event for this category
     * writes the returned entity back at this position.
     */
    int CACHE_position;
    /**
     * 1-based page number for the next request: refresh resets it to 1, load-more increments it,
     * and onError steps it back after a failed load-more.
     */
    int pageIndex = 1;
    /**
     * Count of loaded ad views not yet placed. onADLoaded sets it, onNoAD and onRenderFail zero
     * it, and each inserted ad decrements it; pages are interleaved only while it is above 1.
     */
    int loadAdSize = 0;

    /**
     * Snapshot of the post chosen through its more-menu, filled in case 1002 and read by report
     * and delTip.
     */
    String selectSecretId;
    String selectSecretContent;
    String selectSecretPic = "";
    String reportUid;
    int selectSecretPosition;

    /**
     * Entities of the most recent page received from the presenter.
     */
    List<SecretEntity> mSecretEntityList;

    RecyclerMultiAdapter mAdapter;
    /**
     * This view and the two below belong to the row whose clip is playing; they are null when
     * nothing plays, and onViewEvent tests ivAudioAnim for that.
     */
    private TextView mTvTime;
    private ImageView mIvPlayStatus;
    /**
     * Seconds elapsed in the current clip; interval increments it and clearPlayStatus resets it.
     */
    int audioPlayTime;
    private ImageView ivAudioAnim;

    private String TAG = "广告";
    //广点通广告管理器
    NativeExpressAD mADManager;
    //广点通广告列表
    List<NativeExpressADView> mAdViewList;

    /**
     * First visible adapter position, updated on every scroll; it stays -1 until the first scroll,
     * and then onTask4RefreshAnd2Top does nothing.
     */
    int viewTopItem = -1;
    /**
     * Auto id of the last entity of the latest page, sent as a cursor with the next request; 0
     * requests from the start.
     */
    int lastId=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView; Event and userEven are the subscribers.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initVariables(Bundle arguments) {
        // Arguments must be non-null and carry SECRET_TYPE; checkVersion and Event call equals on
        // this value.
        this.secretType = arguments.getString(SECRET_TYPE);
    }

    @Override
    protected void lazyLoad() {
        // Ad loading is asynchronous, so if ads have not arrived when page 1 does, loadAdSize is
        // still 0 and that page is shown without ads.
        isLoaded = true;
        openAd();
        checkVersion();
        onLoadingTask();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.index_layout;
    }

    @Override
    protected Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView() {
        // Registers the stored user id as this device's push alias.
        MiPushClient.setAlias(getContext(), PrefserHelperUtil.getUid(), "");
        uid = PrefserHelperUtil.getUid();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Three row layouts are mapped to the same entity class, and viewType below picks one per
        // item.
        mAdapter = SmartAdapter.empty()
            .map(SecretEntity.class, SecretIV.class)
            .map(SecretEntity.class, AudioSecretIV.class)
            .map(SecretEntity.class, TopIV.class)
            .builder(new DefaultBindableLayoutBuilder() {
                @Override
                public Class<? extends BindableLayout> viewType(Object item, int position, Mapper mapper) {
                    // Type "audio_secret" gives the audio row, "top" gives the top row, and
                    // anything else, including an empty type, gives the plain row.
                    if (item instanceof SecretEntity) {
                        SecretEntity entity = (SecretEntity) item;
                        if (!StringUtils.isEmpty(entity.getType()) && entity.getType().equals("audio_secret")) {
                            return AudioSecretIV.class;
                        } else if (!StringUtils.isEmpty(entity.getType()) && entity.getType().equals("top")) {
                            return TopIV.class;
                        } else {
                            return SecretIV.class;
                        }
                    } else {
                        return AudioSecretIV.class;
                    }
                }

                @Override
                public boolean allowsMultimapping() {
                    // Needed so that more than one layout may be mapped to SecretEntity.
                    return true;
                }
            })
            .listener(this)
            .into(mRecyclerView);
        // The loading state remains until onInvalidateListAndMore shows content or the error
        // helper takes over.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                viewTopItem = mLayoutManager.findFirstVisibleItemPosition();

                // canScrollVertically(-1) is true while the list can still move up, so position 0
                // can be partly scrolled out of view.
                isScroll = mRecyclerView.canScrollVertically(-1);

            }
        });
    }

    /**
     * 打开广告
     *
     */
    private void openAd() {
        // Ads load for every user except one fixed stored id.
        if (!PrefserHelperUtil.getUid().equals("1543615043476")) {
            initNativeExpressAD();
        }
    }
    boolean isScroll;
    /**
     * Scrolls to the top if the list is scrolled at all; when already fully at the top, triggers a
     * refresh instead. Example: viewTopItem 0 with isScroll false calls autoRefresh; viewTopItem 3
     * scrolls to position 0.
     */
    public void onTask4RefreshAnd2Top() {
        if (viewTopItem > 0) {
            mRecyclerView.smoothScrollToPosition(0);
        } else if(viewTopItem==0){
            if (isScroll) {
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                mRefresh.autoRefresh();
            }
        }
    }

    private void initNativeExpressAD() {
        // Ad views take the full width, and their height follows the content.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // Night mode uses a separate placement id.
        if (PrefserHelperUtil.getIsNight()) {
            mADManager = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_NIGHT_POS_ID", BeforeMissFragment.this);
        } else {
            mADManager = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_DAY_POS_ID", BeforeMissFragment.this);
        }

        // Asks for 10 ad views; the result arrives in onADLoaded, or in onNoAD when none are
        // available.
        mADManager.loadAD(10);
    }

    @Override
    protected void setUpListener() {
        mRefresh.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            // Refresh restarts from page 1 with no cursor.
            pageIndex = 1;
            lastId = 0;
            onLoadingTask();
        });
        mRefresh.setOnLoadMoreListener((RefreshLayout refreshlayout) -> {
            // The increment comes before the request; onError reverts it if that load-more fails.
            pageIndex++;
            onLoadingTask();
        });

        // Tapping the error view retries the current page and cursor.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).
            setOnClickListener((View v) -> {
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                onLoadingTask();
            });
    }

    @Override
    protected void onLoadingTask() {
        mRefresh.setEnableLoadMore(true);
        getPresenter().getListSecret(secretType, uid, pageIndex, Constant.HAVE_AUDIO,lastId);
        // Each list load also fetches an upload token; it returns to onInvalidateUI tagged "token"
        // and is saved.
        getPresenter().getQNToken("1");
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // The result comes back to onInvalidateUI with an empty tag.
        if (secretType.equals("complex")) {
            getPresenter().checkVersion();
        }
    }

    private void report(String reportType) {
        // onInvalidateUI or onError hides the dialog.
        showWaitDialog(getString(R.string.loading));
        // Sends the snapshot taken in onViewEvent case 1002 and showMoreMenu; reportUid is set
        // only when the report menu was shown.
        getPresenter().report(uid, reportUid, 1, selectSecretPic, reportType,
            selectSecretContent, selectSecretId, "");
    }

    @Subscribe
    public void Event(SecretBus event) {
        // Assumes the row at CACHE_position is still the one opened through case 1000.
        if (event.getType().equals(secretType)) {
            mAdapter.getListItems().set(CACHE_position, event.getSecretEntity());
            mAdapter.notifyItemChanged(CACHE_position);
        } else if (event.getType().equals("refresh") && secretType.equals("complex")) {
            mRefresh.autoRefresh();
        }
    }

    @Subscribe
    public void userEven(UserBus event) {
        // An event with no user leaves uid unchanged.
        if (event.getUserEntity() != null) {
            uid = event.getUserEntity().getUid();
        }
    }

    @Override
    public void onViewEvent(int actionResId, SecretEntity item, int position, View child) {
        switch (actionResId) {
            // 查看详情
            case 1000:
                // Detail opens only for a logged-in user; its position is cached for the SecretBus
                // write-back.
                if (LoginStatus.isLogin(getContext())) {
                    CACHE_position = position;
                    navigator.toSecretDetailPage((Activity) getContext(), item, "", secretType);
                }
                break;
            // 更多菜单
            case 1002:
                if (LoginStatus.isLogin(getContext())) {
                    Log.i("秘密体", item.toString());
                    selectSecretId = item.getScId();
                    String selectSecret = item.getContent();
                    // Text longer than 30 characters is cut: a 40-character text becomes its first
                    // 29 characters plus "...". Empty content gets a fixed label.
                    if (!StringUtils.isEmpty(selectSecret)) {
                        selectSecretContent = selectSecret;
                        if (selectSecretContent.length() > 30) {
                            selectSecretContent = selectSecretContent.substring(0, 29) + "...";
                        }
                    } else {
                        selectSecretContent = "语音秘密";
                    }
                    // An empty string is stored when there is no picture, so a value from an
                    // earlier selection does not carry over.
                    if (!StringUtils.isEmpty(item.getPic())) {
                        selectSecretPic = item.getPic();
                    } else {
                        selectSecretPic = "";
                    }
                    selectSecretPosition = position;
                    showMoreMenu(item, child);
                }
                break;
            // 点赞
            case 1015:
                // Sent whether or not the user is logged in.
                likeSecret(item, position);
                break;
            // 用户主页
            case 1007:
                // An author whose sex field is 保密 (private) has no profile page, except when the
                // stored id equals one fixed value.
                if ("保密".equals(item.getUsex()) && !PrefserHelperUtil.getUid().equals("1543615043476")) {
                    return;
                } else {
                    navigator.toOtherHomePage(getContext(), item.getUserInfo());
                }
                break;
            // 长按
            case 1004:
                Log.i("长按-----", "----");
                break;
            // 文章链接
            case 1009:
                String url = item.getArticlePath();
                navigator.toHtml5Page(getContext(), "load_url", url);
                break;
            // 语音播放
            case 1013:
                // Something is playing: stop it, then start the tapped post only if it differs, so
                // tapping the playing post again just stops it. Nothing is playing: start the
                // tapped post.
                if (ivAudioAnim != null) {
                    clearPlayStatus(cacheSecretEntity);
                    if (cacheSecretEntity == null || !item.getScId().equals(cacheSecretEntity.getScId())) {
                        initPlayStatus(child, item);
                    }
                } else {
                    initPlayStatus(child, item);
                }
                break;
        }
    }

    /**
     * Updates the row at once without waiting for the server. Example: love "0" and likeNum 5
     * become love "1" and likeNum 6; tapping again gives back "0" and 5.
     */
    private void likeSecret(SecretEntity item, int position) {
        if (item != null) {
            getPresenter().likeSecret(item.getScId(), uid);
        }
        item.setLikeNum(item.getLove().equals("0") ? item.getLikeNum() + 1 : item.getLikeNum() - 1);
        item.setLove(item.getLove().equals("0") ? "1" : "0");
        mAdapter.getListItems().set(position, item);
        mAdapter.notifyItemChanged(position);
    }

    private void clearPlayStatus(SecretEntity secretEntity) {
        // Needs an active clip: the three views and cacheSecretEntity must be set; mDisposable may
        // not exist yet. Nulling the views afterwards marks that nothing is playing.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
        ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
        // Shows the full duration again, e.g. "12''" for a 12-second clip.
        mTvTime.setText(secretEntity.getAudioSecond() + "''");
        ivAudioAnim = null;
        mIvPlayStatus = null;
        mTvTime = null;
        audioPlayTime = 0;
        // Resets the shared player so the next clip starts cleanly.
        MediaManager.reset();
    }

    /**
     * Takes the three views from the tapped row, starts the frame animation, and streams the clip,
     * using the pic field as the media path.
     */
    private void initPlayStatus(View view, SecretEntity secretEntity) {
        cacheSecretEntity = secretEntity;
        ivAudioAnim = view.findViewById(R.id.iv_play_anim);
        mIvPlayStatus = view.findViewById(R.id.iv_play);
        mTvTime = view.findViewById(R.id.tv_play_time);
        // Resets the player first, which stops any clip still held by MediaManager.
        MediaManager.reset();
        ivAudioAnim.setBackgroundResource(R.drawable.secret_audio_play_animation);
        AnimationDrawable drawable = (AnimationDrawable) ivAudioAnim.getBackground();
        drawable.start();

        MediaManager.playSound(getContext(), "http://media.example/" + secretEntity.getPic(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the countdown stops and the player is released; clearPlayStatus
                // then resets the row, nulls the views and zeroes the counter.
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
                mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
                ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
                MediaManager.release();
                clearPlayStatus(secretEntity);
            }
        }, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The countdown starts only once the player is prepared, so buffering is not
                // counted; the duration string must parse as an integer.
                mIvPlayStatus.setImageResource(R.mipmap.ic_voice_play_secret);
                interval(mTvTime, Integer.parseInt(secretEntity.getAudioSecond()));
            }
        });
    }

    /**
     * Ticks once per second on the main thread and shows the remaining time allTime minus elapsed;
     * e.g. allTime 12 shows "9''" after three ticks. It never completes by itself and stops only
     * through mDisposable.
     */
    private void interval(TextView mTvNoPlayTime, int allTime) {
        Observable<Long> mObservable = Observable.interval(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread());
        mObservable.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so clearPlayStatus, the completion listener and onDestroyView can stop the
                // countdown.
                mDisposable = d;
                Log.i("觀察", "onSubscribe");
            }

            @Override
            public void onNext(Long aLong) {
                audioPlayTime++;
                int noPlayTime = Integer.valueOf(allTime) - audioPlayTime;
                mTvNoPlayTime.setText(noPlayTime + "''");
                Log.i("進度", "" + MathUtil.division(audioPlayTime, Integer.valueOf(allTime)));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showMoreMenu(SecretEntity item, View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        // The delete menu appears for the user's own post or for two fixed ids. Other users get
        // the report menu, and the author's id is kept for report.
        if (item.getUserInfo().getUid().equals(uid) || uid.equals("2c9014716be0a17c016be0ad527200d0") || uid.equals("110")) {
            inflater.inflate(R.menu.menu_del, popupMenu.getMenu());
        } else {
            reportUid = item.getUserInfo().getUid();
            inflater.inflate(R.menu.menu_report, popupMenu.getMenu());
        }

        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_report_vulgar:
                report("低俗色情");
                break;
            case R.id.action_report_fraud:
                report("欺诈内容");
                break;
            case R.id.action_report_molest:
                report("侮辱骚扰");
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
        // The positive button, labelled cancel, does nothing; the negative button, labelled
        // confirm, deletes.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(R.string.sure_del_secret);
        builder.setPositiveButton("取消", (dialog, which) -> {

        });

        builder.setNegativeButton("确定", (dialog, which) -> {
            // Removes the row locally first, then asks the server to delete; selectSecretPosition
            // is the adapter position from the menu tap.
            List items = mAdapter.getListItems();
            items.remove(selectSecretPosition);
            mAdapter.setItems(items);
            getPresenter().delMySecret(selectSecretId, uid);
        });

        builder.show();
    }

    @Override
    public void onInvalidateUI(ResponseInfo result, String info) {
        hideWaitDialog();
        if (!StringUtils.isEmpty(info)) {
            switch (info) {
                case "token":
                    PrefserHelperUtil.saveQNToken((String) result.getData());
                    break;
                case "report_success":
                    ToastUtil.showShortToast(getString(R.string.report_success));
                    break;
            }
        } else {
            UpdateEntity mUpdateEntity = (UpdateEntity) result.getData();
            // Shows the update dialog only when the server's version code exceeds the fixed 1266,
            // e.g. 1270 shows it and 1266 does not.
            if (1266 < mUpdateEntity.getVersionCode()) {
                VersionHelper.showUpdateDialog(getActivity(), mUpdateEntity);
            }
        }
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo result, String tag, int page) {
        mSecretEntityList = (List<SecretEntity>) result.getData();
        // The cursor for the next page comes from the last entity, so the page must not be empty.
        lastId = mSecretEntityList.get(mSecretEntityList.size()-1).getAutoId();
        for (SecretEntity entity : mSecretEntityList) {
            // Tags each entity with this list's category.
            entity.setLoadType(secretType);
        }
        // Page 1 replaces the adapter contents; any other page appends to them.
        if (page == 1) {
            // An ad row goes before each index that is a nonzero multiple of 10 and before the
            // second-to-last item, taking views from the end of mAdViewList. Example: 25 items
            // with loadAdSize 5 give ads before index 10, 20 and 23, using views 4, 3 and 2, and
            // leave loadAdSize at 2.
            if(loadAdSize>1) {
            List<SecretEntity> listSecret = new ArrayList<>();
            for (int i = 0; i < mSecretEntityList.size(); i++) {
                if (i != 0 && i % 10 == 0) {
                    observedAdSize();
                    SecretEntity adSecretEntity = new SecretEntity();
                    adSecretEntity.setmAdView(mAdViewList.get(loadAdSize - 1));
                    adSecretEntity.setBooleanAds(true);
                    listSecret.add(adSecretEntity);
                    listSecret.add(mSecretEntityList.get(i));
                    loadAdSize--;
                } else if (i == mSecretEntityList.size() - 2) {
                    observedAdSize();
                    SecretEntity adSecretEntity = new SecretEntity();
                    adSecretEntity.setmAdView(mAdViewList.get(loadAdSize - 1));
                    adSecretEntity.setBooleanAds(true);
                    listSecret.add(adSecretEntity);
                    listSecret.add(mSecretEntityList.get(i));
                    loadAdSize--;
                } else {
                    listSecret.add(mSecretEntityList.get(i));
                }
            }
            mAdapter.setItems(listSecret);
        }else{
            // With fewer than two ads, the page is shown as received.
            mAdapter.setItems(mSecretEntityList);
         }
        } else {
            // Uses the same interleaving as page 1, but appends to the existing rows.
            if(loadAdSize>1) {
           List<SecretEntity> listSecret = new ArrayList<>();
            for (int i = 0; i < mSecretEntityList.size(); i++) {
                if (i != 0 && i % 10 == 0) {
                    observedAdSize();
                    SecretEntity adSecretEntity = new SecretEntity();
                    adSecretEntity.setmAdView(mAdViewList.get(loadAdSize - 1));
                    adSecretEntity.setBooleanAds(true);
                    listSecret.add(adSecretEntity);
                    listSecret.add(mSecretEntityList.get(i));
                    loadAdSize--;
                } else if (i == mSecretEntityList.size() - 2) {
                    observedAdSize();
                    SecretEntity adSecretEntity = new SecretEntity();
                    adSecretEntity.setmAdView(mAdViewList.get(loadAdSize - 1));
                    adSecretEntity.setBooleanAds(true);
                    listSecret.add(adSecretEntity);
                    listSecret.add(mSecretEntityList.get(i));
                    loadAdSize--;
                } else {
                    listSecret.add(mSecretEntityList.get(i));
                }
            }
            mAdapter.addItems(listSecret);
        }else{
            mAdapter.addItems(mSecretEntityList);
           }
        }

        // Both are finished because either gesture may have started this load.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();

        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    /**
     * 更新广告
     */
    private void observedAdSize() {
        // At one remaining ad, the counter resets to the full list size, so views are taken again
        // from the end. Below 3, another 10 are requested. Example: loadAdSize 2 keeps its value
        // and triggers loadAD(10).
        if (loadAdSize == 1) {
            loadAdSize = mAdViewList.size();
        }
        if(loadAdSize<3) {
            mADManager.loadAD(10);
        }
    }

    @Override
    public void onError(Throwable e, int page) {
        hideWaitDialog();
        // A failed load-more steps the page back (a failed report also answers 2, with no
        // load-more running).
        if (page > 1 && page == pageIndex && mRefresh.getState() == RefreshState.Loading) {
            pageIndex--;
        }
        // The helper sets the error state of the state view and refresh layout for this page.
        mResultErrorHelper.handler(getActivity(), e, mMultiStateView, mRefresh, page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown and player so no later tick or completion touches the released row
        // views.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        MediaManager.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Ad views are destroyed here as the fragment's view goes away.
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
    }

    @Override
    public void onNoAD(AdError error) {
        // With no ads, later pages are shown without interleaving until onADLoaded runs again.
        loadAdSize=0;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i(TAG, "GDT-onADLoaded: " + adList.size());
        // Replaces both the count and the list, so any views not yet placed from the previous
        // batch are no longer used.
        loadAdSize=adList.size();
        mAdViewList =adList;
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        // A render failure also stops interleaving by zeroing the counter.
        loadAdSize=0;
        Log.i(TAG, "GDT-onADLoaded: 加载失败");
    }

    /**
     * The listener interface requires these callbacks, which have no effect here.
     */
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }
}
