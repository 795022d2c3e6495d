/*
 * Looks up the seven layout views that RegisteredPage uses and stores them in its fields, and
 * clears them again on unbind. The parent binding handles the base activity's own views first.
 */
package com.ralvovio.hollow.view.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class RegisteredPage_ViewBinding extends BaseActivity_ViewBinding {
  private RegisteredPage target;

  public RegisteredPage_ViewBinding(RegisteredPage target) {
    // With no source given, views are found under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisteredPage_ViewBinding(RegisteredPage target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mTvCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_code_tip, "field 'mTvCodeTip'", TextView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mBtnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'mBtnGetCode'", Button.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mTvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisteredPage target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mTvCodeTip = null;
    target.mEtVerifyCode = null;
    target.mBtnGetCode = null;
    target.mEtPwd = null;
    target.mBtnLogin = null;
    target.mTvUserAgreement = null;

    // Clears the parent's bindings only after this class has cleared its own fields.
    super.unbind();
  }
}
