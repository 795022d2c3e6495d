/*
 * Looks up ReplayCommentIV's nine view fields by id and type and clears them on unbind. The
 * one-argument constructor searches the row itself. Each required lookup throws if an id is
 * missing or has another type, so the layout must hold tv_replay as well as the ids MsgLikeIV
 * uses. Unbind can run once: the target field serves as the marker, and a second call throws.
 */
package com.ralvovio.hollow.view.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class ReplayCommentIV_ViewBinding implements Unbinder {
  private ReplayCommentIV target;

  @UiThread
  public ReplayCommentIV_ViewBinding(ReplayCommentIV target) {
    this(target, target);
  }

  @UiThread
  public ReplayCommentIV_ViewBinding(ReplayCommentIV target, View source) {
    this.target = target;

    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloor'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvSecretContent = Utils.findRequiredViewAsType(source, R.id.tv_secret_content, "field 'mTvSecretContent'", TextView.class);
    target.mLlSecret = Utils.findRequiredViewAsType(source, R.id.ll_secret, "field 'mLlSecret'", LinearLayout.class);
    // tv_replay is the one lookup that MsgLikeIV's binding lacks; if the layout has no such view,
    // this constructor throws.
    target.mTvReplay = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'mTvReplay'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplayCommentIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mTvNickName = null;
    target.mIvSex = null;
    target.mTvFloor = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvSecretContent = null;
    target.mLlSecret = null;
    // Once these are cleared, a later bind on the row would dereference null fields.
    target.mTvReplay = null;
  }
}
