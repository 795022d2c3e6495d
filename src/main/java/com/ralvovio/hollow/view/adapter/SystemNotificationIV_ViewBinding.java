/*
 * Binds SystemNotificationIV's single text field to tv_content and throws if that view is absent
 * or is not a TextView. unbind clears the field again and works only once.
 */
package com.ralvovio.hollow.view.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class SystemNotificationIV_ViewBinding implements Unbinder {
  private SystemNotificationIV target;

  @UiThread
  public SystemNotificationIV_ViewBinding(SystemNotificationIV target) {
    this(target, target);
  }

  @UiThread
  public SystemNotificationIV_ViewBinding(SystemNotificationIV target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemNotificationIV target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any later bind on the row would then fail on this null field.
    target.mTvContent = null;
  }
}
