package com.ralvovio.hollow.view.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;

public class MainFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mViewpagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'mViewpagerTab'", SmartTabLayout.class);
    target.mFbPublish = Utils.findRequiredViewAsType(source, R.id.fb_publish, "field 'mFbPublish'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mViewpagerTab = null;
    target.mFbPublish = null;

    super.unbind();
  }
}
