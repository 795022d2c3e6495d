/*
 * Connects RankMainPage's pager and tab strip fields to views in its layout, and clears them again
 * on unbind.
 */
package com.ralvovio.hollow.view.rank;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class RankMainPage_ViewBinding extends BaseActivity_ViewBinding {
  private RankMainPage target;

  @UiThread
  public RankMainPage_ViewBinding(RankMainPage target) {
    // Uses the window's decor view as the root, so both ids must exist somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankMainPage_ViewBinding(RankMainPage target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup fails if the id is missing or the view has another class; the quoted field name
    // identifies the field in that error.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mViewpagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'mViewpagerTab'", SmartTabLayout.class);
  }

  @Override
  public void unbind() {
    RankMainPage target = this.target;
    // A second unbind throws because target was cleared on the first; the fields are nulled before
    // the superclass releases its own bindings.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mViewpager = null;
    target.mViewpagerTab = null;

    super.unbind();
  }
}
