/*
 * Shows one topic's page: a collapsing header filled from the topic-info response and a paged list
 * of the topic's posts, with per-post actions for opening details, liking, playing audio,
 * reporting and deleting. The topic arrives as a parcelable extra read in getIntentData, and
 * initView and onLoadingTask both dereference it, so the extra must be present. Each onLoadingTask
 * call sends two presenter requests: topic info comes back through onInvalidateUI with an empty
 * request method, and the post page comes back through onInvalidateListAndMore. The shared
 * pageIndex is reset to 1 by bus events, raised by load-more and stepped back by onError. Audio
 * playback keeps the playing row's views and a countdown disposable in fields, which
 * initPlayStatus fills and clearPlayStatus empties.
 */
package com.ralvovio.hollow.view.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.bus.MatchEvent;
import com.ralvovio.hollow.bus.SecretBus;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.entity.SpannableEntity;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.interfaxx.AppBarStateChangeListener;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.DeviceUtils;
import com.ralvovio.hollow.utils.LoginStatus;
import com.ralvovio.hollow.utils.MathUtil;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;

/**
 * Acts as its own presenter callback, list row listener and popup menu listener, so network
 * results, row taps and menu choices all land in this one instance and share its selection fields.
 */
@RequestPresenter(Presenter.class)
public class TopicPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo>, ViewEventListener<Object>, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCtoolbar;
    @BindView(R.id.tv_look_join)
    TextView mTvLookJoin;
    @BindView(R.id.tv_hot)
    TextView mTvHot;
    @BindView(R.id.tv_topic_name)
    TextView mTvTopicName;
    @BindView(R.id.tv_summary)
    TextView mTvSummary;
    @BindView(R.id.sv_header)
    SimpleDraweeView mSvHeader;
    @BindView(R.id.rv_list)
    RecyclerView mRvContent;
    @BindView(R.id.tv_edit_topic)
    TextView mTvEditTopic;

    /**
     * Built once in initView with a placeholder image and 8-pixel rounded corners, then reused for
     * the header every time topic info arrives.
     */
    GenericDraweeHierarchy hierarchy;
    RecyclerMultiAdapter mAdapter;
    /**
     * One-based page number sent with every post request and compared against the page echoed back
     * in onError.
     */
    int pageIndex = 1;
    /**
     * Holds the latest topic-info response; it stays null until that response arrives, and the
     * edit dialog receives whatever it holds at tap time.
     */
    TopicEntity mTopicEntity;
    @BindView(R.id.sv_profile)
    SimpleDraweeView mSvProfile;
    /**
     * Snapshot of the row whose more-menu was last opened, filled in onViewEvent and read later by
     * report and delTip.
     */
    String selectSecretContent;
    String selectSecretId,reportUid,selectSecretPic = "";
    int selectSecretPosition;
    String uid;
    /**
     * Post whose audio was last started, compared by id to decide whether a second tap only stops
     * playback or switches to another post.
     */
    SecretEntity cacheSecretEntity;
    /**
     * Topic passed in by the intent; its name is kept wrapped in '#' marks for the collapsed
     * toolbar title.
     */
    SpannableEntity CACHE_spannable;
    private static final String INTENT_TO_SPANNABLE = "user";
    /**
     * These three views belong to the row currently playing audio; a non-null ivAudioAnim is the
     * only signal that playback is active.
     */
    private TextView mTvTime;
    private ImageView mIvPlayStatus;
    private ImageView ivAudioAnim;
    /**
     * Subscription of the one-second countdown; disposed when playback stops and in onDestroy.
     */
    Disposable mDisposable;
    /**
     * Seconds elapsed in the current playback; reset to 0 by clearPlayStatus.
     */
    int audioPlayTime;
    @Override
    protected CharSequence getTitleName() {
        return getString(R.string.get_find_people);
    }

    /**
     * Puts the topic under the same key that getIntentData reads back.
     */
    public static Intent getCallingIntent(Context context, SpannableEntity spannableEntity) {
        Intent intent = new Intent(context, TopicPage.class);
        intent.putExtra(INTENT_TO_SPANNABLE, spannableEntity);
        return intent;
    }

    @Override
    protected void getIntentData() {
        // A missing extra leaves this null, and initView would then throw on its first
        // dereference.
        CACHE_spannable = getIntent().getParcelableExtra(INTENT_TO_SPANNABLE);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for SecretBus and MatchEvent posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.topic_layout;
    }

    @Override
    protected void initView() {
        setTranslucentStatus(true);
       uid = PrefserHelperUtil.getUid();
        // For example, "travel" becomes "#travel#"; the fab handler strips the marks again before
        // publishing.
        if (!StringUtils.isEmpty(CACHE_spannable.getName())){
            CACHE_spannable.setName("#"+CACHE_spannable.getName()+"#");
            mTvTopicName.setText(CACHE_spannable.getName());
        }
        // Pull-down is turned off, so resets to page 1 come from the bus events, while the
        // error-view retry reloads the current page.
        mRefresh.setEnableRefresh(false);
       hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        // Square corners with an 8-pixel radius rather than a circle.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8f);
        hierarchy.setRoundingParams(roundingParams);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new SpacesItemDecoration(this, 4));
        // All three row layouts map to the same entity class; allowsMultimapping lets viewType
        // pick one per item.
        mAdapter = SmartAdapter
                .empty()
                .map(SecretEntity.class, SecretIV.class)
                .map(SecretEntity.class, AudioSecretIV.class)
                .map(SecretEntity.class, TopIV.class)
                .builder(new DefaultBindableLayoutBuilder() {
                    @Override
                    public Class<? extends BindableLayout> viewType(Object item, int position, Mapper mapper) {
                        if (item instanceof SecretEntity) {
                            SecretEntity secretEntity = (SecretEntity) item;
                            // A type of "audio_secret" selects the audio row and "top" the pinned
                            // row; any other value, empty or null, falls to the plain row.
                            if (!StringUtils.isEmpty(secretEntity.getType()) && secretEntity.getType().equals("audio_secret")) {
                                return AudioSecretIV.class;
                            } else if (!StringUtils.isEmpty(secretEntity.getType()) && secretEntity.getType().equals("top")) {
                                return TopIV.class;
                            } else {
                                return SecretIV.class;
                            }
                        } else {
                            // Items that are not posts fall back to the audio layout.
                            return AudioSecretIV.class;
                        }
                    }

                    @Override
                    public boolean allowsMultimapping() {
                        return true;
                    }
                })
                .listener(this)
                .into(mRvContent);
        // Stays in loading until the first list response switches it to content.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

    }

    @Override
    protected void onLoadingTask() {
        // Both requests go out on every call, so a load-more also refetches the topic header.
        getPresenter().getTopicInfo(CACHE_spannable.getId());
        getPresenter().getSecret2Topic(PrefserHelperUtil.getUid(), CACHE_spannable.getId(), pageIndex);
    }

    @Subscribe
    public void Event(SecretBus secretBus) {
        // Any SecretBus post reloads from page 1, and the page-1 response replaces the whole list.
        pageIndex = 1;
        onLoadingTask();
    }

    @Subscribe
    public void updateTopic(final MatchEvent event) {
        // A MatchEvent reloads the same way as a SecretBus post.
        pageIndex = 1;
        onLoadingTask();
    }

    @Override
    protected void setUpListener() {
        // The dialog gets mTopicEntity as it is at tap time, null before topic info has loaded.
        mTvEditTopic.setOnClickListener(v -> CreateTopicFragment.getInstance(mTopicEntity).show(getSupportFragmentManager(), ""));
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                // Expanded shows the white back arrow over the cover with a transparent scrim and
                // no title; collapsed shows the '#'-wrapped name with a scrim and arrow matched to
                // night mode.
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbarTitleView.setText("");
                    DeviceUtils.setAndroidNativeLightStatusBar(TopicPage.this, false);
                    mCtoolbar.setContentScrimColor(getResources().getColor(R.color.transparent));
                    getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back_white);

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbarTitleView.setText(CACHE_spannable.getName());
                    DeviceUtils.setAndroidNativeLightStatusBar(TopicPage.this, true);
                    if (PrefserHelperUtil.getIsNight()) {
                        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back_black);
                        mCtoolbar.setContentScrimColor(getResources().getColor(R.color.white_night));
                    } else {
                        mCtoolbar.setContentScrimColor(getResources().getColor(R.color.white));
                        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_black_back);
                    }
                } else {
                    //中间状态
                    mCtoolbar.setContentScrimColor(getResources().getColor(R.color.transparent));
                }

            }
        });
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request is sent; onError steps it back when that
                // load fails.
                pageIndex = pageIndex + 1;
                mRefresh.setEnableLoadMore(true);
                onLoadingTask();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                onLoadingTask();
            }
        });
        // The retry reloads the current pageIndex rather than resetting it to 1.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(v -> {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            onLoadingTask();
        });
        fab.setOnClickListener(v -> {
            // This local shadows the field; it copies the topic with the '#' marks removed, so
            // "#travel#" is published as "travel" with type "topic".
            SpannableEntity CACHE_spannable = new SpannableEntity();
            CACHE_spannable.setId(this.CACHE_spannable.getId());
            CACHE_spannable.setName(this.CACHE_spannable.getName().replaceAll("#",""));
            CACHE_spannable.setType("topic");
            navigator.toPublishPage(this, "super_secret", v, CACHE_spannable);
        });

    }

    @Override
    public void onInvalidateUI(ResponseInfo data, String requestMethod) {
        hideWaitDialog();
        // A non-empty method marks a secondary call; only "report_success" has visible effect, and
        // other values are ignored.
        if (!StringUtils.isEmpty(requestMethod)) {
            switch (requestMethod) {
                case "report_success":
                    ToastUtil.showShortToast(getString(R.string.report_success));
                    break;
            }
        } else {
            // An empty method means the topic-info response, so its data is cast to a topic.
            mTopicEntity = (TopicEntity) data.getData();
            // The first line shows the view and post counts, the second the total and today's
            // hotness.
            mTvLookJoin.setText("浏览" + mTopicEntity.getLookCount() + "  " + "帖子" + mTopicEntity.getPostCount());
            mTvHot.setText("总热度" + mTopicEntity.getAllHot() + "  " + "今日热度" + mTopicEntity.getTodayHot());
            // Re-wraps the server's name so the collapsed title follows the latest name, not the
            // one passed in.
            CACHE_spannable.setName("#"+mTopicEntity.getName()+"#");
            mTvTopicName.setText(mTopicEntity.getName());
            if (!StringUtils.isEmpty(mTopicEntity.getSummary())) {
                mTvSummary.setText(mTopicEntity.getSummary());
            } else {
                mTvSummary.setText("暂无话题简介，等待有缘人来编辑吧");
            }
            // The cover URL joins the host prefix, cover_pic and a query requesting a 200 by 200
            // image; header and profile share it.
            if (!StringUtils.isEmpty(mTopicEntity.getCover_pic())) {
                mSvHeader.setHierarchy(hierarchy);
                mSvHeader.setImageURI("http://hollow.example/" + mTopicEntity.getCover_pic() + "?imageView2/1/w/200/h/200");
                mSvProfile.setImageURI("http://hollow.example/" + mTopicEntity.getCover_pic() + "?imageView2/1/w/200/h/200");
            } else {
                mSvHeader.setHierarchy(hierarchy);
                mSvHeader.setImageResource(R.mipmap.ic_topic_cover);
                mSvProfile.setImageResource(R.mipmap.ic_topic_cover);
                // The edit button is shown here for the topic's creator or a user with at least
                // 3000 exp, and hidden otherwise.
                if (mTopicEntity.getCreateUserId().equals(PrefserHelperUtil.getUid()) || PrefserHelperUtil.getUserInfo().getExp() >= 3000) {
                    mTvEditTopic.setVisibility(View.VISIBLE);
                } else {
                    mTvEditTopic.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo responseInfo, String tag, int page) {
        // Any list response, even an empty one, leaves the loading or error state.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        List<SecretEntity> list = (List<SecretEntity>) responseInfo.getData();
        // Page 1 replaces the items and later pages append, so a reload after a bus event discards
        // stale rows.
        if (page == 1) {
            mAdapter.setItems(list);
        } else {
            mAdapter.addItems(list);
        }
        // Both indicators are finished because either a refresh or a load-more may be the one in
        // progress.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
    }

    @Override
    public void onError(Throwable e, int page) {
        // A failed load-more steps the page back (a failed report also answers 2, with no
        // load-more running).
        if (page > 1 && page == pageIndex && mRefresh.getState() == RefreshState.Loading) {
            pageIndex--;
        }
        // The shared error helper gets the page so it can decide between the error view and
        // finishing the refresh indicators.
        mResultErrorHelper.handler(this, e, mMultiStateView, mRefresh, page);

    }

    @Override
    public void onViewEvent(int viewAction, Object item, int position, View view) {
        SecretEntity secretEntity;
        // Action codes come from the row views; codes without a case here are ignored.
        switch (viewAction) {
            //进入详情界面
            case 1000:
                secretEntity = (SecretEntity) item;
                // Detail opening and the more-menu run only when LoginStatus.isLogin passes.
                if (LoginStatus.isLogin(this)) {
                    navigator.toSecretDetailPage(this,secretEntity,"","topic");
                }
                break;
            //更多操作
            case 1002:
                secretEntity = (SecretEntity) item;
                if (LoginStatus.isLogin(this)) {
                    Log.i("秘密体",secretEntity.toString());
                    selectSecretId = secretEntity.getScId();
                    String content = secretEntity.getContent();
                    if (!StringUtils.isEmpty(content)) {
                        selectSecretContent = content;
                        // Content longer than 30 characters keeps its first 29 plus "...", so a
                        // 40-character post becomes 32 characters; empty content gets a fixed
                        // voice-post label.
                        if (content.length()>30){
                            selectSecretContent = content.substring(0,29)+"...";
                        }
                    } else {
                        selectSecretContent = "语音秘密";
                    }
                    // An empty string rather than null is stored when the post has no picture, so
                    // report always sends a value.
                    if (!StringUtils.isEmpty(secretEntity.getPic())) {
                        selectSecretPic = secretEntity.getPic();
                    }else {
                        selectSecretPic = "";
                    }
                    // The position is kept for delTip, which removes by this index.
                    selectSecretPosition = position;
                    showMoreMenu(secretEntity, view);
                }
                break;
            //长按
            case 1004:
                Log.i("长按-----", "----");
                break;
            //进入用户主页，保密用户只对特定账号开放
            case 1007:
                secretEntity = (SecretEntity) item;
                if (secretEntity.getUsex().equals("保密") && !PrefserHelperUtil.getUid().equals("1543615043476")) {
                    return;
                }
                navigator.toOtherHomePage(this, secretEntity.getUserInfo());
                break;
            //打开文章
            case 1009:
                String articlePath = ((SecretEntity) item).getArticlePath();
                navigator.toHtml5Page(this, "load_url", articlePath);
                break;
            //语音播放
            case 1013:
                SecretEntity secret = (SecretEntity) item;
                //正在播放
                if (ivAudioAnim != null) {
                    clearPlayStatus(cacheSecretEntity);
                    if (cacheSecretEntity == null || !secret.getScId().equals(cacheSecretEntity.getScId())) {
                        initPlayStatus(view, secret);
                    }
                } else {
                    //不是正在播放
                    initPlayStatus(view, secret);
                }
                break;
            //点赞
            case 1015:
                likeSecret((SecretEntity) item, position);
                break;

        }
    }

    /**
     * Toggles the like locally without waiting for the server: love "0" with likeNum 5 becomes
     * love "1" and 6, and a second tap returns to "0" and 5.
     */
    private void likeSecret(SecretEntity item, int position) {
        if (item != null) {
            getPresenter().likeSecret(item.getScId(), uid);
        }
        item.setLikeNum(item.getLove().equals("0") ? item.getLikeNum() + 1 : item.getLikeNum() - 1);
        item.setLove(item.getLove().equals("0") ? "1" : "0");
        // Writes the item back at its position and rebinds only that row.
        mAdapter.getListItems().set(position, item);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Stops the countdown, restores the idle icon, the static waveform and the full duration, then
     * nulls the row views so ivAudioAnim reads as idle; the row views must still be non-null on
     * entry.
     */
    private void clearPlayStatus(SecretEntity secretEntity) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
        ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
        mTvTime.setText(secretEntity.getAudioSecond() + "''");
        //清空播放状态
        ivAudioAnim = null;
        mIvPlayStatus = null;
        mTvTime = null;
        audioPlayTime = 0;
        MediaManager.reset();
    }

    /**
     * Looks up the three playback views inside the tapped row's view, starts the frame animation,
     * and plays audio from a URL built from the post's pic field.
     */
    private void initPlayStatus(View view, SecretEntity secretEntity) {
        cacheSecretEntity = secretEntity;
        ivAudioAnim = view.findViewById(R.id.iv_play_anim);
        mIvPlayStatus = view.findViewById(R.id.iv_play);
        mTvTime = view.findViewById(R.id.tv_play_time);
        MediaManager.reset();
        ivAudioAnim.setBackgroundResource(R.drawable.secret_audio_play_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAudioAnim.getBackground();
        animationDrawable.start();
        // The first callback stops the countdown, restores the idle look, releases the player and
        // clears state; the second shows the playing icon and starts a countdown over
        // getAudioSecond, which must parse as an integer.
        MediaManager.playSound(this, "http://hollow.example/" + secretEntity.getPic(), mp -> {
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
            //声音播放完毕，停止播放动画
            ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
            //停止播放
            MediaManager.release();
            clearPlayStatus(secretEntity);
        }, mp -> {
            mIvPlayStatus.setImageResource(R.mipmap.ic_voice_play_secret);
            interval(mTvTime, Integer.parseInt(secretEntity.getAudioSecond()));
        });
    }

    //轮询改变时间
    private void interval(TextView mTvNoPlayTime, int allTime) {
        // Emits every second on the main thread until disposed; it does not stop at zero by
        // itself.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each new countdown overwrites this field, so only the latest one can be
                        // disposed.
                        mDisposable = d;
                        Log.i("觀察", "onSubscribe");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Remaining time is allTime minus elapsed ticks, so a 10-second clip shows
                        // 7'' after three ticks.
                        audioPlayTime = audioPlayTime + 1;
                        int surplusTime = Integer.valueOf(allTime) - audioPlayTime;
                        mTvNoPlayTime.setText(surplusTime + "''");
                        Log.i("進度", MathUtil.division(audioPlayTime, Integer.valueOf(allTime)) + "");
                    }


                    // Errors from the interval are ignored.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void showMoreMenu(SecretEntity secretEntity, View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        MenuInflater menuInflater = popupMenu.getMenuInflater();

        // The delete menu appears for the post's owner or for one fixed uid; everyone else gets
        // the report menu, and only then is reportUid recorded.
        if (secretEntity.getUserInfo().getUid().equals(uid) || uid.equals("2c0b6886ffbe4e111a2f18244ab6c9f0")) {
            menuInflater.inflate(R.menu.menu_del, popupMenu.getMenu());
        } else {
            reportUid = secretEntity.getUserInfo().getUid();
            menuInflater.inflate(R.menu.menu_report, popupMenu.getMenu());
        }
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each report item sends its own fixed reason string; returning false reports the click as
        // not consumed.
        switch (item.getItemId()) {
            case R.id.action_del_secret:
                delTip();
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
            case R.id.action_report_vulgar:
                report("低俗色情");
                break;
        }
        return false;
    }

    private void report(String reason) {
        showWaitDialog(getString(R.string.loading));
        // Sends the selection captured when the menu opened; onInvalidateUI shows the success
        // toast when it receives "report_success".
        getPresenter().report(uid,reportUid, 1, selectSecretPic, reason, selectSecretContent, selectSecretId, "");
    }

    /**
     * The confirming action sits on the negative button, and the positive button only closes the
     * dialog.
     */
    private void delTip() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(R.string.sure_del_secret);
        builder.setPositiveButton("取消", (dialog, which) -> {
        });
        builder.setNegativeButton("确定", (dialog, which) -> {
            List<SecretEntity> data = mAdapter.getListItems();
            // Removes by index and re-sets the list before the server request, so the row
            // disappears without waiting for the result.
            data.remove(selectSecretPosition);
            mAdapter.setItems(data);
            getPresenter().delMySecret(selectSecretId,uid);
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Stops any countdown and releases the player, then unregisters from the bus only if still
        // registered.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        MediaManager.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
