/*
 * Shows another user's profile page: their header details, a follow toggle, a message entry point
 * and a paged list of their secrets with like, report, delete and audio playback. The user passed
 * in the intent is kept in CACHE_user, and initView builds the adapter, the image hierarchy and
 * the heart animation. onLoadingTask asks the presenter for one page of secrets and for fresh user
 * info. Results come back through onInvalidateUI (told apart by a mode string),
 * onInvalidateListAndMore and onError. The more-menu fills the selectSecret* fields that report
 * and delTip read later, and the audio row views are held between initPlayStatus and
 * clearPlayStatus.
 */
package com.ralvovio.hollow.view.follow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kennyc.view.MultiStateView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.entity.OtherUserInfo;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.interfaxx.AppBarStateChangeListener;
import com.ralvovio.hollow.mimc.UserManager;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.retrofit.ResultException;
import com.ralvovio.hollow.utils.LoginStatus;
import com.ralvovio.hollow.utils.MathUtil;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.utils.user.UserStatusUtil;
import com.ralvovio.hollow.view.adapter.secret.MyAudioSecretIV;
import com.ralvovio.hollow.view.adapter.secret.MySecretIV;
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

import butterknife.BindView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Requests go through getPresenter(), and their results arrive through the ViewCallBack methods
 * below.
 */
@RequestPresenter(Presenter.class)
public class OthersHomePage extends BaseActivity<Presenter>
        implements ViewEventListener<Object>, ViewCallBack<ResponseInfo>,
        PopupMenu.OnMenuItemClickListener {

    /**
     * The extra key that getCallingIntent writes and getIntentData reads, so both must use this
     * same constant.
     */
    private static final String INTENT_TO_USER = "user";
    /**
     * The user whose page this is. It starts as the copy parcelled into the intent and is replaced
     * in the "other_user_info" branch, so later reads such as the toolbar title, sendMsg and
     * blocking use the server's fields once that reply has arrived.
     */
    UserEntity CACHE_user;
    UserEntity mUserEntity;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.sv_header)
    SimpleDraweeView mSvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.ll_follow)
    LinearLayout mLlFollow;
    @BindView(R.id.tv_exp)
    TextView mTvExp;
    @BindView(R.id.fab_follow)
    FloatingActionButton mFabFollow;
    @BindView(R.id.fab_msg)
    FloatingActionButton mFabMsg;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.ll_integral)
    LinearLayout mLlIntegral;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.tv_look_people)
    TextView mTvLookPeople;
    @BindView(R.id.tv_look_flow)
    TextView mTvLookFlow;
    @BindView(R.id.mIvHeart)
    ImageView mIvHeart;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.sv_profile)
    SimpleDraweeView mSvProfile;
    RecyclerMultiAdapter mAdapter;
    List<SecretEntity> secretEntities = new ArrayList<>();
    /**
     * One-based page number sent with getFollowSecretList. Load-more raises it, onRefresh resets
     * it to 1 and onError steps it back after a failed load-more.
     */
    int pageIndex = 1;

    /**
     * The user is stored as a parcelable extra, because getIntentData reads it back with
     * getParcelableExtra under the same key.
     */
    public static Intent getCallingIntent(Context mContext,UserEntity user) {
        Intent intent = new Intent(mContext, OthersHomePage.class);
        intent.putExtra(INTENT_TO_USER,user);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The order matters, because onSelect dispatches on position. Positions 0 and 1 are reports, 2
     * asks to block the user, and 3 matches no branch, so choosing it only closes the list.
     */
    String[] reportItems = new String[]{"用户信息违规","背景图违规","拉黑","取消"};

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item opens the bottom list, since the item that was clicked is never
        // checked.
        new XPopup.Builder(this)
                .asBottomList("请选择举报内容", reportItems,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Position 1 reports the background image, so a user with no
                                // profile path gets a toast and the method returns before reaching
                                // the report branch.
                                if (StringUtils.isEmpty(CACHE_user.getProfilePath())){
                                    if (position==1){
                                        ToastUtil.showShortToast("对方未设置背景图");
                                        return;
                                    }
                                }

                                if (position==0||position==1){
                                    // The report type sent is the item's own text; for example,
                                    // position 0 sends reportItems[0].
                                    String reportType = reportItems[position];
                                    Log.i("type",reportType);
                                    getPresenter().reportUser(PrefserHelperUtil.getUid(),
                                            CACHE_user.getUid(),reportType);
                                }

                                if (position==2){
                                    addBlackListTip();
                                }
                            }
                        })
                .bindItemLayout(R.layout.report_item)
                .show();
        return super.onOptionsItemSelected(item);
    }


    private void addBlackListTip(){
        new XPopup.Builder(this)
                .asConfirm("小提示", "拉黑后对方将无法给你发送消息和评论你的动态，" +
                                "确定拉黑对方吗？",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Blocking needs the token of the current MIMC user; when there is
                                // none, confirming does nothing and no wait dialog is shown.
                                if (UserManager.getInstance().getMIMCUser() == null) {
                                    return;
                                }
                                // The wait dialog is hidden again in the "add_black" branch of
                                // onInvalidateUI.
                                showWaitDialog();
                                String token = UserManager.getInstance().getMIMCUser().getToken();
                                getPresenter().addBlackList(PrefserHelperUtil.getUid(),
                                        token,CACHE_user.getUid(),"");
                            }
                        }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .bindLayout(R.layout.dialog_chat_tip_layout)
                .setConfirmText("确定")
                .setCancelText("取消")
                .show();
    }


    @Override
    protected void getIntentData() {
        // Every later request that reads CACHE_user.getUid() depends on this extra being present.
        CACHE_user = getIntent().getParcelableExtra(INTENT_TO_USER);
    }

    @Override
    protected void initView() {
        mLlFollow.setVisibility(View.INVISIBLE);
        mLlIntegral.setVisibility(View.GONE);
        mTvLookPeople.setVisibility(View.GONE);
        mTvLookFlow.setVisibility(View.GONE);

        //初始化
        uid = PrefserHelperUtil.getUid();
        unlockTime = PrefserHelperUtil.getUserUnlockTIme();
        reportNum = PrefserHelperUtil.getReportNum();

        // 使用build()方法来实例化
        hierarchy =
                new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(R.mipmap.ic_placeholder)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .build();

        // Square corners with an 8-unit radius. The hierarchy is applied to the header only in
        // setUserInfo, and only when a head cover exists.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8);

        hierarchy.setRoundingParams(roundingParams);

        // Pull-down refresh is switched off, so paging comes from load-more.
        mRefresh.setEnableRefresh(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(this,12));
        // Both layouts are mapped to SecretEntity; allowsMultimapping returning true lets viewType
        // choose the layout for each item.
        mAdapter = SmartAdapter.empty()
                .map(SecretEntity.class, MySecretIV.class)
                .map(SecretEntity.class, MyAudioSecretIV.class)
                .builder(new DefaultBindableLayoutBuilder() {
                    @Override
                    public boolean allowsMultimapping() {
                        return true;
                    }

                    @Override
                    public Class<? extends BindableLayout> viewType(Object object,
                                                                    int viewType,
                                                                    Mapper mapper) {
                        SecretEntity secretEntity = (SecretEntity) object;
                        // A type of "audio_secret" gets the audio layout, and an empty or any
                        // other type gets the plain layout.
                        if (!StringUtils.isEmpty(secretEntity.getType())
                                &&secretEntity.getType().equals("audio_secret")){
                            return MyAudioSecretIV.class;
                        }
                        return MySecretIV.class;
                    }
                }).listener(this)
                .into(mRecyclerView);


        //开始心跳动画
        ObjectAnimator animatorX = ObjectAnimator
                .ofFloat(mIvHeart, "scaleX", 1.1f, 1.0f, 1.1f);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);//设置无限循环
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIvHeart, "scaleY", 1.1f, 1.0f, 1.1f);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);//设置无限循环

        animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    AnimatorSet animatorSet;

    @Override
    protected void onLoadingTask() {
        // The two requests are independent: the list answers through onInvalidateListAndMore and
        // the info through the "other_user_info" mode. Load-more also calls this method, so every
        // new page fetches the user info again.
        getPresenter().getFollowSecretList(PrefserHelperUtil.getUid(),
                CACHE_user.getUid(),pageIndex);
        getPresenter().getOtherUserInfo(PrefserHelperUtil.getUid(),
                CACHE_user.getUid(),"main");
    }


    private void followUser(){
        getPresenter().follow(PrefserHelperUtil.getUid(),
                CACHE_user.getUid());
    }

    private void cancelFollow(){
        getPresenter().cancelFollow(PrefserHelperUtil.getUid(),
                CACHE_user.getUid());
    }

    private void sendBusiness(){
        // The wait dialog is closed in the "send_business" branch.
        showWaitDialog();
        getPresenter().sendBusiness(PrefserHelperUtil.getUid(),
                CACHE_user.getUid());
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.other_home_layout;
    }


    String uid;

    long unlockTime;

    /**
     * selectSecretId, selectSecretPic and selectSecretContent are filled by event 1002 before the
     * more-menu opens, and report and delTip read them afterwards.
     */
    String selectSecretId;

    /**
     * Starts as "", and is reset to "" for secrets without a picture, so report never sends a
     * stale picture.
     */
    String selectSecretPic = "";

    String selectSecretContent;

    /**
     * Set only when the report menu is inflated in showMoreMenu; report sends it as the reported
     * user.
     */
    String reportUid;
    int reportNum;

    @Override
    protected void setContentViewBefore() {
        super.setContentViewBefore();
        setTranslucentStatus(true);
    }

    GenericDraweeHierarchy hierarchy;

    private void setUserInfo(UserEntity userEntity) {
        mIvSex.setVisibility(View.VISIBLE);
        // Only the exact value "男" picks the first icon; any other value gets the second one.
        if (userEntity.getSex().equals("男")){
            mIvSex.setImageResource(R.mipmap.ic_gender_man);
        }else{
            mIvSex.setImageResource(R.mipmap.ic_gender_women);
        }
        mTvName.setText(userEntity.getNickName());

        if (!StringUtils.isEmpty(userEntity.getHeadCover())){
            mSvHeader.setHierarchy(hierarchy);
            // The header loads from the media host with a 200 by 200 crop query added. Without a
            // head cover, the view keeps its current image.
            mSvHeader.setImageURI("http://media.example/"+userEntity.getHeadCover()+"?imageView2/1/w/200/h/200");
        }
        if (!StringUtils.isEmpty(userEntity.getSignature())){
            mTvSign.setText(userEntity.getSignature());
        }else{
            mTvSign.setText(getString(R.string.no_sign_tip));
        }
        String url;
        // With no profile path, a fixed animated gif is used; setAutoPlayAnimations makes it play.
        if (!StringUtils.isEmpty(userEntity.getProfilePath())){
            url = "http://media.example/"+userEntity.getProfilePath();
        }else{
            url = "http://media.example/1543615043476_1575275499669_0.gif";
        }

        draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setOldController(mSvProfile.getController())
                .build();

        mSvProfile.setController(draweeController);
    }

    DraweeController draweeController;

    @Override
    protected void setUpListener() {

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                // The nickname shows in the title only when the bar is collapsed. The heart is
                // hidden when collapsed and shown in between; EXPANDED leaves the heart's
                // visibility as it was.
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbarTitleView.setText("");
                    getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back_white);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbarTitleView.setText(CACHE_user.getNickName());
                    mIvHeart.setVisibility(View.GONE);
                    getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back_white);
                } else {
                    //中间状态
                    toolbarTitleView.setText("");
                    mIvHeart.setVisibility(View.VISIBLE);
                }
            }
        });


        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request is sent, and onError lowers it again if
                // that load-more fails.
                pageIndex++;
                onLoadingTask();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                onLoadingTask();
            }
        });

        mFabFollow.setOnClickListener(v->{
            // isAttentionStatus picks unfollow or follow. The "user_follow" branch hides the
            // dialog and flips the flag.
            showWaitDialog();
            if (isAttentionStatus){
                //取消关注
                cancelFollow();
            }else{
                //关注
                followUser();
            }
        });


        mFabMsg.setOnClickListener(v->{
            sendMsg();
        });
    }

    private void sendMsg(){
        // Three routes follow. A target with identity 2, or a signed-in user with identity 4,
        // opens the conversation directly. A target with pmStatus also opens it directly.
        // Otherwise the business-card flow runs.
        if (UserStatusUtil.userStatus(this)){
            if (CACHE_user.getUserIdentity()==2||
                    PrefserHelperUtil.getUserInfo().getUserIdentity()==4){
                ConversationListEntity entity = new ConversationListEntity();
                entity.setFromAccount(CACHE_user.getUid());
                entity.setFromName(CACHE_user.getNickName());
                entity.setFromPortrait(CACHE_user.getHeadCover());
                entity.setServiceVersion(CACHE_user.getServiceVersion());
                ARouter.getInstance().build("/im/conversationPage")
                        .withParcelable("conversation_list_entity",entity).navigation();
                // Closes this page once the conversation page has been opened.
                finish();
                return;
            }

            if (CACHE_user.isPmStatus()){
                ConversationListEntity entity = new ConversationListEntity();
                entity.setFromAccount(CACHE_user.getUid());
                entity.setFromName(CACHE_user.getNickName());
                entity.setFromPortrait(CACHE_user.getHeadCover());
                entity.setServiceVersion(CACHE_user.getServiceVersion());
                ARouter.getInstance().build("/im/conversationPage")
                        .withParcelable("conversation_list_entity",entity).navigation();
                finish();
                return;
            }else{
                //第一次发送
                Boolean firstSendBusiness =
                        PrefserHelperUtil.instance().get("firstSendBusiness", Boolean.class,
                                true);
                if (firstSendBusiness){
                    showTip("小提示","求聊将会向对方发送你的名片，对方同意后才可以开始聊天哦(*^▽^*)");
                }else{
                    // A review status of -1 means no card exists, and 0 and 2 show the same
                    // refusal. Any other status, for example 1, sends the card.
                    if (PrefserHelperUtil.getBusiness().getReviewStatus()==-1){
                        showTip("啊哦",
                                "对方要求发送名片后才可以聊天，你还未创建名片哦，快去创建一个吧~~");
                        return;
                    }

                    if (PrefserHelperUtil.getBusiness().getReviewStatus()==0){
                        showTip("略略略","对方要求发送名片后才可以聊天，你的名片在审核中或者审核未通过~");
                        return;
                    }

                    if (PrefserHelperUtil.getBusiness().getReviewStatus()==2){
                        showTip("略略略","对方要求发送名片后才可以聊天，你的名片在审核中或者审核未通过~");
                        return;
                    }

                    sendBusiness();
                }
            }
        }
    }

    /**
     * Confirming any tip shown here stores firstSendBusiness as false; dismissing the tip leaves
     * the flag unchanged.
     */
    private void showTip(String title,String content){
        new XPopup.Builder(this)
                .asConfirm(title, content,
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                PrefserHelperUtil.instance()
                                        .put("firstSendBusiness",false);
                            }
                        })
                .bindLayout(R.layout.dialog_chat_tip_layout)
                .show();
    }

    @Override
    public void onViewEvent(int eventType, Object item, int index, View view) {
        // The event codes come from the item views: 1000 opens the detail page, 1015 toggles a
        // like, 1002 opens the more-menu and 1013 toggles audio playback.
        switch (eventType){
            case 1000:
                SecretEntity secretEntity = (SecretEntity) item;
                navigator.toSecretDetailPage(this,secretEntity,"","follow_list");
                break;
            case 1015:
                likeSecret((SecretEntity) item,index);
                break;
            case 1002:
                SecretEntity more = (SecretEntity) item;
                if (LoginStatus.isLogin(this)){
                    Log.i("秘密体",more.toString());
                    selectSecretId = more.getScId();
                    String selectSecretContentOriginal = more.getContent();
                    if (!StringUtils.isEmpty(selectSecretContentOriginal)){
                        selectSecretContent = selectSecretContentOriginal;

                        // A 40-character text becomes its first 29 characters plus "...", 32
                        // characters in all; a text of exactly 30 characters is kept whole.
                        if (selectSecretContent.length()>30){
                            selectSecretContent = selectSecretContentOriginal
                                    .substring(0, 29)+"...";
                        }
                    }else{
                        // A secret with no text is labelled as a voice secret, and report sends
                        // that label as its content.
                        selectSecretContent = "语音秘密";
                    }

                    if (!StringUtils.isEmpty(more.getPic())){
                        selectSecretPic = more.getPic();
                    }else{
                        selectSecretPic = "";
                    }
                    // delTip later removes the row at this adapter position.
                    this.selectSecretPosition = index;
                    showMoreMenu(more,view);
                }
                break;
            case 1013:
                SecretEntity secretEntityAudio = (SecretEntity) item;

                // If a clip is playing it is stopped first, and playback restarts only when the
                // tapped secret has a different scId. Tapping the playing row therefore just stops
                // it.
                if (ivAudioAnim != null){
                    clearPlayStatus(cacheSecretEntity);
                    if (cacheSecretEntity == null
                            || !secretEntityAudio.getScId().equals(cacheSecretEntity.getScId())){
                        initPlayStatus(view,secretEntityAudio);
                    }
                }else{
                    initPlayStatus(view,secretEntityAudio);
                }
                break;
        }
    }

    private void likeSecret(SecretEntity secretEntity,int index){
        if (secretEntity!= null){
            // The request is sent without waiting for a reply, and the item is then flipped
            // locally.
            getPresenter().likeSecret(secretEntity.getScId(),uid);
        }
        //点赞操作
        secretEntity.setLikeNum(secretEntity.getLove().equals("0")?
                secretEntity.getLikeNum()+1:secretEntity.getLikeNum()-1);

        secretEntity.setLove(secretEntity.getLove().equals("0")?"1":"0");
        mAdapter.getListItems().set(index,secretEntity);
        // Only the changed row is redrawn.
        mAdapter.notifyItemChanged(index);
    }

    /**
     * The views of the row that is playing now; a null ivAudioAnim is what onViewEvent reads as
     * "nothing playing".
     */
    private ImageView ivAudioAnim;
    private ImageView mIvPlayStatus;
    private TextView mTvTime;

    /**
     * Seconds elapsed in the current clip, counted by interval.
     */
    int audioPlayTime;

    /**
     * The secret last started. clearPlayStatus does not null it, so onViewEvent can still compare
     * the tapped item against it.
     */
    SecretEntity cacheSecretEntity;

    /**
     * Expects the three play views to be set by an earlier initPlayStatus; mDisposable exists only
     * once the clip was prepared. Nulling ivAudioAnim is what onViewEvent reads as "nothing playing". Resetting
     * audioPlayTime makes the next countdown start from the full length.
     */
    private void clearPlayStatus(SecretEntity secretEntity){
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
        ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
        mTvTime.setText(secretEntity.getAudioSecond()+"''");
        ivAudioAnim = null;
        mIvPlayStatus = null;
        mTvTime = null;
        audioPlayTime = 0;
        //消毁数据
        MediaManager.reset();
    }

    private void initPlayStatus(View view,SecretEntity secretEntity){
        cacheSecretEntity = secretEntity;
        // The views are looked up inside the tapped row, so they must exist in the audio item
        // layout.
        ivAudioAnim = view.findViewById(R.id.iv_play_anim);
        mIvPlayStatus = view.findViewById(R.id.iv_play);
        mTvTime = view.findViewById(R.id.tv_play_time);
        //点击了播放
        //重置
        MediaManager.reset();
        ivAudioAnim.setBackgroundResource(R.drawable.secret_audio_play_animation);
        AnimationDrawable animationDrawable =
                (AnimationDrawable) ivAudioAnim.getBackground();
        animationDrawable.start();
        // The clip's path is taken from the secret's pic field and prefixed with the media host.
        String url = "http://media.example/"+secretEntity.getPic();
        //播放
        MediaManager.playSound(this, url, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the countdown stops, the icons return to idle, the player
                        // is released, and then clearPlayStatus nulls the row views and resets the
                        // elapsed count.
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
                        // The play icon and the countdown start only once the clip is prepared. A
                        // getAudioSecond that is not an integer makes parseInt throw
                        // NumberFormatException.
                        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_play_secret);
                        interval(mTvTime,Integer.parseInt(secretEntity.getAudioSecond()));
                    }
                }
        );
    }

    Disposable mDisposable;

    /**
     * Ticks every 1000 ms on the main thread and never completes by itself. It stops only through
     * mDisposable, which clearPlayStatus, completion and onDestroy dispose.
     */
    private void interval(TextView mTvNoPlayTime, int allTime){
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is kept so the stop paths elsewhere can end the countdown.
                        mDisposable = d;
                        Log.i("觀察","onSubscribe");
                    }
                    @Override
                    public void onNext(Long aLong) {
                        audioPlayTime++;
                        // Shows the seconds left: with allTime 10, the third tick shows "7''".
                        int noTime = Integer.valueOf(allTime) - audioPlayTime;
                        mTvNoPlayTime.setText(noTime+"''");
                        Log.i("進度",MathUtil.division(audioPlayTime,
                                Integer.valueOf(allTime))+"");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    int selectSecretPosition;

    /**
     * The signed-in user's own secrets get the delete menu and other users' secrets get the report
     * menu. Two fixed uid values also get the delete menu on other users' secrets.
     */
    private void showMoreMenu(SecretEntity secretEntity,View view) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        if (!secretEntity.getUserInfo().getUid().equals(uid)){
            if (uid.equals("2c9014716be0a17c016be0ad527200d0")||uid.equals("110")){
                inflater.inflate(R.menu.menu_del, popup.getMenu());
            }else{
                reportUid = secretEntity.getUserInfo().getUid();
                inflater.inflate(R.menu.menu_report, popup.getMenu());
            }
        }else{
            inflater.inflate(R.menu.menu_del, popup.getMenu());
        }
        // Menu choices go to onMenuItemClick.
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    boolean isAttentionStatus;

    @Override
    public void onInvalidateUI(ResponseInfo data, String mode) {
        switch (mode){
            case "user_follow":
                hideWaitDialog();
                Log.i("状态",String.valueOf(isAttentionStatus));
                // The flag is flipped locally instead of being read from the reply, on the basis
                // that the request just made was the opposite action. For example, false becomes
                // true after follow, and the followed icon is shown.
                isAttentionStatus = !isAttentionStatus;

                if (isAttentionStatus){
                    mFabFollow.setImageResource(R.mipmap.ic_attentioned);
                }else{
                    mFabFollow.setImageResource(R.mipmap.ic_attention_white);
                }
                break;
            case "other_user_info":
                // Replaces CACHE_user with the server's copy, redraws the header and takes the
                // follow state from the reply.
                OtherUserInfo otherUserInfo = (OtherUserInfo) data.getData();
                CACHE_user = otherUserInfo.getUserEntity();
                setUserInfo(otherUserInfo.getUserEntity());
                isAttentionStatus = otherUserInfo.isFollow();
                if (isAttentionStatus){
                    mFabFollow.setImageResource(R.mipmap.ic_attentioned);
                }else{
                    mFabFollow.setImageResource(R.mipmap.ic_attention_white);
                }
                break;
            case "send_business":
                hideWaitDialog();
                ToastUtil.showShortToast("发送成功，静候佳音吧~");
                break;
            case "user_report":
                hideWaitDialog();
                ToastUtil.showShortToast(getString(R.string.report_success));
                break;
            case "report_success":
                hideWaitDialog();
                ToastUtil.showShortToast(getString(R.string.report_success));
                break;
            case "add_black":
                //拉黑成功
                hideWaitDialog();
                ToastUtil.showShortToast(getString(R.string.add_black_success));
                break;
        }
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo data, String mode, int pageIndex) {
        List<SecretEntity> secretEntityList = (List<SecretEntity>) data.getData();

        // Page 1 clears the adapter and makes the returned list the new secretEntities; later
        // pages are appended to both the adapter and that list.
        if (pageIndex == 1){
            mAdapter.clearItems();
            secretEntities = secretEntityList;
            mAdapter.addItems(secretEntities);
        }else{
            mAdapter.addItems(secretEntityList);
            secretEntities.addAll(secretEntityList);
        }

        // Both are called so that whichever indicator is running stops.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        // Load more is switched by the size of the last page: with fewer than 15 items in it, it is
        // turned off.
        if (secretEntityList.size()<15){
            mRefresh.setEnableLoadMore(false);
        }else{
            mRefresh.setEnableLoadMore(true);
        }
    }

    @Override
    public void onError(Throwable ex, int page) {
        // A failed load-more steps the page back, so the next load-more asks for the same page
        // again. A failed report also answers 2, but no load-more is running then.
        if (page > 1 && page == pageIndex && mRefresh.getState() == RefreshState.Loading) {
            pageIndex--;
        }

        if (ex instanceof ResultException) {
            ResultException resultException = (ResultException) ex;
            int code = resultException.getCode();

            // Code 100 switches to the content state instead of the shared error handling.
            if (code == 100){
                mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                return;
            }
            mResultErrorHelper.handler(this, ex, null, mRefresh, page);
        }else {
            mResultErrorHelper.handler(this, ex, null, mRefresh, page);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each report item sends its own fixed type label, and the delete item asks for
        // confirmation first.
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

        // Returns false after handling every item.
        return false;
    }

    private void delTip(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage(R.string.sure_del_secret);
        // The button set as positive does nothing and only closes the dialog.
        dialog.setPositiveButton("取消", (dialog1, which) -> {

        });
        // The button set as negative deletes: it removes the selected row from the adapter's list
        // locally, then sends the delete request without waiting for the reply.
        dialog.setNegativeButton("确定", (dialog12, which) -> {
            List secretEntityList = mAdapter.getListItems();
            secretEntityList.remove(selectSecretPosition);
            mAdapter.setItems(secretEntityList);
            getPresenter().delMySecret(selectSecretId,uid);
        });
        dialog.show();
    }

    private void report(String type) {
        showWaitDialog(getString(R.string.loading));
        // Sends the cached uid, reportUid, a fixed 1, and the picture, type, shortened content and
        // secret id captured by event 1002. The wait dialog is hidden in the "report_success" or
        // "user_report" branch.
        getPresenter().report(uid
                ,reportUid,1,
                selectSecretPic,type,selectSecretContent,
                selectSecretId,"");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the heart pulse and any running countdown, then releases the media player, so
        // nothing keeps playing after the page has gone.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        MediaManager.release();
    }
}
