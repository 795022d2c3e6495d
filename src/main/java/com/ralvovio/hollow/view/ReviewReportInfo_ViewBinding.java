/*
 * Binds ReviewReportInfo's three view fields to views found by id and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one first lets BaseActivity_ViewBinding bind its part and then looks up each required view as
 * its exact type. unbind may run once per binding, since a second call throws.
 */
package com.ralvovio.hollow.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReviewReportInfo_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, so null marks a binding already cleared.
   */
  private ReviewReportInfo target;

  @UiThread
  public ReviewReportInfo_ViewBinding(ReviewReportInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewReportInfo_ViewBinding(ReviewReportInfo target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing or of another type, and the quoted field
    // name goes into that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    ReviewReportInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Subclass fields are nulled before super.unbind clears the base bindings, the reverse of
    // construction order.
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMultiStateView = null;

    super.unbind();
  }
}
