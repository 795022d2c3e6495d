/*
 * Connects MoreHotTopicIV's four view fields to their layout ids and clears them on unbind;
 * mContext and hierarchy are set by MoreHotTopicIV itself, not here.
 */
package com.ralvovio.hollow.view.adapter.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class MoreHotTopicIV_ViewBinding implements Unbinder {
  private MoreHotTopicIV target;

  public MoreHotTopicIV_ViewBinding(MoreHotTopicIV target) {
    this(target, target);
  }

  public MoreHotTopicIV_ViewBinding(MoreHotTopicIV target, View source) {
    this.target = target;

    // The ids differ from the field names: mSvHeader reads R.id.iv_header and mTvHot reads
    // R.id.tv_look_join, so renaming a field does not change which view it gets.
    target.mSvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mSvHeader'", SimpleDraweeView.class);
    target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", TextView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_look_join, "field 'mTvHot'", TextView.class);
    target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
  }

  /**
   * A second unbind throws IllegalStateException because target is already null.
   */
  @Override
  public void unbind() {
    MoreHotTopicIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvHeader = null;
    target.mTvTopicName = null;
    target.mTvHot = null;
    target.mIvHot = null;
  }
}
