package com.ralvovio.hollow.view.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.mvp.BasePresenter;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.qualifier.ConstantType;
import com.ralvovio.hollow.utils.LoginStatus;

import butterknife.BindView;

/**
 * <b> 功能：首页（MainPage 的第一个 tab）
 * <p>
 * 两个 IndexFragment 列表（综合、热门），按 IndexFragment.SECRET_TYPE 区分；发布按钮与菜单打开发布页面。
 * 没有自己的 Presenter。
 */
public class MainFragment extends LazyFragment {

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.viewpager_tab)
    SmartTabLayout mViewpagerTab;
    @BindView(R.id.fb_publish)
    FloatingActionButton mFbPublish;
    FragmentPagerItemAdapter mPagerItemAdapter;

    @Override
    protected BasePresenter<ViewCallBack> createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_fragment_layout;
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible && canLoadData()) {
            isLoaded = true;
            onLoadingTask();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_publish, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_publish) {
            toPublish(toolbar);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setUpListener() {
        mFbPublish.setOnClickListener(this::toPublish);
    }

    /**
     * 发布只对已登录的用户打开，否则点击不做任何事
     */
    private void toPublish(View view) {
        if (LoginStatus.isLogin(getContext())) {
            navigator.toPublishPage(getActivity(), "super_secret", view, null);
        }
    }

    @Override
    protected void setUpTabs() {
        FragmentPagerItems lFragmentPagerItems = FragmentPagerItems.with(getActivity())
                .add(R.string.complex, IndexFragment.class, secretType(ConstantType.SECRET_COMPLEX))
                .add(R.string.hot, IndexFragment.class, secretType(ConstantType.SECRET_HOT)).create();
        // 嵌套在本 Fragment 中，所以用 child fragment manager
        mPagerItemAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), lFragmentPagerItems);
        mViewpager.setOffscreenPageLimit(lFragmentPagerItems.size());
        mViewpager.setAdapter(mPagerItemAdapter);
        mViewpagerTab.setViewPager(mViewpager);
    }

    /**
     * 双击首页 tab：当前列表回到顶部，已在顶部时刷新
     */
    public void refresh() {
        if (mPagerItemAdapter == null) return;
        Fragment page = mPagerItemAdapter.getPage(mViewpager.getCurrentItem());
        if (page instanceof IndexFragment) {
            ((IndexFragment) page).onTask4RefreshAnd2Top();
        }
    }

    /**
     * IndexFragment.initVariables 读取 SECRET_TYPE，值随列表请求发送
     */
    private Bundle secretType(String type) {
        Bundler bundler = new Bundler();
        bundler.putString(IndexFragment.SECRET_TYPE, type);
        return bundler.get();
    }
}
