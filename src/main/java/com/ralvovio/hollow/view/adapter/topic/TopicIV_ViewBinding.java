/*
 * Connects TopicIV's name and create-button TextViews to R.id.tv_topic_name and
 * R.id.tv_create_topic, and clears both on unbind.
 */
package com.ralvovio.hollow.view.adapter.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class TopicIV_ViewBinding implements Unbinder {
  private TopicIV target;

  public TopicIV_ViewBinding(TopicIV target) {
    this(target, target);
  }

  public TopicIV_ViewBinding(TopicIV target, View source) {
    this.target = target;

    target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", TextView.class);
    target.mCreateTopic = Utils.findRequiredViewAsType(source, R.id.tv_create_topic, "field 'mCreateTopic'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field first makes a repeated unbind fail fast
    // with IllegalStateException instead of quietly succeeding.
    TopicIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTopicName = null;
    target.mCreateTopic = null;
  }
}
