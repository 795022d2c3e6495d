/*
 * Connects SignRankFragment's list, refresh layout and state view fields to views in the
 * fragment's layout, and nulls them on unbind.
 */
package com.ralvovio.hollow.view.rank.ft;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SignRankFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SignRankFragment target;

  @UiThread
  public SignRankFragment_ViewBinding(SignRankFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup fails at bind time if the id is absent from the source view or has a different
    // class; the quoted name identifies the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    SignRankFragment target = this.target;
    // Unbinding twice throws because target is cleared on the first call; all three fields are
    // nulled before the superclass releases its own bindings.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMultiStateView = null;

    super.unbind();
  }
}
