/*
 * Assigns BlackListIV's three text fields from views found by ID under the source view, and throws
 * if any is absent or not a TextView. unbind nulls them and drops the target; it works once, and a
 * second call throws IllegalStateException.
 */
package com.ralvovio.hollow.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class BlackListIV_ViewBinding implements Unbinder {
  private BlackListIV target;

  @UiThread
  public BlackListIV_ViewBinding(BlackListIV target) {
    // The row view serves as its own source, so lookups search its children.
    this(target, target);
  }

  @UiThread
  public BlackListIV_ViewBinding(BlackListIV target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvRemoveBlack = Utils.findRequiredViewAsType(source, R.id.tv_remove_black, "field 'mTvRemoveBlack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlackListIV target = this.target;
    // Clearing target before the fields makes a repeated unbind stop at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvTime = null;
    target.mTvRemoveBlack = null;
  }
}
