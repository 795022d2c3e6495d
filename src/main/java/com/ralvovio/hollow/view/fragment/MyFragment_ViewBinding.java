/*
 * Looks up each widget of MyFragment's layout by id in the given root view and stores it in the
 * matching fragment field, then clears those fields again on unbind. The constructor lets the
 * parent binding handle its own fields first, then fills nineteen fields here. unbind clears the
 * same nineteen fields and only then calls the parent's unbind, so teardown runs in reverse order
 * of setup. A binding object serves one bind/unbind cycle, because unbind clears its target
 * reference.
 */
package com.ralvovio.hollow.view.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; null afterwards, which marks the binding as spent.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    // The parent binding runs first, so fields it owns are filled before the fragment-specific
    // ones below.
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is absent from the layout or the
    // view has a different class, and the quoted field text names the failing field in the
    // message, so a layout change that drops or retypes any of these ids fails here at bind time.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mSvProfile = Utils.findRequiredViewAsType(source, R.id.sv_profile, "field 'mSvProfile'", SimpleDraweeView.class);
    target.mSvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mSvHeader'", SimpleDraweeView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
    target.mIvHeart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'mIvHeart'", ImageView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    target.mLlIntegral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'mLlIntegral'", LinearLayout.class);
    target.mTvLookPeople = Utils.findRequiredViewAsType(source, R.id.tv_look_people, "field 'mTvLookPeople'", TextView.class);
    target.mTvLookFlow = Utils.findRequiredViewAsType(source, R.id.tv_look_flow, "field 'mTvLookFlow'", TextView.class);
    target.bgaBadgeFrameLayout = Utils.findRequiredViewAsType(source, R.id.follow_badgeView, "field 'bgaBadgeFrameLayout'", BGABadgeFrameLayout.class);
    target.mFabBusiness = Utils.findRequiredViewAsType(source, R.id.fab_business, "field 'mFabBusiness'", FloatingActionButton.class);
    target.mFabSign = Utils.findRequiredViewAsType(source, R.id.fab_sign, "field 'mFabSign'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind on the same binding fails fast here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer keeps the fragment reachable.
    this.target = null;

    target.mAppBarLayout = null;
    target.mSvProfile = null;
    target.mSvHeader = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
    target.mMultiStateView = null;
    target.mTvName = null;
    target.mTvSign = null;
    target.mTvFollow = null;
    target.mTvFans = null;
    target.mTvExp = null;
    target.mIvHeart = null;
    target.mTvIntegral = null;
    target.mLlIntegral = null;
    target.mTvLookPeople = null;
    target.mTvLookFlow = null;
    target.bgaBadgeFrameLayout = null;
    target.mFabBusiness = null;
    target.mFabSign = null;

    // The parent unbind runs last, mirroring the constructor where it ran first.
    super.unbind();
  }
}
