/*
 * Defines a lazily loaded fragment, titled and laid out from the find resources and without a
 * presenter, that loads its data only once it is prepared, visible and allowed to load.
 */
package com.ralvovio.hollow.view.fragment;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment;
import com.ralvovio.hollow.base.LazyFragment;
import com.ralvovio.hollow.base.b.BasePresenter;
import com.ralvovio.hollow.base.b.DataCallback;

public class FindFragment extends LazyFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.find);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.find_layout;
    }

    @Override
    protected BasePresenter<DataCallback> createPresenter() {
        return null;
    }

    @Override
    protected void lazyLoad() {
        // Any one failing check skips loading.
        if (!((BaseFragment) this).isPrepared || !isVisibleToUser || !shouldLoad()) {
            return;
        }

        // The flag is set before loadData runs.
        isLoaded = true;
        loadData();
    }

}
