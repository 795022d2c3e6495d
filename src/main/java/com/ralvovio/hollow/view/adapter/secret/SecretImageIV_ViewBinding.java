/*
 * Binds SecretImageIV's image view and GIF tip by id under the source view, and throws if either
 * is missing. unbind nulls both fields; a second unbind throws IllegalStateException.
 */
package com.ralvovio.hollow.view.adapter.secret;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class SecretImageIV_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind to mark this binder as used.
   */
  private SecretImageIV target;

  public SecretImageIV_ViewBinding(SecretImageIV target) {
    this(target, target);
  }

  public SecretImageIV_ViewBinding(SecretImageIV target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SimpleDraweeView.class);
    target.mTvGifTip = Utils.findRequiredViewAsType(source, R.id.tv_gif_tip, "field 'mTvGifTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SecretImageIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.mTvGifTip = null;
  }
}
