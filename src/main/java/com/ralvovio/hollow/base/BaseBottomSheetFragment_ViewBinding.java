/*
 * Binding with no views to fill: it only holds the target, so a second unbind throws.
 */
package com.ralvovio.hollow.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

public class BaseBottomSheetFragment_ViewBinding implements Unbinder {
  private BaseBottomSheetFragment target;

  @UiThread
  public BaseBottomSheetFragment_ViewBinding(BaseBottomSheetFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
