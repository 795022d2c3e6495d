/*
 * Fills FollowIV's annotated view fields by looking up each id inside a source view, and clears
 * them again on unbind. The one-argument constructor uses the target as its own source, which is
 * the form ButterKnife.bind(this) uses for a view. The target reference is the only state, and
 * unbind nulls it, so unbind can succeed only once.
 */
package com.ralvovio.hollow.view.adapter.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class FollowIV_ViewBinding implements Unbinder {
  private FollowIV target;

  public FollowIV_ViewBinding(FollowIV target) {
    this(target, target);
  }

  public FollowIV_ViewBinding(FollowIV target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type, so the layout must contain all five ids.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    FollowIV target = this.target;
    // A second unbind throws because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mTvNickName = null;
    target.mTvTime = null;
    target.mIvSex = null;
    target.mIvMore = null;
  }
}
