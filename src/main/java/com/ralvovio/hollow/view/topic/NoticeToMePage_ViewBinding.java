/*
 * Binds the three views of the notice page to its fields by ID and clears them again on unbind. A
 * missing or wrongly typed view makes the constructor fail with the quoted field name.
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

public class NoticeToMePage_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeToMePage target;

  @UiThread
  public NoticeToMePage_ViewBinding(NoticeToMePage target) {
    // Looks the views up from the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeToMePage_ViewBinding(NoticeToMePage target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    NoticeToMePage target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind hits the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMultiStateView = null;

    // The base class's bindings are released after this class's own fields.
    super.unbind();
  }
}
