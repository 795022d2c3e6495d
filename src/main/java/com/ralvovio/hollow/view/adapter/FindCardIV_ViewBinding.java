/*
 * Binds FindCardIV's four child views by id in the constructor and clears them in unbind. Each
 * lookup throws if the layout lacks the id or the view has a different type.
 */
package com.ralvovio.hollow.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class FindCardIV_ViewBinding implements Unbinder {
  private FindCardIV target;

  @UiThread
  public FindCardIV_ViewBinding(FindCardIV target) {
    // Uses the target view as its own search root.
    this(target, target);
  }

  @UiThread
  public FindCardIV_ViewBinding(FindCardIV target, View source) {
    this.target = target;

    target.mSvIcon = Utils.findRequiredViewAsType(source, R.id.sv_icon, "field 'mSvIcon'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
    target.mRlCardBackground = Utils.findRequiredViewAsType(source, R.id.card_background, "field 'mRlCardBackground'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCardIV target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvIcon = null;
    target.mTvTitle = null;
    target.mTvSummary = null;
    target.mRlCardBackground = null;
  }
}
