/*
 * Connects all twenty of SecretIV's view fields to views in its layout by resource id, and clears
 * them again on unbind. Each lookup is required, so the secret_item layout must contain every id
 * listed, with a matching view type, or binding fails at once.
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

public class SecretIV_ViewBinding implements Unbinder {
  private SecretIV target;

  /**
   * Searches the row's own view tree for its child views.
   */
  @UiThread
  public SecretIV_ViewBinding(SecretIV target) {
    this(target, target);
  }

  /**
   * Assigns each field from the given source view. After this returns, every field of the target
   * is non-null.
   */
  @UiThread
  public SecretIV_ViewBinding(SecretIV target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException with the quoted field description when
    // an id is missing or the view is not of the expected class.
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
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    // Typed only as ViewGroup because SecretIV just adds and removes ad views in it.
    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.express_ad_container, "field 'mViewGroup'", ViewGroup.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
    target.mLlAdView = Utils.findRequiredViewAsType(source, R.id.ll_ad_view, "field 'mLlAdView'", LinearLayout.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
  }

  /**
   * Clears the target's view references so views are not held after unbinding. It may be called
   * once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    SecretIV target = this.target;
    // A second call throws, because the target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, in the same order.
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
    target.mIvLike = null;
    target.mHeader = null;
    target.mIvComment = null;
    target.mIvMore = null;
    target.mTvLocation = null;
    target.mViewGroup = null;
    target.mRlHeader = null;
    target.mLlAdView = null;
    target.mTvLabel = null;
    target.mIvHot = null;
  }
}
