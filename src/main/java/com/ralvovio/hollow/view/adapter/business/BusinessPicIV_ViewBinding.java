/*
 * Fills and clears the picture view and GIF tip label of BusinessPicIV; ButterKnife.bind(this) in
 * its constructor creates it. A missing id or a wrong view type throws during lookup. unbind nulls
 * both fields and throws if it is called twice.
 */
package com.ralvovio.hollow.view.adapter.business;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class BusinessPicIV_ViewBinding implements Unbinder {
  private BusinessPicIV target;

  @UiThread
  public BusinessPicIV_ViewBinding(BusinessPicIV target) {
    // The view itself serves as the root searched for both ids.
    this(target, target);
  }

  @UiThread
  public BusinessPicIV_ViewBinding(BusinessPicIV target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SimpleDraweeView.class);
    target.mTvGifTip = Utils.findRequiredViewAsType(source, R.id.tv_gif_tip, "field 'mTvGifTip'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessPicIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv = null;
    target.mTvGifTip = null;
  }
}
