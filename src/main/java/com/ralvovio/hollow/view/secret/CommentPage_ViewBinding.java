/*
 * Binds CommentPage's comment field and send button to the views with those ids under the given
 * root, and sets them back to null on unbind; the base binding handles the views CommentPage
 * inherits.
 */
package com.ralvovio.hollow.view.secret;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class CommentPage_ViewBinding extends BaseActivity_ViewBinding {
  private CommentPage target;

  @UiThread
  public CommentPage_ViewBinding(CommentPage target) {
    // Uses the activity's decor view as the root, so the content view must be set first or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentPage_ViewBinding(CommentPage target, View source) {
    super(target, source);

    this.target = target;

    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
  }

  @Override
  public void unbind() {
    CommentPage target = this.target;
    // A second unbind throws rather than clearing an already-cleared target again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtComment = null;
    target.mBtnSend = null;

    super.unbind();
  }
}
