/*
 * Looks up the diary fragment's list, refresh layout and state view by id in the given root view
 * and clears them again on unbind. The parent binding is set up before these three fields and torn
 * down after them.
 */
package com.ralvovio.hollow.view.fragment.dynamic;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDiaryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyDiaryFragment target;

  @UiThread
  public MyDiaryFragment_ViewBinding(MyDiaryFragment target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the id is missing or the view has another class, naming the field in
    // the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    MyDiaryFragment target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMultiStateView = null;

    super.unbind();
  }
}
