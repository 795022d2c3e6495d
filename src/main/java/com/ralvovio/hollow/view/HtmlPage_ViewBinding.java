/*
 * Binds HtmlPage's WebView field to the view with id wv_content, using the window's decor view as
 * the root when no source view is given. unbind clears that field, and a second unbind call throws
 * because target is already null.
 */
package com.ralvovio.hollow.view;

import android.view.View;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.tencent.smtt.sdk.WebView;

public class HtmlPage_ViewBinding extends BaseActivity_ViewBinding {
  private HtmlPage target;

  public HtmlPage_ViewBinding(HtmlPage target) {
    this(target, target.getWindow().getDecorView());
  }

  public HtmlPage_ViewBinding(HtmlPage target, View source) {
    super(target, source);

    this.target = target;

    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
  }

  @Override
  public void unbind() {
    HtmlPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvContent = null;

    super.unbind();
  }
}
