package com.ralvovio.hollow.view.find;

import android.support.v4.app.FragmentTransaction;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;

/**
 * Hosts a CurrentOnlineFragment. The fragment's list_layout has its own toolbar with the title and
 * the my-business menu, so this page's layout has none and no action bar shows them twice.
 */
public class CurrentOnlinePage extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.current_online_layout;
    }

    @Override
    protected void initView() {
        CurrentOnlineFragment currentOnlineFragment = new CurrentOnlineFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, currentOnlineFragment);
        ft.commit();
    }
}
