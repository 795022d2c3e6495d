/*
 * Connects SecretImageIV's image view and GIF tip label to views by resource id, and clears both
 * on unbind.
 */
package com.ralvovio.hollow.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class SecretImageIV_ViewBinding implements Unbinder {
  private SecretImageIV target;

  @UiThread
  public SecretImageIV_ViewBinding(SecretImageIV target) {
    // Uses the cell itself as the view tree that is searched.
    this(target, target);
  }

  @UiThread
  public SecretImageIV_ViewBinding(SecretImageIV target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or the view has the wrong type.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SimpleDraweeView.class);
    target.mTvGifTip = Utils.findRequiredViewAsType(source, R.id.tv_gif_tip, "field 'mTvGifTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretImageIV target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.mTvGifTip = null;
  }
}
