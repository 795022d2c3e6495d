/*
 * Fills the fragment's three view fields from the inflated layout by id after the base class binds
 * its own views, and clears them on unbind.
 */
package com.ralvovio.hollow.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BeforeMissFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BeforeMissFragment target;

  public BeforeMissFragment_ViewBinding(BeforeMissFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type, and its message
    // names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    BeforeMissFragment target = this.target;
    // Unbinding twice throws; target is nulled before the fields so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMultiStateView = null;

    // The base class unbinds after the fields of this class are cleared.
    super.unbind();
  }
}
