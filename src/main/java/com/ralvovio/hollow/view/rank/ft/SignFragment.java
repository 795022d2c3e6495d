/*
 * Hosts the sign ranking tab as a nested pager with two SignRankFragment pages, continuous signing
 * and total signing, each told its kind by a "type" argument. It makes no requests itself, so the
 * child pages load their own data. setUpTabs builds the pages on the child fragment manager and
 * links them to the tab strip, while setUpListener wires the publish button and selects the first
 * page. The publish button is hidden in initView.
 */
package com.ralvovio.hollow.view.rank.ft;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.BasePresenter;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.utils.LoginStatus;

import butterknife.BindView;

public class SignFragment extends LazyFragment {


    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.viewpager_tab)
    SmartTabLayout mViewpagerTab;
    @BindView(R.id.fl_layout)
    FrameLayout mFlLayout;
    @BindView(R.id.fb_publish)
    FloatingActionButton mFbPublish;
    FragmentPagerItemAdapter mPagerItemAdapter;
    @Override
    protected BasePresenter<ViewCallBack> createPresenter() {
        // No presenter is created, since this page only hosts child pages and calls none.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sign_index;
    }

    @Override
    protected void lazyLoad() {
        // Same gating as the other rank pages: work starts only when prepared, visible and
        // allowed, with isLoaded set first.
        if (isPrepared && isVisible && canLoadData()) {
            isLoaded = true;
            onLoadingTask();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the publish menu into this fragment's options menu before passing on to the
        // superclass.
        inflater.inflate(R.menu.main_publish, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    protected void initView() {
        // The button starts hidden, though its click handler is still attached in setUpListener.
        mFbPublish.setVisibility(View.GONE);
    }

    @Override
    protected void setUpListener() {
        mFbPublish.setOnClickListener(view -> {
            // Navigation to the publish page happens only when logged in; the clicked view is
            // passed along with the page key.
            if (LoginStatus.isLogin(getContext())) {
                navigator.toPublishPage(getActivity(), "super_secret", view, null);
            }
        });
        // All three callbacks are empty, so tab changes trigger nothing beyond the pager's own
        // paging.
        mViewpagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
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
        // Selects the continuous sign tab, the first page added in setUpTabs.
        mViewpager.setCurrentItem(0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only forwarded to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setUpTabs() {
        // Both pages use SignRankFragment and differ only in the "type" argument, which
        // SignRankFragment maps to its request key.
        FragmentPagerItems lFragmentPagerItems = FragmentPagerItems.with(getActivity()).add(R.string.continuous_sign_rank, SignRankFragment.class, secretType("continuous_sign"))
                .add(R.string.all_sign, SignRankFragment.class, secretType("all_sign")).create();
        // The child fragment manager is needed because these pages live inside this fragment,
        // which itself sits in the outer pager.
        mPagerItemAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), lFragmentPagerItems);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A limit of two, the page count, keeps both sign pages alive after creation.
        mViewpager.setOffscreenPageLimit(lFragmentPagerItems.size());
        mViewpager.setAdapter(mPagerItemAdapter);
        mViewpagerTab.setViewPager(mViewpager);
    }

    /**
     * Stores the page kind under "type", the key SignRankFragment.initVariables reads.
     */
    private Bundle secretType(String action) {
        Bundler bundler = new Bundler();
        bundler.putString("type", action);
        return bundler.get();
    }

}
