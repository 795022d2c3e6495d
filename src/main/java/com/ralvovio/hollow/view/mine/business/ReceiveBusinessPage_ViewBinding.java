/*
 * Finds the three views ReceiveBusinessPage marks with @BindView and assigns them to its fields,
 * then clears them on unbind. The one-argument constructor searches the activity's decor view, and
 * the two-argument one searches any given root after BaseActivity_ViewBinding has bound the base
 * class's views.
 */
package com.ralvovio.hollow.view.mine.business;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiveBusinessPage_ViewBinding extends BaseActivity_ViewBinding {
  private ReceiveBusinessPage target;

  @UiThread
  public ReceiveBusinessPage_ViewBinding(ReceiveBusinessPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveBusinessPage_ViewBinding(ReceiveBusinessPage target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    ReceiveBusinessPage target = this.target;
    // Clearing target first makes a second unbind fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMultiStateView = null;

    super.unbind();
  }
}
