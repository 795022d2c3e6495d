/*
 * Shows the signed-in user's own profile screen: a header with cover, avatar, counters and sign-in
 * and business buttons, a paged list of the user's secrets, and in-row audio playback. lazyLoad
 * first renders cached data from PrefserHelperUtil, then asks the Presenter for fresh data.
 * Replies come back through onInvalidateUI, keyed by a type string, and through
 * onInvalidateListAndMore for the list; onError handles failures. The EventBus subscription lives
 * from onCreateView to onDestroyView, and UserBus or SecretBus events redraw the header or reload
 * the list. Audio playback state is kept in shared fields used by initPlayStatus, clearPlayStatus
 * and interval.
 */
package com.ralvovio.hollow.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kennyc.view.MultiStateView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.bus.MsgCount;
import com.ralvovio.hollow.bus.SecretBus;
import com.ralvovio.hollow.bus.UserBus;
import com.ralvovio.hollow.common.line.SpacesItemDecoration;
import com.ralvovio.hollow.entity.FollowCountEntity;
import com.ralvovio.hollow.entity.ImgIndex;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.entity.UserBusiness;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.entity.WeekRankEntity;
import com.ralvovio.hollow.interfaxx.AppBarStateChangeListener;
import com.ralvovio.hollow.interfaxx.UploadSortListener;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.CommonUtil;
import com.ralvovio.hollow.utils.ExpUtils;
import com.ralvovio.hollow.utils.LoginStatus;
import com.ralvovio.hollow.utils.MathUtil;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.QiniuHelper;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.view.adapter.secret.MyAudioSecretIV;
import com.ralvovio.hollow.view.adapter.secret.MySecretIV;
import com.ralvovio.hollow.view.find.MyBusinessPage;
import com.ralvovio.hollow.view.review.ReviewInfoPage;
import com.ralvovio.hollow.view.secret.SettingPage;
import com.ralvovio.hollow.widget.MediaManager;
import com.ralvovio.hollow.widget.dialog.DialogUtils;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.builders.DefaultBindableLayoutBuilder;
import com.ralvovio.hollow.widget.smartadapters.utils.Mapper;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFragment extends LazyFragment<Presenter> implements
        ViewCallBack<ResponseInfo>,
        ViewEventListener<SecretEntity>, PopupMenu.OnMenuItemClickListener {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.multiple_states)
    MultiStateView mMultiStateView;
    @BindView(R.id.iv_profile)
    SimpleDraweeView mSvProfile;
    @BindView(R.id.iv_header)
    SimpleDraweeView mSvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_exp)
    TextView mTvExp;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ll_integral)
    LinearLayout mLlIntegral;
    @BindView(R.id.iv_heart)
    ImageView mIvHeart;
    @BindView(R.id.fab_business)
    FloatingActionButton mFabBusiness;
    @BindView(R.id.fab_sign)
    FloatingActionButton mFabSign;
    @BindView(R.id.tv_look_people)
    TextView mTvLookPeople;
    @BindView(R.id.tv_look_flow)
    TextView mTvLookFlow;

    /**
     * Multi-type adapter holding the SecretEntity rows; page 1 replaces its items and later pages
     * append to them.
     */
    RecyclerMultiAdapter mAdapter;
    /**
     * 1-based page of the secret list. Load-more increments it before the request, SecretBus
     * resets it to 1, and onError steps it back when the current later page fails.
     */
    int pageIndex = 1;
    /**
     * Current user. It is set from prefs by onLoadingTask and replaced by a user_info reply or a
     * UserBus event. Click handlers dereference it, so they rely on a load having run first.
     */
    UserEntity mUserEntity;
    /**
     * Id and adapter position captured when a row's more menu opens; the delete confirmation uses
     * both later.
     */
    String selectSecretId;
    int selectSecretPosition;
    DraweeController draweeController;
    /**
     * Counters seeded from prefs in onLoadingTask, overwritten by the fans_follow_num reply and
     * shown by setUserInfo.
     */
    int fans;
    int followNum;
    /**
     * Joined path string of the uploaded cover; set on upload success and read by the
     * update_profile reply.
     */
    String profilePath;

    @BindView(R.id.tab_message_menu)
    BGABadgeFrameLayout bgaBadgeFrameLayout;
    /**
     * Placeholder hierarchy with rounded corners, built once in initView and reapplied to the
     * header on every setUserInfo.
     */
    GenericDraweeHierarchy hierarchy;

    /**
     * Receives the result of the cover upload started in onActivityResult.
     */
    private UploadSortListener mUploadSortListener = new UploadSortListener() {
        @Override
        public void success(List<ImgIndex> imgIndexes) {
            // Sorting uses ImgIndex's own ordering, so the joined path string follows that order.
            Collections.sort(imgIndexes);//排序
            profilePath = CommonUtil.listImgToString(imgIndexes);
            // The server reply arrives as "update_profile" in onInvalidateUI, which then saves and
            // shows profilePath.
            getPresenter().updateProfile(mUserEntity.getUid(), profilePath);
        }

        @Override
        public void filed() {
            hideWaitDialog();
            ToastUtil.showShortToast(getString(R.string.upload_filed));
        }
    };

    @Override
    protected void lazyLoad() {
        // Runs only when the view is prepared and visible. The steps below run on every such pass;
        // only isLoaded depends on canLoadData.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (canLoadData()) {
            isLoaded = true;
        }
        // getUserInfo sends requests only when mUserEntity already holds a uid from an earlier
        // load or event; onLoadingTask then reloads the user from prefs.
        getUserInfo();
        onLoadingTask();
        updateProfile();
        setNotifion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each view creation is paired with
        // one unregister.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView() {
        // Visitor-count labels are hidden on the user's own profile.
        mTvLookFlow.setVisibility(View.GONE);
        mTvLookPeople.setVisibility(View.GONE);
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        // Corners are rounded to a radius of 8 rather than drawn as a circle; the placeholder is
        // stretched with FIT_XY.
        RoundingParams params = new RoundingParams();
        params.setRoundAsCircle(false);
        params.setCornersRadius(8);
        hierarchy.setRoundingParams(params);

        // Nested scrolling starts off; onInvalidateListAndMore turns it on when the last page is
        // short.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Pull-to-refresh is off, so new pages come only from load-more.
        mRefresh.setEnableRefresh(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(getContext(), 12f));

        // SecretEntity is mapped to two row views. allowsMultimapping must return true for that,
        // and viewType picks one per item.
        mAdapter = SmartAdapter.empty()
                .map(SecretEntity.class, MySecretIV.class)
                .map(SecretEntity.class, MyAudioSecretIV.class)
                .builder(new DefaultBindableLayoutBuilder() {
                    @Override
                    public Class<? extends BindableLayout> viewType(Object item, int position, Mapper mapper) {
                        SecretEntity entity = (SecretEntity) item;
                        // Only type "audio_secret" gives an audio row. A null, empty or any other
                        // type falls back to the text row.
                        if (!StringUtils.isEmpty(entity.getType()) && entity.getType().equals("audio_secret")) {
                            return MyAudioSecretIV.class;
                        } else {
                            return MySecretIV.class;
                        }
                    }

                    @Override
                    public boolean allowsMultimapping() {
                        return true;
                    }
                })
                .listener(this)
                .into(mRecyclerView);


        // Tapping the state view at index 1 retries onLoadingTask with the current pageIndex.
        mMultiStateView.getView(1).setOnClickListener(view -> {
            onLoadingTask();
        });

        mIvHeart.setOnClickListener(view -> {
            // Because && binds tighter than ||, this reads as (the label is non-empty and equals
            // the fixed label string) or identity 2 or identity 4. For any other user the tap does
            // nothing.
            if (!StringUtils.isEmpty(mUserEntity.getUserLabel()) && mUserEntity.getUserLabel().equals("管理员")
                    || mUserEntity.getUserIdentity() == 2 || mUserEntity.getUserIdentity() == 4) {
                startActivity(new Intent(getContext(), ReviewInfoPage.class));
            }
        });

        // Scale pulse 1.1 → 1 → 1.1 on both axes over 500 ms, repeating forever. It is started
        // once per initView and is not cancelled in this class.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mIvHeart, "scaleX", 1.1f, 1f, 1.1f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mIvHeart, "scaleY", 1.1f, 1f, 1.1f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(500);
        animatorSet.start();
    }


    /**
     * 菜单
     * @param menu     menu树
     * @param inflater 填充器
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_setting, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings opens only for a logged-in user; the item is still passed to super either way.
        if (id == R.id.action_setting) {
            if (LoginStatus.isLogin(getContext())) {
                startActivity(new Intent(getContext(), SettingPage.class));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setUpListener() {
        mRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request; onError rolls it back if that page fails.
            pageIndex++;
            onLoadingTask();
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {//设置监听
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                // Expanded clears the title. Collapsed shows the "my dynamic" title and hides the
                // integral row and heart. Any other state clears the title and shows them again.
                if (state == State.EXPANDED) {
                    toolbarTitleView.setText("");
                } else if (state == State.COLLAPSED) {
                    toolbarTitleView.setText(getString(R.string.my_dynamic));
                    mLlIntegral.setVisibility(View.GONE);
                    mIvHeart.setVisibility(View.GONE);
                } else {
                    toolbarTitleView.setText("");
                    mLlIntegral.setVisibility(View.VISIBLE);
                    mIvHeart.setVisibility(View.VISIBLE);
                }
            }
        });

        mFabBusiness.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), MyBusinessPage.class));
        });

        mFabSign.setOnClickListener(v -> {
            // When the flag is true, a sign-in request is sent. The sign_in reply sets it to
            // false, so later taps only show the cached weekly rank.
            if (mUserEntity.isBooleanSign()) {
                signInTask();//签到
            } else {
                showSignTip(PrefserHelperUtil.getWeekRank(), false);
            }
        });

        mTvFans.setOnClickListener(v -> {
            // Clears the stored new-follower count, posts MsgCount(0) so other subscribers clear
            // their badge, and refreshes this badge before opening the fans list.
            PrefserHelperUtil.saveFollowCount(0);
            EventBus.getDefault().post(new MsgCount(0));//清除消息提示
            setNotifion();
            navigator.toFollowPage(getContext(), "fans");

        });

        mTvFollow.setOnClickListener(v -> {
            navigator.toFollowPage(getContext(), "follow");
        });

        mSvProfile.setOnClickListener(v -> {
            //经验达到200方可上传，否则不允许上传
            if (mUserEntity.getExp() >= 200) {
                // Request code PictureConfig.CHOOSE_REQUEST must match onActivityResult. maxSelectNum(1) keeps the result
                // list to at most one path.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isGif(true)
                        .hideBottomControls(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            } else {
                ToastUtil.showShortToast("再加把劲，到达200经验值，就可以更换封面了哦~");
            }
        });
    }

    /**
     * 更换封面结果
     * @param requestCode 对应请求码
     * @param resultCode  对应结果码
     * @param data        获得的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK result from the picture selector; any other result reaches super
        // only.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<String> qiNiuList = new ArrayList<>();
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                qiNiuList.add(media.getPath());
            }
            ToastUtil.showShortToast("正在上传封面");
            // Uploads with the user's uid and the stored upload token. Success or failure is
            // reported to mUploadSortListener.
            QiniuHelper.uploadImg(mUserEntity.getUid(), qiNiuList, PrefserHelperUtil.getQNToken(), mUploadSortListener);
        }
    }

    @Override
    protected void onLoadingTask() {
        // Reloading from prefs replaces the in-memory user, including one set by a UserBus event.
        // Retry and load-more both come through here, so they also redraw the header and
        // re-request the counts.
        mUserEntity = PrefserHelperUtil.getUserInfo();
        fans = PrefserHelperUtil.getFans();
        followNum = PrefserHelperUtil.getFollow();
        setUserInfo();
        getPresenter().getFollowAndFansNum(mUserEntity.getUid());
        // The reply goes to onInvalidateListAndMore with the page number, which decides between
        // replace and append.
        getPresenter().getMySecret(mUserEntity.getUid(), pageIndex);
    }

    //签到任务
    private void signInTask() {
        // The wait dialog is closed by the sign_in reply or by onError.
        showWaitDialog("签到中...");
        getPresenter().sign(PrefserHelperUtil.getUid());
    }

    private void setUserInfo() {
        mSvHeader.setHierarchy(hierarchy);
        // The header cover is loaded from the media host with a fixed-size resize query appended.
        mSvHeader.setImageURI("http://media.example/" + mUserEntity.getHeadCover() + "?imageView2/1/w/200/h/200");
        mTvName.setText(mUserEntity.getNickName());
        mTvSign.setText(mUserEntity.getSignature());
        // Shows current experience over ExpUtils.maxExp of that value, for example
        // 150/maxExp(150).
        mTvExp.setText("经验:" + mUserEntity.getExp() + "/" + ExpUtils.maxExp(mUserEntity.getExp()));
        mTvFollow.setText("关注:" + String.valueOf(followNum));
        mTvFans.setText("粉丝:" + String.valueOf(fans));
        mTvIntegral.setText("积分:" + mUserEntity.getIntegral());
        setNotifion();
    }

    /**
     * Uses the user's stored cover path, or a fixed default animated image when it is empty.
     */
    private void updateProfile() {
        String proUrl;
        if (!StringUtils.isEmpty(mUserEntity.getProfilePath())) {
            proUrl = "http://media.example/" + mUserEntity.getProfilePath();
        } else {
            proUrl = "http://media.example/1543615043476_1575275499669_0.gif";
        }

        // Autoplay lets GIF covers animate, since the selector allows GIFs. Passing the old
        // controller lets Fresco reuse it.
        draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(proUrl)
                .setAutoPlayAnimations(true)
                .setOldController(mSvProfile.getController())
                .build();
        mSvProfile.setController(draweeController);
    }

    //设置通知
    private void setNotifion() {
        // A non-zero stored follower count is shown as text on the message-tab badge; zero hides
        // the badge.
        int followCount = PrefserHelperUtil.getFollowCount();
        if (followCount != 0 && bgaBadgeFrameLayout != null) {
            bgaBadgeFrameLayout.showTextBadge(String.valueOf(followCount));
        } else {
            bgaBadgeFrameLayout.hiddenBadge();
        }
    }

    private void getUserInfo() {
        if (mUserEntity != null && !StringUtils.isEmpty(mUserEntity.getUid())) {
            // Sends the push registration id along with the user-info request. The business
            // request uses the uid from prefs rather than mUserEntity.
            getPresenter().getUserInfo(mUserEntity.getUid(), "", "", PushAgent.getInstance(getContext()).getRegistrationId());
            getPresenter().getFollowAndFansNum(mUserEntity.getUid());
            getPresenter().getBusiness(PrefserHelperUtil.getUid());
        }
    }

    @Subscribe
    public void userEven(UserBus even) {
        // A null user is ignored. Otherwise the header is redrawn, but the user is not saved to
        // prefs, so the next onLoadingTask reloads the stored one.
        if (even.getUserEntity() != null) {
            mUserEntity = even.getUserEntity();
            setUserInfo();
        }
    }

    @Subscribe
    public void Event(SecretBus even) {
        // This goes back to page 1 and refetches it, replacing the list.
        pageIndex = 1;
        getPresenter().getMySecret(mUserEntity.getUid(), pageIndex);
    }


    private void showSignTip(WeekRankEntity data, boolean isSuccess) {
        // A signDays of -1 shows only a toast and no dialog.
        if (data.getSignDays() == -1) {
            ToastUtil.showShortToast("今日已经签过到啦");
            return;
        }
        // For example, signDays 3 and allSignDays 20 give "连续签到3天,累计签到20天。" followed by the cheer
        // line. isSuccess changes only the title.
        String content = "连续签到"
                + data.getSignDays() + "天"
                + ",累计签到"
                + data.getAllSignDays() + "天。"
                + "\n加油ヾ(◍°∇°◍)ﾉﾞ再接再厉呦";
        String title = "签过到啦";
        if (isSuccess) {
            title = "签到成功";
        }
        // The cancel text is empty and onConfirm does nothing, so the dialog only dismisses.
        new XPopup.Builder(getContext())
                .asConfirm(title, content, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                })
                .bindLayout(R.layout.dialog_chat_tip_layout)
                .setConfirmText("确定")
                .setCancelText("")
                .show();
    }

    @Override
    public void onInvalidateUI(ResponseInfo data, String type) {
        // Each case casts data.getData() to the entity its type carries; unknown type strings are
        // ignored.
        switch (type) {
            case "fans_follow_num":
                FollowCountEntity mFollowCountEntity = (FollowCountEntity) data.getData();
                // userCount is the follow count and coverUserCount the fan count. Both are saved
                // so the next onLoadingTask starts from them.
                followNum = mFollowCountEntity.getUserCount();
                fans = mFollowCountEntity.getCoverUserCount();
                PrefserHelperUtil.saveFans(fans);
                PrefserHelperUtil.saveFollow(followNum);
                setUserInfo();
                break;
            case "user_info":
                mUserEntity = (UserEntity) data.getData();
                // An empty sex sends the user to the user-info page and finishes the host activity
                // without saving the user.
                if (StringUtils.isEmpty(mUserEntity.getSex())) {
                    navigator.toUserInfoPage(getContext(), null);
                    getActivity().finish();
                } else {
                    PrefserHelperUtil.saveUser(mUserEntity);
                    setUserInfo();
                }
                break;
            case "update_profile":
                // An empty profilePath changes nothing; otherwise the path is saved, set on the
                // user and shown.
                if (!StringUtils.isEmpty(profilePath)) {
                    PrefserHelperUtil.saveProfile(profilePath);
                    mUserEntity.setProfilePath(profilePath);
                    updateProfile();
                }
                break;
            case "sign_in":
                hideWaitDialog();
                WeekRankEntity mWeekRankEntity = (WeekRankEntity) data.getData();
                PrefserHelperUtil.saveWeekRank(mWeekRankEntity);
                showSignTip(mWeekRankEntity, true);
                // The toast is chosen by signDays: 1 gives the first-day +10 message, and 2 or
                // more gives the consecutive +15 message.
                if (mWeekRankEntity.getSignDays() > 1) {
                    ToastUtil.showShortToast("连续签到成功！经验+15，再接再厉哦！");
                } else {
                    ToastUtil.showShortToast("签到成功！经验+10，连续签到经验奖励更丰富哦！");
                }
                // Clears the flag so the sign button shows the rank dialog from now on.
                mUserEntity.setBooleanSign(false);
                break;
            case "business":
                UserBusiness userBusiness = (UserBusiness) data.getData();
                // Stored only; this screen shows nothing from it.
                PrefserHelperUtil.saveBusiness(userBusiness);
                break;
        }

    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo data, String type, int pageIndex) {
        // The pageIndex parameter, not the field, decides between replace and append.
        List<SecretEntity> mList = (List<SecretEntity>) data.getData();
        if (pageIndex == 1) {
            mAdapter.setItems(mList);
        } else {
            mAdapter.addItems(mList);
        }

        // Both spinners are stopped and the content state is shown whichever way the page arrived.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // The threshold compares the size of the last page: with fewer than 15 items in it, load-more
        // turns off. With a short list, nested scrolling lets the list scroll together with the app bar.
        if (mList.size() < 15) {
            mRefresh.setEnableLoadMore(false);
            mRecyclerView.setNestedScrollingEnabled(true);
        } else {
            mRefresh.setEnableLoadMore(true);
            mRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void onError(Throwable e, int page) {
        hideWaitDialog();
        // Rolls back only a failed later page that is still current. For example, if load-more for
        // page 3 fails, pageIndex returns to 2 and the next load-more asks for 3 again; page 1 is
        // never decremented.
        if (page > 1 && page == pageIndex) {
            pageIndex--;
        }
        // The helper shows the error and ends the refresh state of mRefresh for that page.
        mResultErrorHelper.handler(getContext(), e, null, mRefresh, page);
    }


    @Override
    public void onViewEvent(int type, SecretEntity data, int pos, View view) {
        switch (type) {
            // Event 1002 opens the more menu, 1013 toggles audio playback and 1000 opens the
            // detail page.
            case 1002:

                selectSecretId = data.getScId();
                selectSecretPosition = pos;
                showMoreMenu(data, view);

                break;
            case 1013:
                // ivAudioAnim is non-null only while a row is playing. A tap stops the current
                // row, and restarts playback only when the tapped secret differs, so tapping the
                // playing row again just stops it.
                if (ivAudioAnim != null) {
                    clearPlayStatus(cacheSecretEntity);
                    if (cacheSecretEntity == null || !data.getScId().equals(cacheSecretEntity.getScId())) {
                        initPlayStatus(view, data);
                    }
                } else {
                    initPlayStatus(view, data);
                }
                break;

            case 1000:
                navigator.toSecretDetailPage(getActivity(), data, data.getScId(), "msg_secret");
                break;
        }
    }

    private void showMoreMenu(SecretEntity data, View view) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        MenuInflater menuInflater = popup.getMenuInflater();
        // The user's own secret gets the delete menu; anyone else's gets the report menu.
        if (data.getUid().equals(PrefserHelperUtil.getUid())) {
            menuInflater.inflate(R.menu.menu_del, popup.getMenu());
        } else {
            menuInflater.inflate(R.menu.menu_report, popup.getMenu());
        }
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_del_secret:
                delTip();
                break;
            case R.id.action_report:
                // Report only shows a toast here; no request is sent.
                ToastUtil.showShortToast(getString(R.string.report_success));
                break;
            default:
                break;
        }

        return false;

    }

    private void delTip() {
        DialogUtils.getCustomDialog(getContext(),
                "提示",
                getString(R.string.sure_del_secret),
                "取消", "确定",
                (DialogInterface dialog, int which) -> {
                }, (DialogInterface dialog, int which) -> {
                    // The row is removed locally at the stored position before the server delete
                    // is requested.
                    List<SecretEntity> mList = mAdapter.getListItems();
                    mList.remove(selectSecretPosition);
                    mAdapter.setItems(mList);
                    getPresenter().delMySecret(selectSecretId, mUserEntity.getUid());
                }).show();

    }

    /**
     * Views of the row currently playing. They are set in initPlayStatus and nulled by
     * clearPlayStatus; ivAudioAnim doubles as the "something is playing" marker in onViewEvent.
     */
    private TextView mTvTime;
    private ImageView mIvPlayStatus;
    Disposable mDisposable;
    private ImageView ivAudioAnim;
    /**
     * Seconds elapsed in the current playback, counted by interval and reset to 0 by
     * clearPlayStatus.
     */
    int audioPlayTime;
    SecretEntity cacheSecretEntity;

    private void initPlayStatus(View animView, SecretEntity mSecretEntity) {
        // The row's views and entity are cached first so the completion callback and a later tap
        // can stop this row.
        cacheSecretEntity = mSecretEntity;
        ivAudioAnim = animView.findViewById(R.id.iv_play_anim);
        mIvPlayStatus = animView.findViewById(R.id.iv_play);
        mTvTime = animView.findViewById(R.id.tv_play_time);

        // Resets the shared player before starting the new sound.
        MediaManager.reset();
        ivAudioAnim.setBackgroundResource(R.drawable.secret_audio_play_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAudioAnim.getBackground();
        animationDrawable.start();
        String mUrl = "http://media.example/" + mSecretEntity.getPic();
        // The completion callback disposes the timer, restores the row and releases the player.
        // The prepared callback shows the play icon and starts the countdown.
        MediaManager.playSound(getActivity(), mUrl,
                new MediaPlayer.OnCompletionListener() {  //播放完成监听
                    @Override
                    public void onCompletion(MediaPlayer mp) { //播放完毕重置状态
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
                        ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
                        MediaManager.release();
                        clearPlayStatus(mSecretEntity);
                    }
                }, new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_play_secret);
                        // audioSecond must parse as an integer; otherwise parseInt throws
                        // NumberFormatException.
                        interval(mTvTime, Integer.parseInt(mSecretEntity.getAudioSecond()));
                    }
                });
    }

    private void clearPlayStatus(SecretEntity mMessage) {
        // the timer only exists once playback has been prepared
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Puts the row back in its stopped state, showing the full length, for example "15''".
        mIvPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
        ivAudioAnim.setBackgroundResource(R.mipmap.yinpu_00000);
        mTvTime.setText(mMessage.getAudioSecond() + "''");

        // Clearing these references lets the next tap start a fresh playback in onViewEvent.
        ivAudioAnim = null;
        mIvPlayStatus = null;
        mTvTime = null;

        audioPlayTime = 0;
        MediaManager.reset();
    }

    private void interval(TextView mTvNoPlayTime, int allTime) {
        // Ticks once per second on the main thread and keeps ticking until mDisposable is disposed
        // by completion, clearPlayStatus or onDestroyView.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable is what lets the other methods stop the
                        // countdown.
                        mDisposable = d;
                        Log.i("觀察", "onSubscribe");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        audioPlayTime++;
                        // Remaining seconds are the total minus the ticks counted so far; for
                        // example, allTime 15 after 3 ticks shows "12''".
                        int noGetTime = Integer.valueOf(allTime) - audioPlayTime;
                        mTvNoPlayTime.setText(noGetTime + "''");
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only if registered, then stops the countdown and releases the player so
        // playback does not outlive the view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        MediaManager.release();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.my_fragment;
    }

}
