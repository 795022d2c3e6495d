package com.ralvovio.hollow.view.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class EditBusinessPage_ViewBinding extends BaseActivity_ViewBinding {
  private EditBusinessPage target;

  @UiThread
  public EditBusinessPage_ViewBinding(EditBusinessPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditBusinessPage_ViewBinding(EditBusinessPage target, View source) {
    super(target, source);

    this.target = target;

    target.mSpAge = Utils.findRequiredViewAsType(source, R.id.sp_age, "field 'mSpAge'", Spinner.class);
    target.mSpConstellation = Utils.findRequiredViewAsType(source, R.id.sp_constellation, "field 'mSpConstellation'", Spinner.class);
    target.mEtSummary = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'mEtSummary'", EditText.class);
    target.mTvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'mTvPicCount'", TextView.class);
    target.mIvAddPic = Utils.findRequiredViewAsType(source, R.id.iv_add_pic, "field 'mIvAddPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditBusinessPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpAge = null;
    target.mSpConstellation = null;
    target.mEtSummary = null;
    target.mTvPicCount = null;
    target.mIvAddPic = null;

    super.unbind();
  }
}
