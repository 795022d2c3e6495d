/*
 * Assigns CurrentOnlineFragment's list, refresh layout and multi-state view from the given root
 * view, after the base fragment's bindings, and clears them on unbind.
 */
package com.ralvovio.hollow.view.find;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CurrentOnlineFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CurrentOnlineFragment target;

  @UiThread
  public CurrentOnlineFragment_ViewBinding(CurrentOnlineFragment target, View source) {
    // Base bindings are set first, so inherited fields exist before these three.
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing under source or the view
    // has another type.
    target.mRvOnlineUser = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvOnlineUser'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    CurrentOnlineFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvOnlineUser = null;
    target.mRefreshLayout = null;
    target.multiStateView = null;

    // This class's fields are cleared before the base class releases its own.
    super.unbind();
  }
}
