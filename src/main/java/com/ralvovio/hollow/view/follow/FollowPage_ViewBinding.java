/*
 * Fills FollowPage's list, refresh-layout and multi-state fields from its layout and clears them
 * on unbind. Each id is looked up under the source view, which defaults to the window's decor
 * view, and a missing or wrongly typed view fails the lookup. The superclass binds first and
 * unbinds last.
 */
package com.ralvovio.hollow.view.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowPage_ViewBinding extends BaseActivity_ViewBinding {
  private FollowPage target;

  public FollowPage_ViewBinding(FollowPage target) {
    this(target, target.getWindow().getDecorView());
  }

  public FollowPage_ViewBinding(FollowPage target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    FollowPage target = this.target;
    // Unbinding twice throws. The target reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefresh = null;
    target.mMultiStateView = null;

    super.unbind();
  }
}
