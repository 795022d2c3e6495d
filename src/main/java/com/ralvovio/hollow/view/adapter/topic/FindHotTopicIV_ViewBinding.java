/*
 * Connects FindHotTopicIV's two view fields to their layout ids and clears them again on unbind.
 */
package com.ralvovio.hollow.view.adapter.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class FindHotTopicIV_ViewBinding implements Unbinder {
  private FindHotTopicIV target;

  /**
   * Uses the item view itself as the place to look up its child views.
   */
  public FindHotTopicIV_ViewBinding(FindHotTopicIV target) {
    this(target, target);
  }

  public FindHotTopicIV_ViewBinding(FindHotTopicIV target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mRvHotTopic = Utils.findRequiredViewAsType(source, R.id.rv_hot_topic, "field 'mRvHotTopic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FindHotTopicIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHot = null;
    target.mRvHotTopic = null;
  }
}
