/*
 * Fills and clears the two @BindView fields of BusinessIV; ButterKnife.bind(this) in the
 * BusinessIV constructor creates it. Each lookup throws if the id is missing or the view has
 * another type. unbind nulls the fields and fails if it is called a second time.
 */
package com.ralvovio.hollow.view.adapter.business;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class BusinessIV_ViewBinding implements Unbinder {
  private BusinessIV target;

  @UiThread
  public BusinessIV_ViewBinding(BusinessIV target) {
    // With one argument, the view itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public BusinessIV_ViewBinding(BusinessIV target, View source) {
    this.target = target;

    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BusinessIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSummary = null;
    target.rvPic = null;
  }
}
