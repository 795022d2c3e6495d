/*
 * Connects MsgLikeIV's view fields to views in its layout and releases them again. The constructor
 * looks up each field by id and type, and unbind clears them; a binding can be unbound only once.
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

public class MsgLikeIV_ViewBinding implements Unbinder {
  private MsgLikeIV target;

  @UiThread
  public MsgLikeIV_ViewBinding(MsgLikeIV target) {
    // Uses the target itself as the root to search, so the lookups run over the row's own inflated
    // children.
    this(target, target);
  }

  @UiThread
  public MsgLikeIV_ViewBinding(MsgLikeIV target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type; the quoted
    // field name appears in that error message.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mTvFloor'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvSecretContent = Utils.findRequiredViewAsType(source, R.id.tv_secret_content, "field 'mTvSecretContent'", TextView.class);
    target.mLlSecret = Utils.findRequiredViewAsType(source, R.id.ll_secret, "field 'mLlSecret'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MsgLikeIV target = this.target;
    // target doubles as the unbound flag: it is nulled before the fields, so a second unbind call
    // fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any bind call on the row would hit null fields, so unbind must come after the
    // row's last bind.
    target.mIvHeader = null;
    target.mTvNickName = null;
    target.mIvSex = null;
    target.mTvFloor = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvSecretContent = null;
    target.mLlSecret = null;
  }
}
