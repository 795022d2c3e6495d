/*
 * Fills ReviewInfoPage's four view fields from views found by id, and clears them again on unbind
 * before the base binding releases its own part. The one-argument constructor searches the
 * activity's window decor view. unbind can succeed only once per binding.
 */
package com.ralvovio.hollow.view.review;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class ReviewInfoPage_ViewBinding extends BaseActivity_ViewBinding {
    private ReviewInfoPage target;

    public ReviewInfoPage_ViewBinding(ReviewInfoPage target) {
        // Uses the whole window as the search root, so every id in the activity layout is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    public ReviewInfoPage_ViewBinding(ReviewInfoPage target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent under source or
        // the view has a different type.
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mViewpagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'mViewpagerTab'", SmartTabLayout.class);
        target.mFlLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFlLayout'", FrameLayout.class);
        target.mFbPublish = Utils.findRequiredViewAsType(source, R.id.fb_publish, "field 'mFbPublish'", FloatingActionButton.class);
    }

    @Override
	public void unbind() {
        ReviewInfoPage target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewpager = null;
        target.mViewpagerTab = null;
        target.mFlLayout = null;
        target.mFbPublish = null;

        // Own fields are cleared first, then the base binding undoes what it bound.
        super.unbind();
    }
}
