/*
 * Fills and clears the header label and user list of FindOnlineBusinessIV; ButterKnife.bind(this)
 * creates it before the constructor touches the list. A missing id or a wrong view type throws
 * during lookup. unbind nulls both fields and throws IllegalStateException if it is called twice.
 */
package com.ralvovio.hollow.view.adapter.business;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class FindOnlineBusinessIV_ViewBinding implements Unbinder {
  private FindOnlineBusinessIV target;

  @UiThread
  public FindOnlineBusinessIV_ViewBinding(FindOnlineBusinessIV target) {
    // In the one-argument form, the view itself is the root searched for both ids.
    this(target, target);
  }

  @UiThread
  public FindOnlineBusinessIV_ViewBinding(FindOnlineBusinessIV target, View source) {
    this.target = target;

    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'mTvOnline'", TextView.class);
    target.mRvOnlineUser = Utils.findRequiredViewAsType(source, R.id.rv_online_user, "field 'mRvOnlineUser'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindOnlineBusinessIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOnline = null;
    target.mRvOnlineUser = null;
  }
}
