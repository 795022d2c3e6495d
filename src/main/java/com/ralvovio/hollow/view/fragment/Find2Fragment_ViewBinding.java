/*
 * Connects the fragment's view fields to its inflated layout in ButterKnife's binding form. The
 * constructor first runs the base binding, then looks up each required view by id and type, and
 * fails if one is missing or has another type. unbind clears the same fields and the target before
 * the base unbind.
 */
package com.ralvovio.hollow.view.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class Find2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private Find2Fragment target;

  @UiThread public Find2Fragment_ViewBinding(Find2Fragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRvFindCard = Utils.findRequiredViewAsType(source, R.id.rv_find_card, "field 'mRvFindCard'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mLlRank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'mLlRank'", LinearLayout.class);
    target.mLlTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'mLlTopic'", LinearLayout.class);
    target.mLlFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'mLlFriend'", LinearLayout.class);
  }

  @Override public void unbind() {
    Find2Fragment target = this.target;
    // target becomes null on the first unbind, so a second call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFindCard = null;
    target.mRefreshLayout = null;
    target.multiStateView = null;
    target.banner = null;
    target.mLlRank = null;
    target.mLlTopic = null;
    target.mLlFriend = null;

    super.unbind();
  }
}
