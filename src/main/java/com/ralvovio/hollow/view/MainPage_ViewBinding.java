/*
 * Binds MainPage's ViewPager, SmartTabLayout and ad container to the views with ids viewpager,
 * viewpager_tab and splash_ad_container, using the window's decor view when no source view is
 * given. The base binding is set up first. unbind clears the three fields before calling the base
 * unbind, and a second call throws IllegalStateException because target is already null.
 */
package com.ralvovio.hollow.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class MainPage_ViewBinding extends BaseActivity_ViewBinding {
  private MainPage target;

  public MainPage_ViewBinding(MainPage target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainPage_ViewBinding(MainPage target, View source) {
    super(target, source);

    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mViewpagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'mViewpagerTab'", SmartTabLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'mContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MainPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mViewpagerTab = null;
    target.mContainer = null;

    super.unbind();
  }
}
