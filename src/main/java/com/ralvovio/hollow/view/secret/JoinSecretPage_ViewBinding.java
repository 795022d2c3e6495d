/*
 * Fills the page's recycler view, refresh layout and state view fields by id, and clears them on
 * unbind.
 */
package com.ralvovio.hollow.view.secret;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JoinSecretPage_ViewBinding extends BaseActivity_ViewBinding {
  private JoinSecretPage target;

  @UiThread
  public JoinSecretPage_ViewBinding(JoinSecretPage target) {
    // Uses the window's decor view, so the ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinSecretPage_ViewBinding(JoinSecretPage target, View source) {
    super(target, source);

    this.target = target;

    // These lookups are required: a missing view, or one of another type, throws instead of
    // leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    JoinSecretPage target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMultiStateView = null;

    // The base bindings are released after this page's own fields.
    super.unbind();
  }
}
