/*
 * Fills UserActionIV's four annotated fields by looking up their ids in a source view, and nulls
 * them on unbind. The one-argument constructor treats the target as its own source view. Only the
 * target reference is kept, and unbind clears it, so unbind works once.
 */
package com.ralvovio.hollow.view.adapter.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class UserActionIV_ViewBinding implements Unbinder {
  private UserActionIV target;

  public UserActionIV_ViewBinding(UserActionIV target) {
    this(target, target);
  }

  public UserActionIV_ViewBinding(UserActionIV target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has the wrong class.
    target.ivIconAttentiom = Utils.findRequiredViewAsType(source, R.id.iv_icon_attentiom, "field 'ivIconAttentiom'", ImageView.class);
    target.tvAttentionStatus = Utils.findRequiredViewAsType(source, R.id.tv_attention_status, "field 'tvAttentionStatus'", TextView.class);
    target.rlAttention = Utils.findRequiredViewAsType(source, R.id.rl_attention, "field 'rlAttention'", RelativeLayout.class);
    target.rlChat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rlChat'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserActionIV target = this.target;
    // Calling unbind again after the target was cleared throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconAttentiom = null;
    target.tvAttentionStatus = null;
    target.rlAttention = null;
    target.rlChat = null;
  }
}
