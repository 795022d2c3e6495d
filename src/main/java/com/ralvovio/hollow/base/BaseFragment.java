/*
 * Fields shared by fragments: optional toolbar views filled by the binding, and the prepared flag
 * that LazyFragment sets and clears.
 */
package com.ralvovio.hollow.base;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

/**
 * Fragment 基类：标题栏视图和“视图已准备好”的标记。
 */
public class BaseFragment extends Fragment {

    /** 视图已创建并初始化完成 */
    public boolean isPrepared;

    @Nullable
    protected Toolbar toolbar;
    @Nullable
    protected TextView toolbarTitleView;
}
