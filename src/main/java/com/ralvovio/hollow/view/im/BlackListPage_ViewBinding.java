package com.ralvovio.hollow.view.im;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BlackListPage_ViewBinding extends BaseActivity_ViewBinding {
  private BlackListPage target;

  @UiThread
  public BlackListPage_ViewBinding(BlackListPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlackListPage_ViewBinding(BlackListPage target, View source) {
    super(target, source);

    this.target = target;

    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BlackListPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStateView = null;
    target.mRefresh = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
