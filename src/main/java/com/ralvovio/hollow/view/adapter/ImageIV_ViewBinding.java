/*
 * Assigns ImageIV's image view and clear button from the layout by id, and sets both to null on
 * unbind, which may run only once. A missing or mistyped view makes the constructor throw.
 */
package com.ralvovio.hollow.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class ImageIV_ViewBinding implements Unbinder {
  private ImageIV target;

  @UiThread
  public ImageIV_ViewBinding(ImageIV target) {
    // The target doubles as the root searched for both views.
    this(target, target);
  }

  @UiThread
  public ImageIV_ViewBinding(ImageIV target, View source) {
    this.target = target;

    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClear = null;
    target.sv = null;
  }
}
