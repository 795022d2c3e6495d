/*
 * Binds the five views of the create-topic sheet to CreateTopicFragment's fields by id and nulls
 * them on unbind.
 */
package com.ralvovio.hollow.view.topic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseBottomSheetFragment_ViewBinding;

public class CreateTopicFragment_ViewBinding extends BaseBottomSheetFragment_ViewBinding {
  private CreateTopicFragment target;

  @UiThread
  public CreateTopicFragment_ViewBinding(CreateTopicFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so the layout must
    // contain all five views.
    target.mEtTopicName = Utils.findRequiredViewAsType(source, R.id.et_topic_name, "field 'mEtTopicName'", EditText.class);
    target.mEtTopicSummary = Utils.findRequiredViewAsType(source, R.id.et_topic_summary, "field 'mEtTopicSummary'", EditText.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mBtnCreate = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'mBtnCreate'", Button.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateTopicFragment target = this.target;
    // Clearing target first makes any repeated unbind throw instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTopicName = null;
    target.mEtTopicSummary = null;
    target.mIvCover = null;
    target.mBtnCreate = null;
    target.mTvTitle = null;

    super.unbind();
  }
}
