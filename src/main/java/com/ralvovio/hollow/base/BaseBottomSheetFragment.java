/*
 * Base bottom-sheet dialog fragment that inflates and binds the subclass layout. It then asks the
 * subclass for a presenter and attaches itself to it before running the init hooks. The unbinder
 * from onCreateView is released in onDestroyView, and wait dialogs are delegated to the host
 * activity.
 */
package com.ralvovio.hollow.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovio.hollow.base.mvp.BasePresenter;
import com.ralvovio.hollow.common.Navigator;
import com.ralvovio.hollow.common.ResultErrorHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 底部弹出的 Fragment 基类：布局、绑定、Presenter，然后 initView → setUpListener。
 */
public abstract class BaseBottomSheetFragment<P> extends BottomSheetDialogFragment {

    public Navigator navigator = new Navigator();
    protected ResultErrorHelper mResultErrorHelper = new ResultErrorHelper();

    private P mPresenter;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Kept so the view references can be released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called on every view creation, so a recreated view gets a new presenter.
        mPresenter = createPresenter();
        // A null presenter, or one that is not a BasePresenter, is left unattached.
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<Object>) mPresenter).attachView(this);
        }
        initView();
        setUpListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran.
        if (mUnbinder != null) mUnbinder.unbind();
    }

    public P getPresenter() {
        return mPresenter;
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutResId();

    protected abstract void initView();

    public void setUpListener() {
    }

    public void showWaitDialog(String message) {
        FragmentActivity activity = getActivity();
        // Nothing is shown when the fragment is detached or its host is not a BaseActivity.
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
