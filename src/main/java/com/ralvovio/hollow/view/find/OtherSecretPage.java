/*
 * Hosts a single BeforeMissFragment. The fragment's type comes from secretType, and the screen
 * title comes from title; the ARouter injector fills both fields from intent extras. For the
 * "before_miss" type it also shows a confirm dialog on every visit until the user confirms it and
 * a preference flag is saved.
 */
package com.ralvovio.hollow.view.find;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.fragment.BeforeMissFragment;

public class OtherSecretPage extends BaseActivity {

    public String secretType;

    public String title;


    @Override
    protected int getLayoutResId() {
        return R.layout.before_miss_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        return title;
    }

    @Override
    protected void initView() {
        BeforeMissFragment beforeMissFragment = new BeforeMissFragment();
        // The fragment receives the type under the key "type".
        beforeMissFragment.setArguments(secretType(secretType));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, beforeMissFragment);
        ft.commit();
        ft.show(beforeMissFragment);
        // secretType must be non-null here. The tip flag is read with false as its default, so the
        // dialog appears until the flag is set.
        if(secretType.equals("before_miss")) {
            if (!(PrefserHelperUtil.instance().get("before_miss_tip_1", Boolean.class, false))) {
                tip();
            }
        }
    }

    private Bundle secretType(String secretType) {
        Bundler b = new Bundler();
        b.putString("type", secretType);
        return  b.get();
    }

    private void tip() {
        // 提示框
        new XPopup.Builder(this).asConfirm(
            "hi，温暖的人", getString(R.string.before_miss_tip),
            new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Only the confirm callback sets the flag, so the tip keeps returning on later
                    // visits until the user confirms.
                    PrefserHelperUtil.instance().put("before_miss_tip_1", true);
                }
            }).bindLayout(R.layout.dialog_chat_tip_layout).show();
    }
}
