/*
 * Binds TopIV's single content TextView by id and fails if it is absent. unbind clears the field,
 * and a second unbind throws IllegalStateException.
 */
package com.ralvovio.hollow.view.adapter.secret;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class TopIV_ViewBinding implements Unbinder {
  private TopIV target;

  public TopIV_ViewBinding(TopIV target) {
    this(target, target);
  }

  public TopIV_ViewBinding(TopIV target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TopIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
  }
}
