/*
 * Looks up ReceiveBusinessIV's seven view fields by id and type and clears them on unbind. Each
 * lookup throws if a view is missing or has the wrong type, so the layout must hold all seven ids.
 * Unbind works once, and a second call throws.
 */
package com.ralvovio.hollow.view.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class ReceiveBusinessIV_ViewBinding implements Unbinder {
  private ReceiveBusinessIV target;

  @UiThread
  public ReceiveBusinessIV_ViewBinding(ReceiveBusinessIV target) {
    // The row itself is the search root for the lookups.
    this(target, target);
  }

  @UiThread
  public ReceiveBusinessIV_ViewBinding(ReceiveBusinessIV target, View source) {
    this.target = target;

    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The row's constructor configures this grid right after ButterKnife.bind, so this lookup must
    // succeed before that setup runs.
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
    target.mRlChat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'mRlChat'", RelativeLayout.class);
    target.mRlRefuse = Utils.findRequiredViewAsType(source, R.id.rl_refuse, "field 'mRlRefuse'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReceiveBusinessIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as spent before the fields are cleared.
    this.target = null;

    target.mIvHeader = null;
    target.mTvNickName = null;
    target.mTvTime = null;
    target.mRvPic = null;
    target.mTvSummary = null;
    target.mRlChat = null;
    target.mRlRefuse = null;
  }
}
