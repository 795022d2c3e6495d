/*
 * Connects ReportInfoIV's seven view fields, the picture grid among them, to the views with
 * matching ids, and releases them on unbind. The constructor fills all the fields at once and
 * unbind clears them together. A binding can be released only once.
 */
package com.ralvovio.hollow.view.adapter.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;

public class ReportInfoIV_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private ReportInfoIV target;

  public ReportInfoIV_ViewBinding(ReportInfoIV target) {
    // Searches within the row view itself for each id.
    this(target, target);
  }

  public ReportInfoIV_ViewBinding(ReportInfoIV target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at this point, with the field named in the
    // message.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportInfoIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy above still lets the fields below be nulled.
    this.target = null;

    target.mTvContent = null;
    target.mTvType = null;
    target.mTvReason = null;
    target.mRv = null;
    target.mTvNickName = null;
    target.mIvHeader = null;
    target.mIvSex = null;
  }
}
