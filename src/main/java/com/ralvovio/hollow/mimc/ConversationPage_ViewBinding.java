/*
 * Fills the ten @BindView fields of ConversationPage with views looked up by id under a source
 * view, after the base binding has run, and sets them back to null in unbind.
 */
package com.ralvovio.hollow.mimc;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.ralvovio.hollow.widget.customview.RecordButton;
import com.ralvovio.hollow.widget.customview.StateButton;

public class ConversationPage_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; a second unbind finds it null and throws.
   */
  private ConversationPage target;

  @UiThread
  public ConversationPage_ViewBinding(ConversationPage target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationPage_ViewBinding(ConversationPage target, View source) {
    // The base class binds its own fields before these are assigned.
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, so the layout must
    // contain all ten.
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", StateButton.class);
    target.mEtMsg = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtMsg'", EditText.class);
    target.mRvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRvMsg'", RecyclerView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.im_root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'mIvAudio'", ImageView.class);
    target.mBtnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'mBtnAudio'", RecordButton.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'mIvAdd'", ImageView.class);
    target.mPlugin = Utils.findRequiredViewAsType(source, R.id.plugin, "field 'mPlugin'", LinearLayout.class);
    target.mRlAddImg = Utils.findRequiredViewAsType(source, R.id.rlPhoto, "field 'mRlAddImg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConversationPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the screen's view references.
    target.mBtnSend = null;
    target.mEtMsg = null;
    target.mRvMsg = null;
    target.mRootLayout = null;
    target.mIvSex = null;
    target.mIvAudio = null;
    target.mBtnAudio = null;
    target.mIvAdd = null;
    target.mPlugin = null;
    target.mRlAddImg = null;

    // The base fields are released after this class's own.
    super.unbind();
  }
}
