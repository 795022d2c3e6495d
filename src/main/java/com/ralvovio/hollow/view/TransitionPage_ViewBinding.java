/*
 * Binds the splash page's enter button, ad container, cover layout and image view from the root
 * view into its fields, and clears them on unbind. The one-argument constructor uses the
 * activity's decor view as the root. unbind nulls target first, so a second call throws
 * IllegalStateException, and it calls the superclass unbind last.
 */
package com.ralvovio.hollow.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class TransitionPage_ViewBinding extends BaseActivity_ViewBinding {
  private TransitionPage target;

  public TransitionPage_ViewBinding(TransitionPage target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransitionPage_ViewBinding(TransitionPage target, View source) {
    super(target, source);

    this.target = target;

    // The enter button uses the id btn_open, the same id VideoWelcome binds its button from.
    target.mBtnEnter = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'mBtnEnter'", Button.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'mContainer'", ViewGroup.class);
    target.adCoverView = Utils.findRequiredViewAsType(source, R.id.splash_cover, "field 'adCoverView'", RelativeLayout.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    TransitionPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnEnter = null;
    target.mContainer = null;
    target.adCoverView = null;
    target.mSv = null;

    super.unbind();
  }
}
