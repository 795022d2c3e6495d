/*
 * Shows the review screen as four tabs in a ViewPager, with a SmartTabLayout linked to it as the
 * tab strip. The overrides are hooks for the base activity. getLayoutResId supplies the layout.
 * initView hides the publish button. setUpTabs builds a pager adapter from four fragment classes
 * and links the tab strip to the pager. setUpListener registers an empty page-change listener and
 * selects the first page. Every page's data loading happens inside the fragments, not here.
 */
package com.ralvovio.hollow.view.review;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.view.review.ft.BusinessReviewFt;
import com.ralvovio.hollow.view.review.ft.ReportReviewFt;
import com.ralvovio.hollow.view.review.ft.UnlockFragment;
import com.ralvovio.hollow.view.review.ft.UserReportReviewFt;

public class ReviewInfoPage extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.viewpager_tab)
    SmartTabLayout mViewpagerTab;
    @BindView(R.id.fl_layout)
    FrameLayout mFlLayout;
    @BindView(R.id.fb_publish)
    FloatingActionButton mFbPublish;
    /**
     * Created in setUpTabs and shared with the pager there. It is null before that.
     */
    FragmentPagerItemAdapter mPagerItemAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.review_index;
    }

    @Override
    protected void initView() {
        // Nothing in this activity handles the publish button from the review_index layout, so it
        // is hidden.
        mFbPublish.setVisibility(View.GONE);
    }

    @Override
    protected void setUpListener() {
        // The listener is registered on the tab layout rather than the pager, because the tab
        // layout relays pager events once setViewPager has linked them. All three callbacks are
        // empty.
        mViewpagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Position 0 is the report review tab, given the order in setUpTabs.
        mViewpager.setCurrentItem(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setUpTabs() {
        // The order of add calls fixes the page positions: 0 report review, 1 business review, 2
        // user report review, 3 unlock. Each tab title is a string resource.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this)
                .add(R.string.report_review, ReportReviewFt.class)
                .add(R.string.business_review, BusinessReviewFt.class)
                .add(R.string.user_review, UserReportReviewFt.class)
                .add(R.string.unlock, UnlockFragment.class);
        FragmentPagerItems pages = creator.create();
        mPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        // With four pages and a limit of four, every fragment stays alive once created, so
        // switching tabs keeps each list and its page counter.
        mViewpager.setOffscreenPageLimit(pages.size());
        mViewpager.setAdapter(mPagerItemAdapter);
        mViewpagerTab.setViewPager(mViewpager);
    }

}
