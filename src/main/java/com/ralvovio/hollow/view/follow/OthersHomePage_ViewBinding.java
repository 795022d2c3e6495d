/*
 * Binds the twenty view fields of OthersHomePage to views found by id, from the app bar and the
 * profile and header images to the follow and message buttons, and sets them back to null on
 * unbind. The one-argument constructor uses the activity window's decor view as the root, while
 * the two-argument one accepts any root view. The superclass constructor runs first, and the
 * superclass unbind runs last, after this class has cleared its own fields. Each lookup throws an
 * error naming the field when the id is missing or the view is not of the declared type. A layout
 * change that renames or retypes one of these views therefore fails at bind time, not later in the
 * activity.
 */
package com.ralvovio.hollow.view.follow;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OthersHomePage_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private OthersHomePage target;

  public OthersHomePage_ViewBinding(OthersHomePage target) {
    this(target, target.getWindow().getDecorView());
  }

  public OthersHomePage_ViewBinding(OthersHomePage target, View source) {
    super(target, source);

    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mSvProfile = Utils.findRequiredViewAsType(source, R.id.sv_profile, "field 'mSvProfile'", SimpleDraweeView.class);
    // The field type decides the check, so the view with id iv_header must be a SimpleDraweeView
    // just like sv_profile.
    target.mSvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mSvHeader'", SimpleDraweeView.class);
    // FollowPage_ViewBinding binds these same three ids; they only need to be unique within this
    // activity's layout.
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
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mLlFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'mLlFollow'", LinearLayout.class);
    target.mFabFollow = Utils.findRequiredViewAsType(source, R.id.fab_follow, "field 'mFabFollow'", FloatingActionButton.class);
    target.mFabMsg = Utils.findRequiredViewAsType(source, R.id.fab_msg, "field 'mFabMsg'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    OthersHomePage target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound; no step depends on another.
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
    target.mIvSex = null;
    target.mLlFollow = null;
    target.mFabFollow = null;
    target.mFabMsg = null;

    super.unbind();
  }
}
