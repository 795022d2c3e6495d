/*
 * Connects SignFragment's pager, tab strip, frame layout and publish button fields to views in the
 * fragment's layout, and nulls them on unbind.
 */
package com.ralvovio.hollow.view.rank.ft;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;

public class SignFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SignFragment target;

  @UiThread
  public SignFragment_ViewBinding(SignFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup fails at bind time if the id is absent from the source view or has a different
    // class; the quoted name identifies the field in that error.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mViewpagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'mViewpagerTab'", SmartTabLayout.class);
    target.mFlLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFlLayout'", FrameLayout.class);
    target.mFbPublish = Utils.findRequiredViewAsType(source, R.id.fb_publish, "field 'mFbPublish'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    SignFragment target = this.target;
    // Unbinding twice throws because target is cleared on the first call; all four fields are
    // nulled before the superclass releases its own bindings.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mViewpager = null;
    target.mViewpagerTab = null;
    target.mFlLayout = null;
    target.mFbPublish = null;

    super.unbind();
  }
}
