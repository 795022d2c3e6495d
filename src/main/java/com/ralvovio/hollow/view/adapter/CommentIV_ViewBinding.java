/*
 * Connects a CommentIV to its child views. The constructor looks up each view by id under source
 * and stores it in the matching field of the target, and unbind clears those fields again.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, naming the
 * quoted field in its message, so the layout must hold all eleven ids. hierarchy, mContext,
 * navigator and mContentColors are not touched here.
 */
package com.ralvovio.hollow.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class CommentIV_ViewBinding implements Unbinder {
  private CommentIV target;

  @UiThread
  public CommentIV_ViewBinding(CommentIV target) {
    // With one argument, the target itself is the root searched for the views.
    this(target, target);
  }

  @UiThread
  public CommentIV_ViewBinding(CommentIV target, View source) {
    this.target = target;

    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloor'", TextView.class);
    target.mTvPm = Utils.findRequiredViewAsType(source, R.id.tv_pm, "field 'mTvPm'", TextView.class);
    target.mTvReplay = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'mTvReplay'", TextView.class);
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextView.class);
    target.mSvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mSvHeader'", SimpleDraweeView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mSvCommentImg = Utils.findRequiredViewAsType(source, R.id.iv_comment_img, "field 'mSvCommentImg'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentIV target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the view.
    this.target = null;

    target.mTvNickName = null;
    target.mIvSex = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvFloor = null;
    target.mTvPm = null;
    target.mTvReplay = null;
    target.mTvReport = null;
    target.mSvHeader = null;
    target.mTvLabel = null;
    target.mSvCommentImg = null;
  }
}
