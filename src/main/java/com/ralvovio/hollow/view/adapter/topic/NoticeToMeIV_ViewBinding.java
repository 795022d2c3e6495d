/*
 * Connects NoticeToMeIV's six view fields to their layout ids and clears them on unbind.
 */
package com.ralvovio.hollow.view.adapter.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class NoticeToMeIV_ViewBinding implements Unbinder {
  private NoticeToMeIV target;

  /**
   * Passes the target as its own source view.
   */
  public NoticeToMeIV_ViewBinding(NoticeToMeIV target) {
    this(target, target);
  }

  /**
   * Each lookup searches source and throws if the id is missing or the view is not of the
   * requested class, so the layout returned by getLayoutId must contain all six ids.
   */
  public NoticeToMeIV_ViewBinding(NoticeToMeIV target, View source) {
    this.target = target;

    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  /**
   * Clears target first and then every field; calling it again throws IllegalStateException
   * because target is null.
   */
  @Override
  public void unbind() {
    NoticeToMeIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mTvNickName = null;
    target.mIvSex = null;
    target.mTvLabel = null;
    target.mTvTime = null;
    target.mTvContent = null;
  }
}
