/*
 * Connects each ButterKnife-annotated view field of SecretIV to the view with the matching id
 * inside a source view, and clears those fields again in unbind. The one-argument constructor
 * binds against the card's own view tree. A binder can be unbound only once. The fields assigned
 * here must stay in step with the @BindView fields and with the ids in the card layout.
 */
package com.ralvovio.hollow.view.adapter.secret;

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

public class SecretIV_ViewBinding implements Unbinder {
  /**
   * The bound card. It is set to null on unbind, which is how a repeated unbind is detected.
   */
  private SecretIV target;

  public SecretIV_ViewBinding(SecretIV target) {
    // Uses the card as both target and source, so lookups search the card's own inflated layout.
    this(target, target);
  }

  public SecretIV_ViewBinding(SecretIV target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, fails the binding
    // immediately instead of leaving a null field.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'mTvLookNum'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mTvCommonNum = Utils.findRequiredViewAsType(source, R.id.tv_common_num, "field 'mTvCommonNum'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mRlBackGround = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'mRlBackGround'", RelativeLayout.class);
    target.mShineButton = Utils.findRequiredViewAsType(source, R.id.btn_shine, "field 'mShineButton'", ShineButton.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    // The ad container is bound as a plain ViewGroup, since SecretIV only adds and removes the ad
    // view in it.
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.express_ad_container, "field 'mViewGroup'", ViewGroup.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
    target.mLlAdView = Utils.findRequiredViewAsType(source, R.id.ll_ad_view, "field 'mLlAdView'", LinearLayout.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
    target.mLlBackGround = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'mLlBackGround'", LinearLayout.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SecretIV target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All bound fields are nulled so the card no longer references its views after unbinding.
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
    target.mIvMore = null;
    target.mTvLocation = null;
    target.mViewGroup = null;
    target.mRlHeader = null;
    target.mLlAdView = null;
    target.mTvLabel = null;
    target.mIvHot = null;
    target.mLlBackGround = null;
    target.mLlLike = null;
  }
}
