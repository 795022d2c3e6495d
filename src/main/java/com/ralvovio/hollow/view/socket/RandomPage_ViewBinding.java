/*
 * Binds RandomPage's four layout views to its fields by id and clears them again on unbind.
 */
package com.ralvovio.hollow.view.socket;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class RandomPage_ViewBinding extends BaseActivity_ViewBinding {
  private RandomPage target;

  @UiThread
  public RandomPage_ViewBinding(RandomPage target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RandomPage_ViewBinding(RandomPage target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must define all four views.
    target.mBtnStartMatch = Utils.findRequiredViewAsType(source, R.id.btn_start_match, "field 'mBtnStartMatch'", Button.class);
    target.mIvBackGround = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvBackGround'", ImageView.class);
    target.mIvAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim_view, "field 'mIvAnim'", ImageView.class);
    target.mTvMatchTip = Utils.findRequiredViewAsType(source, R.id.tv_match_tip, "field 'mTvMatchTip'", TextView.class);
  }

  @Override
  public void unbind() {
    RandomPage target = this.target;
    // Nulling target on the first call marks the bindings as cleared, so a second unbind fails
    // fast instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStartMatch = null;
    target.mIvBackGround = null;
    target.mIvAnim = null;
    target.mTvMatchTip = null;

    super.unbind();
  }
}
