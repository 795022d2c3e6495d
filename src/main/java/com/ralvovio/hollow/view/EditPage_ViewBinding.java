package com.ralvovio.hollow.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class EditPage_ViewBinding extends BaseActivity_ViewBinding {
  private EditPage target;

  @UiThread
  public EditPage_ViewBinding(EditPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPage_ViewBinding(EditPage target, View source) {
    super(target, source);

    this.target = target;

    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
  }

  @Override
  public void unbind() {
    EditPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;

    super.unbind();
  }
}
