/*
 * Fills ReceiveCommentPage's recycler view, refresh layout and state view fields by looking up
 * their ids in a source view, and sets them back to null on unbind. Binding runs the superclass
 * binding first, and unbinding calls the superclass last.
 */
package com.ralvovio.hollow.view.secret;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiveCommentPage_ViewBinding extends BaseActivity_ViewBinding {
  private ReceiveCommentPage target;

  public ReceiveCommentPage_ViewBinding(ReceiveCommentPage target) {
    // With no source given, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveCommentPage_ViewBinding(ReceiveCommentPage target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup needs a view with that id and of the given class; the quoted field name goes
    // into the failure message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  public void unbind() {
    ReceiveCommentPage target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMultiStateView = null;

    super.unbind();
  }
}
