/*
 * Looks up the six views UserReportIV needs by id, stores them in its fields, and nulls them all
 * on unbind. Construction must succeed for every id, and unbind is allowed once.
 */
package com.ralvovio.hollow.view.adapter.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class UserReportIV_ViewBinding implements Unbinder {
  private UserReportIV target;

  public UserReportIV_ViewBinding(UserReportIV target) {
    // The row view serves as both the target and the search root.
    this(target, target);
  }

  public UserReportIV_ViewBinding(UserReportIV target, View source) {
    this.target = target;

    // Throws during construction if an id is missing from the layout or resolves to a different
    // view type.
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mSvProfile = Utils.findRequiredViewAsType(source, R.id.sv_profile, "field 'mSvProfile'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    UserReportIV target = this.target;
    // Reached on any unbind after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReason = null;
    target.mIvHeader = null;
    target.mTvNickName = null;
    target.mTvLabel = null;
    target.mTvTime = null;
    target.mSvProfile = null;
  }
}
