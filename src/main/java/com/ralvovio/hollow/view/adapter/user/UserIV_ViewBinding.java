/*
 * Finds the six views of a UserIV by id and assigns them to its fields, then clears them again on
 * unbind. The one-argument constructor uses the row view itself as the search root. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.ralvovio.hollow.view.adapter.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class UserIV_ViewBinding implements Unbinder {
  private UserIV target;

  @UiThread
  public UserIV_ViewBinding(UserIV target) {
    // The row is its own root, so each lookup searches only inside the row's inflated layout.
    this(target, target);
  }

  @UiThread
  public UserIV_ViewBinding(UserIV target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source or the view has another type.
    // The quoted field name appears in that error.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'mTvOnlineStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserIV target = this.target;
    // The target is cleared before the fields, so a repeated unbind is caught here and never
    // reaches a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mTvNickName = null;
    target.mTvTime = null;
    target.mIvSex = null;
    target.mTvStatus = null;
    target.mTvOnlineStatus = null;
  }
}
