/*
 * Assigns MySecretImageIV's drawee and gif-tip fields from its view tree and clears them on
 * unbind, which throws when called a second time.
 */
package com.ralvovio.hollow.view.adapter.secret;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class MySecretImageIV_ViewBinding implements Unbinder {
  private MySecretImageIV target;

  @UiThread
  public MySecretImageIV_ViewBinding(MySecretImageIV target) {
    // With no separate source, the lookups search the target view itself.
    this(target, target);
  }

  @UiThread
  public MySecretImageIV_ViewBinding(MySecretImageIV target, View source) {
    this.target = target;

    // Both lookups fail at once when the id is absent or the view has another type.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SimpleDraweeView.class);
    target.mTvGifTip = Utils.findRequiredViewAsType(source, R.id.tv_gif_tip, "field 'mTvGifTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySecretImageIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.mTvGifTip = null;
  }
}
