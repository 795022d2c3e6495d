/*
 * Base for pager fragments that put off data loading until the view is ready and the page is
 * visible. onViewCreated, setUserVisibleHint and onDestroyView keep isPrepared and isVisible up to
 * date. lazyLoad is called from both of the first two, so it can run more than once and must check
 * the flags itself. isLoaded is only read here, through canLoadData, and subclasses set it.
 */
package com.ralvovio.hollow.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.mvp.BasePresenter;
import com.ralvovio.hollow.common.Navigator;
import com.ralvovio.hollow.common.ResultErrorHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载 Fragment：视图准备好(isPrepared)且对用户可见(isVisible)时调用 lazyLoad()，
 * 子类在 lazyLoad 中用 canLoadData() 判断是否还未加载过。
 * 视图创建后依次：initVariables(arguments) → createPresenter → 标题栏 → initView → setUpListener → setUpTabs。
 */
public abstract class LazyFragment<P> extends BaseFragment {

    protected boolean isVisible;
    protected boolean isLoaded;
    protected Context context;
    public Navigator navigator = new Navigator();
    protected ResultErrorHelper mResultErrorHelper = new ResultErrorHelper();

    private P mPresenter;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach; it is not cleared here when the fragment detaches.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initVariables is skipped when no arguments were set.
        if (getArguments() != null) {
            initVariables(getArguments());
        }
        mPresenter = createPresenter();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<Object>) mPresenter).attachView(this);
        }
        if (toolbar != null) {
            // Each fragment keeps its own toolbar and menu, so pages in one pager don't compete
            // for the activity's action bar.
            onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());
            // Menu clicks reach this fragment's onOptionsItemSelected.
            toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        }
        String title = getTitle();
        if (toolbarTitleView != null && title != null) {
            toolbarTitleView.setText(title);
        }
        initView();
        setUpListener();
        setUpTabs();
        // Set only after all init hooks, so setUserVisibleHint cannot trigger lazyLoad on
        // half-built views.
        isPrepared = true;
        // Read here because the hint may have been set before the view existed: a true hint then
        // loaded nothing, and loading happens now.
        isVisible = getUserVisibleHint();
        // Called even when the page is hidden, so lazyLoad must test isVisible and canLoadData.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // A hint that arrives before the view is ready only records isVisible, and hiding a page
        // never calls lazyLoad.
        if (isVisibleToUser && isPrepared) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isLoaded is kept, so a recreated view reports canLoadData() false unless a subclass
        // resets it.
        isPrepared = false;
        if (mUnbinder != null) mUnbinder.unbind();
    }

    /** 还未加载过数据 */
    protected boolean canLoadData() {
        return !isLoaded;
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutResId();

    protected abstract void lazyLoad();

    protected abstract void initView();

    public void initVariables(Bundle bundle) {
    }

    protected String getTitle() {
        return null;
    }

    protected void setUpListener() {
    }

    /** 标题栏左侧的返回按钮 */
    protected void setToolbarBack(boolean back) {
        if (toolbar == null) return;
        if (back) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            // The back arrow forwards to the host activity's back handling.
            toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    protected void setUpTabs() {
    }

    protected void onLoadingTask() {
    }

    public void showWaitDialog() {
        showWaitDialog(getString(R.string.loading));
    }

    public void showWaitDialog(String message) {
        FragmentActivity activity = getActivity();
        // Nothing is shown when the fragment is detached or hosted by an activity that is not a
        // BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showWaitDialog(message);
        }
    }

    public void hideWaitDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideWaitDialog();
        }
    }
}
