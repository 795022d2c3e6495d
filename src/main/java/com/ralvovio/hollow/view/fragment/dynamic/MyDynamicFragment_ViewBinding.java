/*
 * Binds the three views that MyDynamicFragment uses (the list, the refresh layout and the state
 * view) from the inflated layout, and clears them again on unbind. The constructor must run before
 * the fragment's initView touches these fields.
 */
package com.ralvovio.hollow.view.fragment.dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDynamicFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyDynamicFragment target;

  public MyDynamicFragment_ViewBinding(MyDynamicFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has the wrong
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    MyDynamicFragment target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMultiStateView = null;

    // The fragment's fields are cleared before the base bindings are released.
    super.unbind();
  }
}
