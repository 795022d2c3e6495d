/*
 * Shows one post with its author header, its text with tappable people and topic ranges, an image
 * grid or an audio player, a like button and a paged list of text and audio comments. The intent
 * type decides the start: most types bring the post in the intent, so it is drawn at once and
 * onLoadingTask loads its comments. "msg_secret" brings only an id, so getSecret runs first, and
 * its "data_secret" answer draws the post and then loads comments. Presenter answers return
 * through onInvalidateUI, onInvalidateListAndMore and onError. Post audio uses mMediaPlayer and
 * comment audio uses MediaManager, but both share one countdown subscription (mDisposable) and one
 * elapsed-seconds counter (audioPlayTime).
 */
package com.ralvovio.hollow.view.secret;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.bus.SecretBus;
import com.ralvovio.hollow.common.line.PicsItemDecoration;
import com.ralvovio.hollow.entity.CommentEntity;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.entity.SpannableEntity;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.hollow.utils.ExpUtils;
import com.ralvovio.hollow.utils.MathUtil;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.TextStyleUtil;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.utils.WindowsUtil;
import com.ralvovio.hollow.view.adapter.AudioCommentIV;
import com.ralvovio.hollow.view.adapter.CommentIV;
import com.ralvovio.hollow.view.adapter.secret.SecretImageIV;
import com.ralvovio.hollow.widget.MediaManager;
import com.ralvovio.hollow.widget.shinebutton.ShineButton;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.builders.DefaultBindableLayoutBuilder;
import com.ralvovio.hollow.widget.smartadapters.utils.Mapper;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableLayout;
import com.ralvovio.hollow.widget.textview.SpannableLinkMovementMethod;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@RequestPresenter(Presenter.class)
public class SecretDetailPage extends BaseActivity<Presenter>
    implements ViewCallBack<ResponseInfo>, ViewEventListener<CommentEntity>, NativeExpressAD.NativeExpressADListener,
    PopupMenu.OnMenuItemClickListener {

  /**
   * Compared with the resultCode, not the requestCode, in onActivityResult; a returning screen
   * that sets this result marks a comment as sent.
   */
  public static final int COMMENT_FOR_RESULT = 1001;

  /**
   * Extra keys carry the class's simple name as a prefix; getCallingIntent writes them and
   * getIntentData reads them, so both must keep using these constants.
   */
  private static final String INTENT_TO_SECRET =
      SecretDetailPage.class.getSimpleName() + ".secret";
  private static final String INT_SECRET_TYPE = SecretDetailPage.class.getSimpleName() + ".in_type";
  private static final String SECRET_ID = SecretDetailPage.class.getSimpleName() + ".secret_id";

  @BindView(R.id.et_comment) EditText mEtComment;
  @BindView(R.id.iv_comment) ImageView mIvComment;
  @BindView(R.id.rv_pic) RecyclerView mRvPic;
  @BindView(R.id.rv_comment) RecyclerView mRvComment;
  @BindView(R.id.sv_main) SmartRefreshLayout mRefresh;

  @BindView(R.id.iv_header) SimpleDraweeView mIvHeader;
  @BindView(R.id.iv_sex) ImageView mIvSex;
  @BindView(R.id.tv_nickName) TextView mTvNickName;
  @BindView(R.id.tv_label) TextView mTvLabel;
  @BindView(R.id.tv_publish_time) TextView mTvPublishTime;
  @BindView(R.id.iv_hot) ImageView mIvHot;
  @BindView(R.id.tv_content) TextView mTvContent;
  @BindView(R.id.shineButton) ShineButton mShineButton;
  @BindView(R.id.tv_like_num) TextView mTvLikeNum;
  @BindView(R.id.tv_comment_num) TextView mTvCommentNum;
  @BindView(R.id.tv_look_num) TextView mTvLookNum;

  /**
   * mStateViewAll covers the whole page and is only put into loading for "msg_secret" while the
   * post is fetched; mMultiStateView covers the comment list for every type.
   */
  @BindView(R.id.stateViewAll) MultiStateView mStateViewAll;
  @BindView(R.id.multiStateView) MultiStateView mMultiStateView;
  @BindView(R.id.audio_secret) RelativeLayout mAudioSecret;
  @BindView(R.id.rl_background) RelativeLayout mCommonSecret;
  @BindView(R.id.iv_play) ImageView mIvPlay;
  @BindView(R.id.iv_play_anim) ImageView mIvPlayAnim;
  @BindView(R.id.loading) AVLoadingIndicatorView mLoading;
  @BindView(R.id.tv_no_play_time) TextView mTvNoPlayTime;
  @BindView(R.id.ll_audio) LinearLayout mLlAudio;
  @BindView(R.id.rl_comment_footer) RelativeLayout mRlCommentFooter;
  @BindView(R.id.iv_more) ImageView mIvMore;
  @BindView(R.id.tv_bar_comment_num) TextView mTvBarCommentNum;
  @BindView(R.id.rl_action_bar) RelativeLayout mRlActionBar;
  @BindView(R.id.view) View mView;
  @BindView(R.id.ll_footer) LinearLayout mLlFooter;
  @BindView(R.id.container) ViewGroup container;

  /**
   * Kept so that a newer ad in onADLoaded, or onDestroy, can destroy the previous view.
   */
  private NativeExpressADView nativeExpressADView;
  private NativeExpressAD nativeExpressAD;
  /**
   * ----------------------------传递进来的数据---------------------------
   **/
  // 传递进来的帖子Entity
  SecretEntity mSecretEntity;
  /**
   * 秘密的类型
   */
  String inType;
  /**
   * 要查看的秘密id，消息里面查看
   */
  String secretId;
  /**
   * Holds the comment rows; delTip edits its list in place and onActivityResult sizes the reload
   * from its item count.
   */
  RecyclerMultiAdapter mAdapter;

  /**
   * Pages start at 1: refresh resets the index to 1, load-more raises it before the request, and a
   * failed load-more lowers it again in onError.
   */
  int pageIndex = 1;
  /**
   * Page size sent with every comment request; it starts at 20, but onActivityResult enlarges it
   * and nothing sets it back.
   */
  int pageCnt = 20;
  /**
   * ---------------------------音频播放的--------------------------
   */
  MediaPlayer mMediaPlayer;
  /**
   * Last comment whose audio was started, used to restore its duration label and to tell whether a
   * tap hits the same comment again; unlike the three views below it, clearPlayStatus does not
   * reset it.
   */
  CommentEntity cacheCommentEntity;
  /**
   * These three views belong to the comment row that is playing; initPlayStatus sets them and
   * clearPlayStatus sets them to null, so a non-null mIvItemPlayStatus means a comment's audio is
   * active.
   */
  ImageView mIvItemPlayStatus;
  ImageView mIvItemPlayItemAnim;
  TextView mTvTime;
  /**
   * Seconds elapsed in the running countdown, shared by post and comment audio; cancel,
   * clearPlayStatus and initPlayStatus all reset it to 0.
   */
  int audioPlayTime;
  /**
   * Only the latest interval subscription is kept; each new countdown overwrites it, so an older
   * one can no longer be disposed through this field.
   */
  Disposable mDisposable;
  /**
   * Set false when post audio starts and true when it completes or fails.
   */
  boolean isPlayFinish;
  /**
   * "1" permits private messages to the post author; setSecretData replaces it with the post's own
   * non-empty value, and any other value makes the menu action show the ban_pm toast.
   */
  String pmStatus = "1";
  /**
   * -------------------------举报功能---------------------------------------
   */
  /**
   * 举报的uid
   */
  String reportUid;
  /**
   * 举报的评论id
   */
  String commentId;
  /**
   * Read from preferences in initView; when it is above 3, both private-message paths stop at the
   * limited_use toast.
   */
  int reportNum;
  /**
   * Filled by view event 1003 before the popup opens, together with reportUid and commentId, so
   * report() sends the data of the comment that was tapped.
   */
  String reportCommentContent = "";
  /**
   * 当前登录用户的id
   */
  String uid;
  ClipboardManager cm;

  /**
   * 构建跳转到详情页的Intent
   */
  public static Intent getCallingIntent(Context context, SecretEntity secretEntity,
      String secretId, String inType) {
    // Put all three extras even when some are null; for "msg_secret" the entity is not read before
    // the fetched post replaces it, but the other types read it at once and need it non-null.
    Intent mIntent = new Intent(context, SecretDetailPage.class);
    mIntent.putExtra(INTENT_TO_SECRET, secretEntity);
    mIntent.putExtra(INT_SECRET_TYPE, inType);
    mIntent.putExtra(SECRET_ID, secretId);
    return mIntent;
  }

  @Override protected void getIntentData() {
    mSecretEntity = getIntent().getParcelableExtra(INTENT_TO_SECRET);
    inType = getIntent().getStringExtra(INT_SECRET_TYPE);
    secretId = getIntent().getStringExtra(SECRET_ID);
  }

  @Override protected CharSequence getTitleName() {
    // inType must not be null, since switching on a null String throws NullPointerException;
    // unknown types get an empty title.
    switch (inType) {
      case "before_miss":
      case "complex":
      case "topic":
      case "hot":
      case "list_secret":
      case "follow":
      case "follow_list":
      case "secret":
        return mSecretEntity.getuNickName();
      case "msg_secret":
        return "详情";
      default:
        break;
    }
    return "";
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadAd();
  }

  private void loadAd() {
    // An ad is requested only when the stored banned count is above 1; night mode selects a
    // different placement id, and loadAD(1) asks for a single ad, which arrives in onADLoaded.
    if (PrefserHelperUtil.getBannedNum() > 1) {
      if (PrefserHelperUtil.getIsNight()) {
        nativeExpressAD = new NativeExpressAD(this,
            new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "NIGHT_DETAIL_AD_POS_ID", this);
        nativeExpressAD.loadAD(1);
      } else {
        nativeExpressAD = new NativeExpressAD(this,
            new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "DETAIL_AD_POS_ID", this);
        nativeExpressAD.loadAD(1);
      }
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {

    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {


    // The private-message action passes three gates in order: the report count, the author's
    // confidential sex ("保密") and pmStatus. Only when all pass does it build a conversation entry
    // for the post author and route to the conversation page through ARouter.
    if (item.getItemId() == R.id.action_pm) {
      if (mSecretEntity != null) {
        if (reportNum > 3) {
          ToastUtil.showShortToast(getString(R.string.limited_use));
        } else {
          if ("保密".equals(mSecretEntity.getUsex())) {
            ToastUtil.showShortToast(getString(R.string.secrecy_status_no_pm));
          } else {
            if (pmStatus.equals("1")) {
              ConversationListEntity entityInfo = new ConversationListEntity();
              entityInfo.setFromAccount(mSecretEntity.getUserInfo().getUid());
              entityInfo.setFromName(mSecretEntity.getuNickName());
              entityInfo.setFromPortrait(mSecretEntity.getHeadCover());
              entityInfo.setServiceVersion(mSecretEntity.getUserInfo().getServiceVersion());
              ARouter.getInstance().build("/im/conversationPage")
                  .withParcelable("conversation_list_entity", entityInfo).navigation();
            } else {
              ToastUtil.showShortToast(getString(R.string.ban_pm));
            }
          }
        }
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void initView() {
    // initView reads inType, so getIntentData must already have run.
    cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    WindowsUtil.setStatusHeightRl(this, toolbar);
    mLlFooter.setVisibility(View.GONE);
    reportNum = PrefserHelperUtil.getReportNum();
    mRvComment.setNestedScrollingEnabled(false);

    mMediaPlayer = new MediaPlayer();
    // Images are laid out three per row; PicsItemDecoration gets the same column count of 3.
    mRvPic.setLayoutManager(new GridLayoutManager(this, 3));
    mRvPic.addItemDecoration(new PicsItemDecoration(this, 3, 2));
    mRvComment.setLayoutManager(new LinearLayoutManager(this));
    // Both row classes map the same CommentEntity type, which is why allowsMultimapping returns
    // true and viewType picks the row. Only a non-empty commentType equal to "audio" gives
    // AudioCommentIV. An empty type, "common" or any other value such as "video" falls back to
    // CommentIV.
    mAdapter = SmartAdapter.empty()
        .map(CommentEntity.class, CommentIV.class)
        .map(CommentEntity.class, AudioCommentIV.class)
        .builder(new DefaultBindableLayoutBuilder() {
          @Override public Class<? extends BindableLayout> viewType(Object item, int position,
              Mapper typeMapper) {
            if (item instanceof CommentEntity) {
              CommentEntity itemEntity = (CommentEntity) item;
              if ( !StringUtils.isEmpty(itemEntity.getCommentType()) && !itemEntity.getCommentType().equals("common")){
                if (!StringUtils.isEmpty(itemEntity.getCommentType()) && itemEntity.getCommentType().equals("audio")) {
                  return AudioCommentIV.class;
                }
              }
              return CommentIV.class;
            }
            return CommentIV.class;
          }

          @Override public boolean allowsMultimapping() {
            return true;
          }
        })
        .listener(this)
        .into(mRvComment);
    uid = PrefserHelperUtil.getUid();
    // Types that carry the entity draw the post now and show loading only over the comments;
    // "msg_secret" shows loading on both layers until the "data_secret" answer. An unknown type
    // leaves both states as they are.
    switch (inType) {
      case "before_miss":
      case "complex":
      case "topic":
      case "hot":
      case "list_secret":
      case "follow":
      case "follow_list":
      case "secret":
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        /**
         * 设置帖子的数据
         */
        setSecretData();
        break;
      case "msg_secret":
        mStateViewAll.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        break;
    }
  }

  private void initAudio(ImageView mIvPlay, ImageView mIvPlayAnim, AVLoadingIndicatorView mLoading,
      TextView mTvNoPlayTime, String audio, int allTime) {
    // Tapping while the post audio plays pauses it, stops the countdown and restores the
    // full-length label. The next tap goes to the else branch, which resets the player, so
    // playback restarts from the beginning rather than resuming.
    if (mMediaPlayer.isPlaying()) {
      mMediaPlayer.pause();
      cancel();
      mIvPlay.setImageResource(R.mipmap.ic_voice_suspend_secret);
      mIvPlayAnim.setBackgroundResource(R.mipmap.yinpu_00000);
      mTvNoPlayTime.setText(mSecretEntity.getAudioSecond() + "''");
    } else {
      try {
        // The audio area is disabled while preparing so repeated taps do not restart preparation.
        mAudioSecret.setEnabled(false);
        mLoading.setVisibility(View.VISIBLE);
        // reset() returns the player to its idle state, which setDataSource requires after an
        // earlier play, stop or error.
        mMediaPlayer.reset();
        mMediaPlayer.setDataSource("http://media.example/" + audio);
        mMediaPlayer.prepareAsync();
        // Playback, the countdown and the frame animation all start only once preparation ends;
        // the cast relies on secret_audio_play_animation being an animation-list drawable.
        mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
          mAudioSecret.setEnabled(true);
          mIvPlay.setImageResource(R.mipmap.ic_voice_play_secret);
          interval(mTvNoPlayTime, allTime);
          isPlayFinish = false;
          //  播放的时候，设置加载图标为隐藏，并且设置为启动动画
          mLoading.setVisibility(View.GONE);
          mMediaPlayer.start();
          mIvPlayAnim.setBackgroundResource(R.drawable.secret_audio_play_animation);
          AnimationDrawable animationDrawable =
              (AnimationDrawable) mIvPlayAnim.getBackground();
          animationDrawable.start();
        });
        // On normal end the player is stopped, and initSecretAudio disposes the countdown and
        // restores the idle icon, frame and duration label.
        mMediaPlayer.setOnCompletionListener(mediaPlayer -> {
          mIvPlay.setImageResource(R.mipmap.ic_voice_suspend_secret);
          mAudioSecret.setEnabled(true);
          mMediaPlayer.stop();
          isPlayFinish = true;
          initSecretAudio();
        });
        // Returning false tells MediaPlayer the error was not handled, so it also calls the
        // completion listener after this one.
        mMediaPlayer.setOnErrorListener((mediaPlayer, i, i1) -> {
          mAudioSecret.setEnabled(true);
          mIvPlay.setImageResource(R.mipmap.ic_voice_suspend_secret);
          ToastUtil.showShortToast(getString(R.string.audio_play_filed));
          mMediaPlayer.stop();
          isPlayFinish = true;
          initSecretAudio();
          return false;
        });
      } catch (IOException e) {
        mAudioSecret.setEnabled(true);
        e.printStackTrace();
      }
    }
  }

  private void setSecretData() {
    // finish() only schedules the screen to close; this method still goes on to fill every view
    // below.
    if (mSecretEntity.isDelete()) {
      finish();
      ToastUtil.showShortToast(getString(R.string.secret_is_delete));
    }
    if (mSecretEntity.getPmStatus() != null && !StringUtils.isEmpty(mSecretEntity.getPmStatus())) {
      pmStatus = mSecretEntity.getPmStatus();
    }
    mIvMore.setVisibility(View.GONE);
    mView.setVisibility(View.GONE);
    // For "audio_secret" posts the text is optional and a listening hint is shown in its place.
    // getPic holds the audio path here, which is what the audio click listener passes to
    // initAudio.
    if (!StringUtils.isEmpty(mSecretEntity.getType()) && mSecretEntity.getType()
        .equals("audio_secret")) {
      mLlAudio.setVisibility(View.VISIBLE);
      if ( !StringUtils.isEmpty(mSecretEntity.getContent())){
        SpannableString spannableString =
            processContent(mSecretEntity.getContent(), mSecretEntity.getFindPeople(),
                mSecretEntity.getTopicInfo());
        mTvContent.setText(spannableString);
      }else {
        mTvContent.setText(getString(R.string.please_listener_audio));
      }
      mTvNoPlayTime.setText(mSecretEntity.getAudioSecond() + "''");
    } else {
      mLlAudio.setVisibility(View.GONE);
      SpannableString spannableString =
          processContent(mSecretEntity.getContent(), mSecretEntity.getFindPeople(),
              mSecretEntity.getTopicInfo());
      mTvContent.setText(spannableString);
      // The picture field is a comma-separated list: "a.jpg,b.gif" gives two entries and "a.jpg"
      // gives one. The grid gets the raw names, while the photo viewer gets full URLs in `list` at
      // the same positions. Entries containing "gif" are given a 200x200 resize suffix.
      List<String> mPicList = new ArrayList<>();
      if (!StringUtils.isEmpty(mSecretEntity.getPic())) {
        if (mSecretEntity.getPic().contains(",")) {
          mPicList = Arrays.asList(mSecretEntity.getPic().split(","));
        } else {
          mPicList.add(mSecretEntity.getPic());
        }
        mRvPic.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mPicList.size(); i++) {
          if (mPicList.get(i).contains("gif")) {
            list.add("http://media.example/" + mPicList.get(i) + "?imageView2/1/w/200/h/200");
          } else {
            list.add("http://media.example/" + mPicList.get(i));
          }
        }
        SmartAdapter.items(mPicList)
            .map(String.class, SecretImageIV.class)
            .listener((action, item, position, view) -> {
              navigator.navigateToPhotoView(SecretDetailPage.this, position,
                  (ArrayList<String>) list);
            })
            .into(mRvPic);
      } else {
        mRvPic.setVisibility(View.GONE);
      }
    }
    // The movement method is what lets the ClickableSpans from processContent receive taps; the
    // TextView itself is kept unfocusable and unclickable.
    mTvContent.setMovementMethod(SpannableLinkMovementMethod.getInstance());
    mTvContent.setFocusable(false);
    mTvContent.setClickable(false);
    mTvContent.setLongClickable(false);
    // The view count grows by one locally only; the new value is shown in mTvLookNum and sent back
    // in SecretBus on back.
    mSecretEntity.setLookNum(mSecretEntity.getLookNum() + 1);
    // 设置头像和图
    if (!StringUtils.isEmpty(mSecretEntity.getUserInfo().getHeadCover())) {
      mIvHeader.setImageURI(
          "http://media.example/" + mSecretEntity.getUserInfo().getHeadCover() + "?imageView2/1/w/200/h/200");
    } else {
      if (!StringUtils.isEmpty(mSecretEntity.getUsex()) && mSecretEntity.getUsex()
          .equals("男")) {
        mIvHeader.setActualImageResource(R.mipmap.ic_lm_man);
      } else {
        mIvHeader.setActualImageResource(R.mipmap.ic_lm_wm);
      }
    }
    if (mSecretEntity != null && !StringUtils.isEmpty(mSecretEntity.getUserInfo().getUserLabel())) {
      mTvLabel.setVisibility(View.VISIBLE);
      mTvLabel.setText(mSecretEntity.getUserInfo().getUserLabel());
      // The "管理员" (administrator) label gets its own background and text colour; every other label
      // shares the generic style.
      if (mSecretEntity.getUserInfo().getUserLabel().equals("管理员")){
        mTvLabel.setBackgroundResource(R.drawable.label_admin);
        mTvLabel.setTextColor(getResources().getColor(R.color.label_frame_line_admin));
      }else{
        mTvLabel.setBackgroundResource(R.drawable.label_other);
        mTvLabel.setTextColor(getResources().getColor(R.color.white));
      }
    } else {
      mTvLabel.setVisibility(View.GONE);
    }
    // A known sex sets both the gender icon and the matching audio background; an empty or
    // confidential sex hides the icon and also hides the label that was just shown.
    if (!StringUtils.isEmpty(mSecretEntity.getUsex()) && !mSecretEntity.getUsex().equals("保密")) {
      if (mSecretEntity.getUsex().equals("男")) {
        mIvSex.setImageResource(R.mipmap.ic_gender_man);
        mAudioSecret.setBackgroundResource(R.mipmap.bg_yuyin_jindu);
      } else {
        mIvSex.setImageResource(R.mipmap.ic_gender_women);
        mAudioSecret.setBackgroundResource(R.mipmap.bg_yuyin_jindu_nv);
      }
    } else {
      mIvSex.setVisibility(View.GONE);
      mTvLabel.setVisibility(View.GONE);
    }
    // The level text is appended to the publish time and is blanked for confidential authors.
    String mExp = ExpUtils.expLv(mSecretEntity.getUserInfo().getExp());
    mTvNickName.setText(Html.fromHtml(mSecretEntity.getUserInfo().getNickName()));
    //  如果用户是保密状态，需要把等级隐藏
    if ("保密".equals(mSecretEntity.getUsex())) {
      mExp = "";
    }
    // createTime must hold a decimal long; anything else makes Long.parseLong throw
    // NumberFormatException.
    mTvPublishTime.setText(Html.fromHtml(DateUtils.getTime(
        Long.parseLong(mSecretEntity.getCreateTime())) + mExp));
    // Both limits must be passed: 6 likes and 31 comments show the hot badge, while 6 likes and 30
    // comments hide it.
    if (mSecretEntity.getLikeNum() > 5 && mSecretEntity.getCommentNum() > 30) {
      mIvHot.setVisibility(View.VISIBLE);
    } else {
      mIvHot.setVisibility(View.GONE);
    }
    mTvLikeNum.setText(String.valueOf(mSecretEntity.getLikeNum()));
    mTvBarCommentNum.setText(String.valueOf(mSecretEntity.getCommentNum()));
    mTvCommentNum.setText(
        getString(R.string.comment_num, String.valueOf(mSecretEntity.getCommentNum())));
    // Any non-empty love value other than "0" shows the post as liked.
    if (!StringUtils.isEmpty(mSecretEntity.getLove()) && !mSecretEntity.getLove()
        .equals("0")) {
      mShineButton.setChecked(true);
    } else {
      mShineButton.setChecked(false);
    }
    String mLookNum = getString(R.string.detail_look_num, String.valueOf(mSecretEntity.getLookNum()));
    if (!StringUtils.isEmpty(mSecretEntity.getCity())) {
      mLookNum += " · " + mSecretEntity.getCity();
    }
    mTvLookNum.setText(mLookNum);
    //  如果帖子是保密类型，那么头像为json返回的数据，名称也是
    if ("保密".equals(mSecretEntity.getUsex())) {
      mIvHeader.setImageURI(
          "http://media.example/" + mSecretEntity.getHeadCover() + "?imageView2/1/w/200/h/200");
      mTvNickName.setText(mSecretEntity.getuNickName());
    }
  }

  /**
   * Both JSON arguments are lists of SpannableEntity whose start and end indexes point into
   * content. Each entry whose end and start do not exceed the content length becomes a blue,
   * underline-free ClickableSpan. With content of length 10, a range 2..6 is applied and a range
   * 2..12 is skipped.
   */
  public SpannableString processContent(String content, String jsonPeople, String jsonTopic) {
    if (StringUtils.isEmpty(content)) {
      content = "";
    }
    // 进行展示的文字样式
    SpannableString spannableString = new SpannableString(content);
    Gson mGson = TextStyleUtil.getGson();
    // The TypeToken subclass keeps the generic List<SpannableEntity> type that Gson needs, since a
    // plain List.class would lose the element type.
    Type searchType = new TypeToken<List<SpannableEntity>>() {
    }.getType();
    // 有关人的功能
    if (!StringUtils.isEmpty(jsonPeople)) {
      List<SpannableEntity> peopleList = mGson.fromJson(jsonPeople, searchType);
      // 需要对peopleList进行判空操作
      if (peopleList != null && peopleList.size() > 0) {
        for (SpannableEntity peopleItem : peopleList) {
          int endIndex = peopleItem.getEndIndex();
          if (endIndex <= content.length() && peopleItem.getStartIndex() <= content.length()) {
            spannableString.setSpan(new ClickableSpan() {
              @Override public void onClick(View widget) {
                Log.i("spannableString", "-------------");
                UserEntity mUserEntity = new UserEntity();
                mUserEntity.setUid(peopleItem.getId());
                // A people span opens a home page built from the entity id alone; a topic span
                // below passes the whole entity to the topic page.
                navigator.toOtherHomePage(SecretDetailPage.this, mUserEntity);
              }

              @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#039be5"));
                //去掉下划线
                ds.setUnderlineText(false);
              }
            }, peopleItem.getStartIndex(), endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
          }
        }
      }
    }
    // 有关话题的功能
    if (!StringUtils.isEmpty(jsonTopic)) {
      List<SpannableEntity> topicList = mGson.fromJson(jsonTopic, searchType);
      if (topicList != null && topicList.size() > 0) {
        for (SpannableEntity entity : topicList) {
          int endIndex = entity.getEndIndex();
          if (endIndex <= content.length() && entity.getStartIndex() <= content.length()) {
            spannableString.setSpan(new ClickableSpan() {
              @Override public void onClick(View widget) {
                Log.i("spannableString", "-------------");
                navigator.toTopicPage(SecretDetailPage.this, entity);
              }

              @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#039be5"));
                //去掉下划线
                ds.setUnderlineText(false);
              }
            }, entity.getStartIndex(), endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
          }
        }
      }
    }
    return spannableString;
  }

  @Override protected void setUpListener() {
    // 打开该帖子用户的个人主页
    mIvHeader.setOnClickListener(view -> {
      // Opens the author's home page unless the author is confidential; a current uid equal to the
      // hard-coded value also passes.
      if (!"保密".equals(mSecretEntity.getUsex()) || PrefserHelperUtil.getUid()
          .equals("1543615043476")) {
        navigator.toOtherHomePage(SecretDetailPage.this, mSecretEntity.getUserInfo());
      }
    });
    // 点赞功能
    mShineButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
      // Every check change sends a like request; the local like state and count change only when
      // the "data_like" answer arrives.
      @Override public void onCheckedChanged(View view, boolean b) {
        likeSecret();
      }
    });
    // 输入框--跳转到评论页面
    mEtComment.setOnClickListener(view -> toCommentPage());
    // 评论按钮--跳转到评论页面
    mIvComment.setOnClickListener(view -> toCommentPage());

    // Refresh goes back to page 1 and re-enables load-more; load-more raises the page first, so
    // the request asks for the next page.
    mRefresh.setOnRefreshListener(refreshlayout -> {
      pageIndex = 1;
      mRefresh.setEnableLoadMore(true);
      onLoadingTask();
    });
    mRefresh.setOnLoadMoreListener(refreshLayout -> {
      pageIndex++;
      onLoadingTask();
    });
    // Each error layer retries by switching itself back to loading and running the same load as at
    // start.
    mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(v -> {
      mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
      onLoadingTask();
    });
    mStateViewAll.getView(MultiStateView.VIEW_STATE_ERROR).setOnClickListener(v -> {
      mStateViewAll.setViewState(MultiStateView.VIEW_STATE_LOADING);
      onLoadingTask();
    });
    // Any playing comment audio is stopped first, so post audio and comment audio never run their
    // countdowns together.
    mAudioSecret.setOnClickListener(v -> {
      clearPlayStatus(cacheCommentEntity);
      initAudio(mIvPlay, mIvPlayAnim, mLoading, mTvNoPlayTime, mSecretEntity.getPic(),
          Integer.valueOf(mSecretEntity.getAudioSecond()));
    });
    //  复制
    mTvContent.setOnLongClickListener(v -> {
      // A long press copies the plain text, without spans, to the clipboard.
      ClipData mClipData = ClipData.newPlainText("Label", mTvContent.getText().toString());
      cm.setPrimaryClip(mClipData);
      ToastUtil.showShortToast("复制成功");
      return true;
    });
  }

  @Override protected void onLoadingTask() {
    // For "msg_secret", refresh and load-more also come here, so they fetch the post again; its
    // answer then loads the comment page held in pageIndex through getComment.
    switch (inType) {
      case "before_miss":
      case "complex":
      case "topic":
      case "hot":
      case "list_secret":
      case "follow":
      case "follow_list":
      case "secret":
        getPresenter().getListComment(uid, mSecretEntity.getScId(), pageIndex, pageCnt);
        break;
      case "msg_secret":
        getPresenter().getSecret(secretId, uid);
        break;
    }
  }

  private void getComment() {
    // Uses the id from the intent, so it is only meaningful on the "msg_secret" path.
    getPresenter().getListComment(uid, secretId, pageIndex, pageCnt);
  }

  private void delComment(String commentId) {
    getPresenter().delComment(uid, commentId);
  }

  private void toCommentPage() {
    if (mSecretEntity != null) {
      // Opens the comment page for the post itself, with an empty reply target and floor "0"; the
      // result comes back in onActivityResult.
      navigator.toCommentPage(this, mSecretEntity.getScId(), "", "0", "", "");
    }
  }

  /**
   * 点赞功能
   */
  private void likeSecret() {
    if (mSecretEntity != null) {
      getPresenter().likeSecret(mSecretEntity.getScId(), uid);
    }
  }

  /**
   * Set by view event 1010 and read later, when the delete dialog is confirmed.
   */
  int deleteCommentPosition;

  /**
   * 点击评论item的更多按钮，出现举报评论
   */
  private void showMoreMenu(View v) {
    PopupMenu popupMenu = new PopupMenu(this, v);
    popupMenu.getMenuInflater().inflate(R.menu.menu_report, popupMenu.getMenu());
    popupMenu.setOnMenuItemClickListener(this);
    popupMenu.show();
  }

  @Override public boolean onMenuItemClick(MenuItem item) {
    // Each report item sends a fixed reason: "侮辱骚扰" (insult or harassment), "欺诈内容" (fraud), "低俗色情"
    // (vulgar or pornographic) or "其他行为" (other).
    switch (item.getItemId()) {
      case R.id.action_report_molest:
        report("侮辱骚扰");
        break;
      case R.id.action_report_fraud:
        report("欺诈内容");
        break;
      case R.id.action_report_vulgar:
        report("低俗色情");
        break;
      case R.id.action_report_other:
        report("其他行为");
        break;
    }
    return false;
  }

  private void report(String reason) {
    // The wait dialog stays up until an answer comes back; onInvalidateUI hides it on success.
    showWaitDialog(getString(R.string.loading));
    getPresenter().report(uid, reportUid, 2, "", reason,
        reportCommentContent, mSecretEntity.getScId(), commentId);
  }

  /**
   * ----------------------------音频评论播放相关--------------------------------------------------
   */
  private void interval(TextView mTvNoPlayTime, int allTime) {
    // Ticks once per second on the main thread and never completes by itself, so only disposing
    // mDisposable stops it. Each tick shows allTime minus the elapsed seconds: with allTime 15,
    // the third tick shows 12''.
    Observable.interval(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Long>() {
          @Override public void onSubscribe(Disposable d) {
            mDisposable = d;
            Log.i("觀察", "onSubscribe");
          }

          @Override public void onNext(Long aLong) {
            audioPlayTime++;
            int time = Integer.valueOf(allTime) - audioPlayTime;
            mTvNoPlayTime.setText(time + "''");
            Log.i("進度", MathUtil.division(audioPlayTime, Integer.valueOf(allTime)) + "");
            Log.i("觀察", "onNext" + audioPlayTime);
          }

          @Override public void onError(Throwable e) {
            cancel();
            Log.i("觀察", "onError");
          }

          @Override public void onComplete() {
            cancel();
            Log.i("觀察", "onComplete");
          }
        });
  }

  private void cancel() {
    // Resets the frame, the counter and the subscription together, so the next countdown starts
    // again from the full duration.
    mIvPlayAnim.setBackgroundResource(R.mipmap.yinpu_00000);
    audioPlayTime = 0;
    if (mDisposable != null) {
      mDisposable.dispose();
    }
  }

  /**
   * 发送评论结束回调
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == COMMENT_FOR_RESULT) {
      // The whole list is reloaded as one first page sized to the current count plus one. With 45
      // comments shown, pageCnt becomes 46 and the log prints ceil(46/20) = 3. The reload waits
      // 500 ms, and the counters are updated locally without waiting for it.
      int num = mAdapter.getItemCount()+1;
      Log.i("應該查詢的評論頁數", String.valueOf((int) Math.ceil(num / 20.0)));
      pageIndex = 1;
      pageCnt = num;
     new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          onLoadingTask();
        }
      },500);
      if (mSecretEntity != null) {
        mSecretEntity.setIsComment("1");
        mSecretEntity.setCommentNum(mSecretEntity.getCommentNum() + 1);
        mTvCommentNum.setText(
            getString(R.string.comment_num, String.valueOf(mSecretEntity.getCommentNum())));
        mTvBarCommentNum.setText(String.valueOf(mSecretEntity.getCommentNum()));
      }
      ToastUtil.showShortToast(getString(R.string.send_success));
      Log.i("onActivityResult", "发送成功");
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.secret_detail_layout;
  }

  /**
   * ------------------------------网络接口回调-----------------------------------------
   */
  @Override public void onInvalidateUI(ResponseInfo data, String event) {
    // Every answer hides the wait dialog, whether or not one was shown.
    hideWaitDialog();
    switch (event) {
      case "data_like":
        // Flips the like state: love "0" with 4 likes becomes "1" with 5, and the reverse undoes
        // it. love must not be null here.
        if (mSecretEntity.getLove().equals("0")) {
          mSecretEntity.setLove("1");
          mSecretEntity.setLikeNum(mSecretEntity.getLikeNum() + 1);
          mTvLikeNum.setText(String.valueOf(mSecretEntity.getLikeNum()));
        } else {
          mSecretEntity.setLove("0");
          mSecretEntity.setLikeNum(mSecretEntity.getLikeNum() - 1);
          mTvLikeNum.setText(String.valueOf(mSecretEntity.getLikeNum()));
        }
        break;
      case "data_secret":
        // The fetched post replaces the intent copy before drawing, and comments are loaded only
        // after the post is drawn.
        mStateViewAll.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        mSecretEntity = (SecretEntity) data.getData();
        setSecretData();
        getComment();
        break;
      case "del_comment":
        // The deleted row was already rewritten locally in delTip, so only a toast is needed here.
        ToastUtil.showShortToast(getString(R.string.del_success));
        break;
      case "report_success":
        ToastUtil.showShortToast(getString(R.string.report_success));
        break;
    }
  }

  @Override public void onInvalidateListAndMore(ResponseInfo data, String event, int page) {
    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    List<CommentEntity> mList = (List<CommentEntity>) data.getData();
    // page is the page number the presenter reports: 1 replaces every row and any other value
    // appends. Both refresh and load-more indicators are finished for every answer.
    if (page == 1) {
      mAdapter.setItems(mList);
    } else {
      mAdapter.addItems(mList);
    }
    mRefresh.finishRefresh();
    mRefresh.finishLoadMore();
  }

  @Override public void onError(Throwable e, int page) {
    // A failed load-more steps the page back (a failed report also answers 2, with no load-more
    // running).
    if (page > 1 && page == pageIndex && mRefresh.getState() == RefreshState.Loading) {
      pageIndex--;
    }
    switch (inType) {
      case "before_miss":
      case "complex":
      case "topic":
      case "hot":
      case "list_secret":
      case "follow":
      case "follow_list":
      case "secret":
        mResultErrorHelper.handler(this, e, mMultiStateView, mRefresh, page);
        break;
      case "msg_secret":
        // For "msg_secret", once the post is shown the error goes to the comment layer; before
        // that it covers the whole page.
        MultiStateView stateView =
            mStateViewAll.getViewState() == MultiStateView.VIEW_STATE_CONTENT ? mMultiStateView
                : mStateViewAll;
        mResultErrorHelper.handler(this, e, stateView, mRefresh, page);
        break;
    }
  }

  @Override
  public void onViewEvent(int eventId, CommentEntity data, int position, View view) {
    switch (eventId) {
      // The event ids come from the comment row views: 1007 avatar, 1000 reply, 1011 audio, 1003
      // more, 1004 copy, 1010 delete, 1001 private message.
      case 1007:
        //  点击评论头像
        navigator.toOtherHomePage(this, data.getSendUserInfo());
        break;
      case 1000:
        //  点击评论
        navigator.toCommentPage(this, mSecretEntity.getScId(), data.getSid(),
            String.valueOf(data.getFloor()), data.getsNickName(), data.getCid());
        break;
      case 1011:
        //判断是否点击的是同一条，如果是则停止播放，如果不是则停止上一条并播放新的
        if (mIvItemPlayStatus != null) {
          clearPlayStatus(cacheCommentEntity);
          if (cacheCommentEntity == null || !data.getCid().equals(cacheCommentEntity.getCid())) {
            initPlayStatus(view, data);
          }
        } else {
          //  秘密也要重新设置播放动画
          if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
          }
          initSecretAudio();
          initPlayStatus(view, data);
        }
        break;
      case 1003:
        // Only records the target here; the report itself is sent after a reason is picked in
        // onMenuItemClick.
        reportUid = data.getSid();
        commentId = data.getCid();
        reportCommentContent = data.getContent();
        showMoreMenu(view);
        break;
      case 1004:
        ClipData mClipData = ClipData.newPlainText("Label", data.getContent());
        cm.setPrimaryClip(mClipData);
        ToastUtil.showShortToast("复制成功");
        break;
      case 1010:
        deleteCommentPosition = position;
        delTip(data.getCid());
        break;
      case 1001:
        // Gates in order: the report count, a confidential commenter, then a post with pmStatus
        // "0" whose author is the commenter. After that comes the commenter's own pmStatus, which
        // counts as "1" when empty.
        if (reportNum > 3) {
          ToastUtil.showShortToast(getString(R.string.limited_use));
        } else {
          if ("保密".equals(data.getSex())) {
            ToastUtil.showShortToast(getString(R.string.secrecy_status_no_pm));
          } else {
            if (mSecretEntity.getPmStatus() != null && mSecretEntity.getPmStatus().equals("0")) {
              if (mSecretEntity.getUid().equals(data.getSid())) {
                ToastUtil.showShortToast(getString(R.string.forbid_pm));
                return;
              }
            }

            String status = "1";
            if (!StringUtils.isEmpty(data.getPmStatus())) {
              status = data.getPmStatus();
            }
            if (status.equals("1")) {
              ConversationListEntity entityInfo = new ConversationListEntity();
              entityInfo.setFromAccount(data.getSid());
              entityInfo.setFromName(data.getsNickName());
              entityInfo.setFromPortrait(data.getHeadCover());
              entityInfo.setServiceVersion(data.getSendUserInfo().getServiceVersion());
              ARouter.getInstance().build("/im/conversationPage")
                  .withParcelable("conversation_list_entity", entityInfo).navigation();
            } else {
              ToastUtil.showShortToast(getString(R.string.ban_pm));
            }
          }
        }
        break;
    }
  }

  private void clearPlayStatus(CommentEntity lastCommentEntity) {
    // The countdown is always disposed. The row views are reset and released only when a comment
    // is active, and lastCommentEntity must then be non-null to restore its duration label.
    if (mDisposable != null) {
      mDisposable.dispose();
    }
    if (mIvItemPlayStatus != null) {
      mIvItemPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
      mIvItemPlayItemAnim.setBackgroundResource(R.mipmap.yinpu_00000);
      mTvTime.setText(lastCommentEntity.getAudioSecond() + "''");
      mIvItemPlayItemAnim = null;
      mIvItemPlayStatus = null;
      mTvTime = null;
      audioPlayTime = 0;
      MediaManager.reset();
    }
  }

  private void initPlayStatus(View view, CommentEntity data) {
    audioPlayTime = 0;
    cacheCommentEntity = data;
    // view must be the tapped row's root, since the play icon, animation frame and time label are
    // looked up inside it.
    mIvItemPlayItemAnim = view.findViewById(R.id.iv_play_anim);
    mIvItemPlayStatus = view.findViewById(R.id.iv_play);
    mTvTime = view.findViewById(R.id.tv_play_time);
    MediaManager.reset();
    mIvItemPlayItemAnim.setBackgroundResource(R.drawable.secret_audio_play_animation);
    AnimationDrawable animationDrawable =
        (AnimationDrawable) mIvItemPlayItemAnim.getBackground();
    animationDrawable.start();
    // The animation starts at once, but the play icon and countdown wait for preparation. On
    // completion the views are reset, MediaManager is released and clearPlayStatus drops the row
    // references, so the next tap starts fresh.
    MediaManager.playSound(this, "http://media.example/" + data.getAudioUrl(), new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {
        if (mDisposable != null) {
          mDisposable.dispose();
        }
        mIvItemPlayStatus.setImageResource(R.mipmap.ic_voice_suspend_secret);
        mIvItemPlayItemAnim.setBackgroundResource(R.mipmap.yinpu_00000);
        MediaManager.release();
        clearPlayStatus(data);
      }
    }, new MediaPlayer.OnPreparedListener() {
      @Override public void onPrepared(MediaPlayer mp) {
        mIvItemPlayStatus.setImageResource(R.mipmap.ic_voice_play_secret);
        interval(mTvTime, data.getAudioSecond());
      }
    });
  }

  private void initSecretAudio() {
    // Returns the post audio views to idle: countdown disposed, pause icon, first frame and the
    // full duration label.
    if (mDisposable != null) {
      mDisposable.dispose();
    }
    mIvPlay.setImageResource(R.mipmap.ic_voice_suspend_secret);
    mIvPlayAnim.setBackgroundResource(R.mipmap.yinpu_00000);
    mTvNoPlayTime.setText(mSecretEntity.getAudioSecond() + "''");
  }

  private void delTip(String commentId) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle("提示");
    dialog.setMessage(R.string.sure_del_comment);
    // The positive button carries "取消" (cancel) and does nothing. The negative button "确定"
    // (confirm) performs the deletion.
    dialog.setPositiveButton("取消", (dialog1, which) -> {

    });
    dialog.setNegativeButton("确定", (dialog1, which) -> {
      // The row is marked deleted before the server answers. Forcing the type to "common" makes
      // viewType redraw it as a text row, even if it was an audio comment.
      List<CommentEntity> mEntityList = mAdapter.getListItems();
      mEntityList.get(deleteCommentPosition).setContent("该评论已被删除");
      mEntityList.get(deleteCommentPosition).setDeleteStatus(true);
      mEntityList.get(deleteCommentPosition).setCommentType("common");
      mAdapter.setItems(mEntityList);
      delComment(commentId);
    });
    dialog.show();
  }

  @Override public void onBackPressed() {
    // Only these types post the updated entity, with its like, view and comment counts, on the
    // EventBus; "topic", "follow_list" and "msg_secret" post nothing.
    switch (inType) {
      case "before_miss":
      case "complex":
      case "hot":
      case "list_secret":
      case "follow":
      case "secret":
        EventBus.getDefault().post(new SecretBus(mSecretEntity, inType));
        break;
    }
    super.onBackPressed();
  }

  @Override public void onADLoaded(List<NativeExpressADView> list) {
    // A newer ad replaces the old one: the previous view is destroyed, the container emptied and
    // shown, and the first view in the list is added and rendered.
    if (nativeExpressADView != null) {
      nativeExpressADView.destroy();
    }
    if (container.getVisibility() != View.VISIBLE) {
      container.setVisibility(View.VISIBLE);
    }
    if (container.getChildCount() > 0) {
      container.removeAllViews();
    }
    nativeExpressADView = list.get(0);
    container.addView(nativeExpressADView);
    nativeExpressADView.render();
  }

  @Override public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

  }

  @Override public void onRenderFail(NativeExpressADView nativeExpressADView) {

  }

  @Override public void onADExposure(NativeExpressADView nativeExpressADView) {

  }

  @Override public void onADClicked(NativeExpressADView nativeExpressADView) {

  }

  @Override public void onADClosed(NativeExpressADView nativeExpressADView) {

  }

  @Override public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

  }

  @Override public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

  }

  @Override public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

  }

  @Override public void onNoAD(AdError adError) {

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases both players and stops the countdown, so no callback can still reach these views
    // after the screen is gone.
    if (nativeExpressADView != null) {
      nativeExpressADView.destroy();
    }
    cancel();
    mMediaPlayer.release();
    MediaManager.release();
  }

  @Override protected void onResume() {
    super.onResume();

  }
}
