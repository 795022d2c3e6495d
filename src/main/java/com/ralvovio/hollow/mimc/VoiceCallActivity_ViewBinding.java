/*
 * Binds the call screen's portrait, name, status and two buttons to VoiceCallActivity's fields on
 * construction, and nulls them again on unbind() after the base class has bound its own views.
 */
package com.ralvovio.hollow.mimc;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class VoiceCallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VoiceCallActivity target;

  @UiThread
  public VoiceCallActivity_ViewBinding(VoiceCallActivity target) {
    // Without an explicit root view, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceCallActivity_ViewBinding(VoiceCallActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or is of another view type, naming
    // the field in the message.
    target.mSvPortrait = Utils.findRequiredViewAsType(source, R.id.sv_portrait, "field 'mSvPortrait'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_call_status, "field 'mTvStatus'", TextView.class);
    target.mBtnHangUp = Utils.findRequiredViewAsType(source, R.id.btn_hang_up, "field 'mBtnHangUp'", Button.class);
    target.mBtnAnswer = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'mBtnAnswer'", Button.class);
  }

  @Override
  public void unbind() {
    VoiceCallActivity target = this.target;
    // A second unbind() fails because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvPortrait = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mBtnHangUp = null;
    target.mBtnAnswer = null;

    super.unbind();
  }
}
