/*
 * Binds the welcome page's enter button from the root view into mBtnEnter and clears it on unbind.
 * The view with that id has to exist and be a Button, or binding fails. A second unbind throws
 * IllegalStateException because target has already been cleared.
 */
package com.ralvovio.hollow.view;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class VideoWelcome_ViewBinding extends BaseActivity_ViewBinding {
  private VideoWelcome target;

  public VideoWelcome_ViewBinding(VideoWelcome target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoWelcome_ViewBinding(VideoWelcome target, View source) {
    super(target, source);

    this.target = target;

    target.mBtnEnter = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'mBtnEnter'", Button.class);
  }

  @Override
  public void unbind() {
    VideoWelcome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnEnter = null;

    super.unbind();
  }
}
