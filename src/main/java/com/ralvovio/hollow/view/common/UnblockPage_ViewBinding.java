/*
 * Assigns UnblockPage's start button, tip text and ad container, on top of the bindings its base
 * class makes, and clears them on unbind. The one-argument form searches the activity's whole
 * decor view.
 */
package com.ralvovio.hollow.view.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class UnblockPage_ViewBinding extends BaseActivity_ViewBinding {
  private UnblockPage target;

  @UiThread
  public UnblockPage_ViewBinding(UnblockPage target) {
    // The decor view covers the whole window, so any id in the activity layout resolves.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnblockPage_ViewBinding(UnblockPage target, View source) {
    // Base-class bindings run first, so inherited fields are set before these three.
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.mBtnStartUnblock = Utils.findRequiredViewAsType(source, R.id.btn_start_unblock, "field 'mBtnStartUnblock'", Button.class);
    target.mTvUnblockTip = Utils.findRequiredViewAsType(source, R.id.unblock_tip, "field 'mTvUnblockTip'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    UnblockPage target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStartUnblock = null;
    target.mTvUnblockTip = null;
    target.container = null;

    // This class clears its own fields before the base class clears the inherited ones.
    super.unbind();
  }
}
