/*
 * Assigns UserReportReviewFt's recycler view, refresh layout and state view from the inflated
 * layout, after the base binding has run. On unbind it nulls those three fields and then unbinds
 * the base. The target field also records whether the views are bound: unbind sets it to null
 * first, so a second call throws IllegalStateException.
 */
package com.ralvovio.hollow.view.review.ft;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserReportReviewFt_ViewBinding extends BaseFragment_ViewBinding {
  private UserReportReviewFt target;

  @UiThread
  public UserReportReviewFt_ViewBinding(UserReportReviewFt target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    // Each lookup fails with a message naming the field when the id is absent or the view has a
    // different type, so the layout must provide all three ids.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    UserReportReviewFt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMultiStateView = null;

    super.unbind();
  }
}
