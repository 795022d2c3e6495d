/*
 * Connects AudioSecretIV's view fields to views in its inflated layout by resource ID, and clears
 * them again. The constructor looks up each ID under the source view and casts it to the field's
 * type. Utils.findRequiredViewAsType throws if an ID is missing or has another type, so the layout
 * must contain every one of them. unbind nulls each field and drops the target, and a second
 * unbind throws IllegalStateException.
 */
package com.ralvovio.hollow.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.widget.shinebutton.ShineButton;

public class AudioSecretIV_ViewBinding implements Unbinder {
  private AudioSecretIV target;

  @UiThread
  public AudioSecretIV_ViewBinding(AudioSecretIV target) {
    // The row view serves as its own source, so lookups search its children.
    this(target, target);
  }

  @UiThread
  public AudioSecretIV_ViewBinding(AudioSecretIV target, View source) {
    this.target = target;

    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'mTvLookNum'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mTvCommonNum = Utils.findRequiredViewAsType(source, R.id.tv_common_num, "field 'mTvCommonNum'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    // mRlBackGround is the view with ID rl_audio_background, whose taps bind reports as code 1000.
    target.mRlBackGround = Utils.findRequiredViewAsType(source, R.id.rl_audio_background, "field 'mRlBackGround'", RelativeLayout.class);
    target.mShineButton = Utils.findRequiredViewAsType(source, R.id.btn_shine, "field 'mShineButton'", ShineButton.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'mTvPlayTime'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mLlAdView = Utils.findRequiredViewAsType(source, R.id.ll_ad_view, "field 'mLlAdView'", LinearLayout.class);
    // mViewGroup comes from express_ad_container, the holder that bind fills with the ad view.
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.express_ad_container, "field 'mViewGroup'", ViewGroup.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
    target.mRlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioSecretIV target = this.target;
    // A null target means unbind already ran; clearing target next makes any later call fail here
    // instead of touching the row.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mTvNickName = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvLookNum = null;
    target.mTvLikeNum = null;
    target.mTvCommonNum = null;
    target.mRvPic = null;
    target.mIvSex = null;
    target.mRlBackGround = null;
    target.mShineButton = null;
    target.mHeader = null;
    target.mIvComment = null;
    target.mTvPlayTime = null;
    target.mIvMore = null;
    target.mTvLocation = null;
    target.mLlAdView = null;
    target.mViewGroup = null;
    target.mRlHeader = null;
    target.mTvLabel = null;
    target.mIvHot = null;
    target.mRlAudio = null;
    target.mLlLike = null;
  }
}
