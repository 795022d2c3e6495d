/*
 * Shows the rank screen: a tab strip over a pager with one SignFragment page and two RankFragment
 * pages, each told which ranking to show by a string stored under RankFragment.RANK_TYPE in its
 * arguments. initView builds the pages, attaches them to the pager and tab strip, then reads a
 * stored preference to decide whether to show a tip dialog. Confirming that dialog writes the
 * preference, so the tip stops appearing.
 */
package com.ralvovio.hollow.view.rank;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lxj.xpopup.XPopup;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.view.rank.ft.RankFragment;
import com.ralvovio.hollow.view.rank.ft.SignFragment;

import butterknife.BindView;

public class RankMainPage extends BaseActivity {


    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.viewpager_tab)
    SmartTabLayout mViewpagerTab;

    FragmentPagerItemAdapter mPagerItemAdapter;

    @Override
    protected void initView() {
        FragmentPagerItems lFragmentPagerItems = FragmentPagerItems.with(this).add(R.string.sign_rank, SignFragment.class, rankType("rank_sign_hot"))
                .add(R.string.week_hot, RankFragment.class, rankType("rank_user_hot"))
                .add(R.string.exp_rank, RankFragment.class, rankType("rank_user_exo")).create();
        mPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), lFragmentPagerItems);
        // A limit equal to the page count (three here) keeps every page alive once created, so
        // switching tabs does not destroy and recreate them.
        mViewpager.setOffscreenPageLimit(lFragmentPagerItems.size());
        mViewpager.setAdapter(mPagerItemAdapter);
        mViewpagerTab.setViewPager(mViewpager);
        // The flag defaults to false when never stored, so the tip appears on the first visit and
        // on each later visit until the user confirms it.
        if (!PrefserHelperUtil.instance().get("rank_tip",Boolean.class,false)){
            rankTip();
        }
    }

    /**
     * Wraps the ranking key in a Bundle under RankFragment.RANK_TYPE; RankFragment reads it back
     * in initVariables to choose its request.
     */
    private Bundle rankType(String action) {
        Bundler bundler = new Bundler();
        bundler.putString(RankFragment.RANK_TYPE, action);
        return bundler.get();
    }

    private void rankTip() {
        // Only the confirm callback stores the flag, so closing the dialog any other way leaves
        // the tip to show again next time.
        new XPopup.Builder(this)
                .asConfirm("小提示", "一周人气榜为每周一凌晨四点更新哦，其他榜单皆为实时更新哦~", () -> {PrefserHelperUtil.instance().put("rank_tip",true);})
                .bindLayout(R.layout.dialog_chat_tip_layout)
                .setConfirmText("确定")
                .setCancelText("").show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rank_main_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        return "秘密之星";
    }
}
