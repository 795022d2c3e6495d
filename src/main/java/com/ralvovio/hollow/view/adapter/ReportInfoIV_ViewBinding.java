/*
 * Connects ReportInfoIV's four view fields to views in its layout by resource id, and clears them
 * again on unbind. The lookups fail fast when a view is missing or has the wrong type.
 */
package com.ralvovio.hollow.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class ReportInfoIV_ViewBinding implements Unbinder {
  private ReportInfoIV target;

  @UiThread
  public ReportInfoIV_ViewBinding(ReportInfoIV target) {
    // Uses the row itself as the view tree that is searched.
    this(target, target);
  }

  @UiThread
  public ReportInfoIV_ViewBinding(ReportInfoIV target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view is not of the given class.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportInfoIV target = this.target;
    // A second unbind throws, because the target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvType = null;
    target.mTvReason = null;
    target.mRv = null;
  }
}
