/*
 * Fills ExpRankIV's seven annotated fields from ids in a source view, and clears them on unbind.
 * The one-argument constructor uses the target itself as the source. The stored target is the only
 * state, and unbind clears it, so each instance unbinds once.
 */
package com.ralvovio.hollow.view.adapter.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class ExpRankIV_ViewBinding implements Unbinder {
  private ExpRankIV target;

  public ExpRankIV_ViewBinding(ExpRankIV target) {
    this(target, target);
  }

  public ExpRankIV_ViewBinding(ExpRankIV target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw, naming the field. The rank
    // layout must therefore have every id listed here.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
    target.mIvRank = Utils.findRequiredViewAsType(source, R.id.iv_rank_icon, "field 'mIvRank'", ImageView.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpRankIV target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.mTvNickName = null;
    target.mIvSex = null;
    target.mTvTime = null;
    target.mTvExp = null;
    target.mIvRank = null;
    target.mTvRank = null;
  }
}
