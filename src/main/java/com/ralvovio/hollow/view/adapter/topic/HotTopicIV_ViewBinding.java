/*
 * Looks up HotTopicIV's topic-name TextView by R.id.tv_topic_name and releases it on unbind.
 */
package com.ralvovio.hollow.view.adapter.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class HotTopicIV_ViewBinding implements Unbinder {
  private HotTopicIV target;

  public HotTopicIV_ViewBinding(HotTopicIV target) {
    this(target, target);
  }

  public HotTopicIV_ViewBinding(HotTopicIV target, View source) {
    this.target = target;

    target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", TextView.class);
  }

  /**
   * Drops the target reference before nulling the field, so a second call finds target null and
   * throws IllegalStateException.
   */
  @Override
  public void unbind() {
    HotTopicIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopicName = null;
  }
}
