/*
 * Base activity that sets up per-page helpers, builds its presenter by reflection and runs the
 * subclass hooks from onCreate. Every page is recorded with App on creation and removed again in
 * onDestroy. The toolbar views are optional; when the layout lacks them they stay null and toolbar
 * setup is skipped. A single loading dialog, found by fragment tag, is shown and hidden here, and
 * fragments reach it through their host activity.
 */
package com.ralvovio.hollow.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.mvp.BasePresenter;
import com.ralvovio.hollow.common.Navigator;
import com.ralvovio.hollow.common.ResultErrorHelper;
import com.ralvovio.hollow.widget.dialog.LoadingDialogF;

import butterknife.ButterKnife;

/**
 * 页面基类。onCreate 中依次：setContentViewBefore → 布局与绑定 → Presenter → getIntentData →
 * 标题栏(getTitleName) → initView → setUpListener → setUpTabs → setUpPager → onLoadingTask。
 * Presenter 由 {@link RequestPresenter} 声明，页面本身作为回调。
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    /**
     * Used for both adding and looking up the dialog, so it can be found and dismissed later.
     */
    private static final String WAIT_DIALOG_TAG = "wait_dialog";

    public Navigator navigator;
    protected ResultErrorHelper mResultErrorHelper;

    @Nullable
    protected Toolbar toolbar;
    @Nullable
    protected TextView toolbarTitleView;

    /**
     * Null when the class has no RequestPresenter annotation or an empty one.
     */
    private P mPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigator = new Navigator();
        mResultErrorHelper = new ResultErrorHelper();
        App.getInstance().recordPage(this);
        // Runs before setContentView, so it is the place for window settings such as
        // setTranslucentStatus.
        setContentViewBefore();
        setContentView(getLayoutResId());
        // Not unbound in onDestroy: pages still use their views there after super.onDestroy().
        ButterKnife.bind(this);
        // The presenter is created and attached before ARouter injection, so route fields are
        // still unset while attachView runs.
        mPresenter = createPresenter();
        // 路由参数（@Autowired 字段）由 ARouter 注入
        ARouter.getInstance().inject(this);
        // Runs after injection, so @Autowired fields are available here.
        getIntentData();
        setUpToolbar();
        initView();
        setUpListener();
        setUpTabs();
        setUpPager();
        onLoadingTask();
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        // Read from the runtime class; RequestPresenter is not @Inherited, so an annotation on an
        // intermediate base class is not found.
        RequestPresenter request = getClass().getAnnotation(RequestPresenter.class);
        if (request == null || request.value().length == 0) return null;
        Class<?> type = request.value()[0];
        try {
            // Needs an accessible no-argument constructor; reflection failures are rethrown
            // unchecked, so onCreate fails.
            Object presenter = type.newInstance();
            // A presenter that is not a BasePresenter is returned without being attached.
            if (presenter instanceof BasePresenter) {
                ((BasePresenter<Object>) presenter).attachView(this);
            }
            // Unchecked cast: a presenter of the wrong type fails only where getPresenter's result
            // is used.
            return (P) presenter;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Cannot create presenter " + type.getName(), e);
        }
    }

    private void setUpToolbar() {
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar's own title is hidden, and the text goes into toolbarTitleView
            // instead.
            actionBar.setDisplayShowTitleEnabled(false);
            // The first page of the task (the main page) has nothing to go back to.
            actionBar.setDisplayHomeAsUpEnabled(!isTaskRoot());
        }
        CharSequence title = getTitleName();
        // A null title leaves the title view's layout text as it is.
        if (toolbarTitleView != null && title != null) {
            toolbarTitleView.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected void setContentViewBefore() {
    }

    protected void getIntentData() {
    }

    protected CharSequence getTitleName() {
        return null;
    }

    protected void setUpListener() {
    }

    protected void setUpTabs() {
    }

    protected void setUpPager() {
    }

    protected void onLoadingTask() {
    }

    protected void setTranslucentStatus(boolean on) {
        // Does nothing below API 19, where this flag does not exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        getWindow().setAttributes(params);
    }

    public void showWaitDialog() {
        showWaitDialog(getString(R.string.loading));
    }

    public void showWaitDialog(String message) {
        if (isFinishing()) return;
        // Dismisses any dialog already under the tag, so a new message replaces it.
        hideWaitDialog();
        // commitAllowingStateLoss avoids an exception when this is called after state is saved.
        getSupportFragmentManager().beginTransaction()
                .add(LoadingDialogF.newInstance(message), WAIT_DIALOG_TAG)
                .commitAllowingStateLoss();
    }

    public void hideWaitDialog() {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(WAIT_DIALOG_TAG);
        if (dialog instanceof LoadingDialogF) {
            ((LoadingDialogF) dialog).dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().removeRecordPage(this);
    }
}
