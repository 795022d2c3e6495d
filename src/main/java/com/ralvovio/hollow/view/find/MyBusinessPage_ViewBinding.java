/*
 * Connects MyBusinessPage's five view fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument one first
 * lets the superclass bind its part, then looks up each id under the given view and fails if a
 * view is missing or has the wrong type. unbind works only once: it nulls the fields, then lets
 * the superclass clear its own.
 */
package com.ralvovio.hollow.view.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class MyBusinessPage_ViewBinding extends BaseActivity_ViewBinding {
  private MyBusinessPage target;

  public MyBusinessPage_ViewBinding(MyBusinessPage target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBusinessPage_ViewBinding(MyBusinessPage target, View source) {
    super(target, source);

    this.target = target;

    // The quoted string names the field in the error raised when the id is absent or the view has
    // another type.
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mIvAddPic = Utils.findRequiredViewAsType(source, R.id.iv_add_pic, "field 'mIvAddPic'", ImageView.class);
    target.mTvReviewStatus = Utils.findRequiredViewAsType(source, R.id.tv_review_status, "field 'mTvReviewStatus'", TextView.class);
    target.mBtnEditBusiness = Utils.findRequiredViewAsType(source, R.id.btn_edit_business, "field 'mBtnEditBusiness'", Button.class);
  }

  @Override
  public void unbind() {
    MyBusinessPage target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSummary = null;
    target.mRvPic = null;
    target.mIvAddPic = null;
    target.mTvReviewStatus = null;
    target.mBtnEditBusiness = null;

    super.unbind();
  }
}
