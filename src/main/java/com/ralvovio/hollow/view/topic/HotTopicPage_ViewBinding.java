/*
 * Binds HotTopicPage's recycler view, refresh layout and multi-state view to its fields by id and
 * clears them on unbind.
 */
package com.ralvovio.hollow.view.topic;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotTopicPage_ViewBinding extends BaseActivity_ViewBinding {
  private HotTopicPage target;

  @UiThread
  public HotTopicPage_ViewBinding(HotTopicPage target) {
    // With no root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotTopicPage_ViewBinding(HotTopicPage target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so the layout must
    // define all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", com.kennyc.view.MultiStateView.class);
  }

  @Override
  public void unbind() {
    HotTopicPage target = this.target;
    // A repeated unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.multiStateView = null;

    super.unbind();
  }
}
