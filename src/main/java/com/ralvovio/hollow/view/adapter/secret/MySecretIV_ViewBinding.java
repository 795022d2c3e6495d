/*
 * Connects MySecretIV's annotated fields to child views by id and clears them again. The
 * constructor looks up each view in source and checks its type, failing at once when one is
 * missing or of another class. unbind nulls every field and may run only once per binding
 * instance.
 */
package com.ralvovio.hollow.view.adapter.secret;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class MySecretIV_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks a binding whose fields have already been cleared.
   */
  private MySecretIV target;

  @UiThread
  public MySecretIV_ViewBinding(MySecretIV target) {
    // The single-argument form searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public MySecretIV_ViewBinding(MySecretIV target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // naming the field in the message.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'mTvLookNum'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mTvCommonNum = Utils.findRequiredViewAsType(source, R.id.tv_common_num, "field 'mTvCommonNum'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mRlBackGround = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'mRlBackGround'", RelativeLayout.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
    target.mLlBackGround = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'mLlBackGround'", LinearLayout.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
    target.mTvContentStatus = Utils.findRequiredViewAsType(source, R.id.tv_content_status, "field 'mTvContentStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySecretIV target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding stops holding the view.
    this.target = null;

    // Nulling each field drops the view references the target kept.
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvLookNum = null;
    target.mTvLikeNum = null;
    target.mTvCommonNum = null;
    target.mRvPic = null;
    target.mRlBackGround = null;
    target.mIvLike = null;
    target.mIvComment = null;
    target.mIvMore = null;
    target.mTvLocation = null;
    target.mIvHot = null;
    target.mLlBackGround = null;
    target.mLlLike = null;
    target.mTvContentStatus = null;
  }
}
