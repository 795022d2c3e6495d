/*
 * Wires the seven child views of a WeekRankIV row into its fields by resource id, and clears them
 * later. The constructor fills every field at once, and unbind empties them all and may run only
 * once per binding.
 */
package com.ralvovio.hollow.view.adapter.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class WeekRankIV_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as spent.
   */
  private WeekRankIV target;

  /**
   * Uses the target view itself as the root to search, so each id must belong to one of its own
   * descendants.
   */
  public WeekRankIV_ViewBinding(WeekRankIV target) {
    this(target, target);
  }

  public WeekRankIV_ViewBinding(WeekRankIV target, View source) {
    this.target = target;

    // Each lookup throws at construction, naming the field, if the id is absent or the view has
    // another type. A layout change therefore fails here rather than as a null field later.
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
    WeekRankIV target = this.target;
    // A second unbind lands here, since the first one nulled the reference just below.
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
