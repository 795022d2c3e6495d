/*
 * Finds the notification page's recycler view, refresh layout and multi-state view in the root
 * view and assigns them to the page's fields; unbind clears them again. The page's initView and
 * setUpListener dereference these fields, so binding has to happen before either runs. unbind may
 * be called only once, because a second call throws IllegalStateException.
 */
package com.ralvovio.hollow.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemNotificationPage_ViewBinding extends BaseActivity_ViewBinding {
  private SystemNotificationPage target;

  public SystemNotificationPage_ViewBinding(SystemNotificationPage target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemNotificationPage_ViewBinding(SystemNotificationPage target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the layout lacks this id
    // or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    SystemNotificationPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.multiStateView = null;

    super.unbind();
  }
}
