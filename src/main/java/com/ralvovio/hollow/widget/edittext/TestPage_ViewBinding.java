/*
 * Binds TestPage's view fields. The constructor looks up each view by id under source, which
 * defaults to the window's decor view, and unbind clears those fields again. Butter Knife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.ralvovio.hollow.widget.edittext;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class TestPage_ViewBinding extends BaseActivity_ViewBinding {
  private TestPage target;

  @UiThread
  public TestPage_ViewBinding(TestPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestPage_ViewBinding(TestPage target, View source) {
    super(target, source);

    this.target = target;

    target.btnAppend = Utils.findRequiredViewAsType(source, R.id.btnAppend, "field 'btnAppend'", Button.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btnSwitch, "field 'btnSwitch'", Button.class);
    target.btnPrint = Utils.findRequiredViewAsType(source, R.id.btnPrint, "field 'btnPrint'", Button.class);
    target.normalEdit = Utils.findRequiredViewAsType(source, R.id.normalEdit, "field 'normalEdit'", EditText.class);
    target.txtLogs = Utils.findRequiredViewAsType(source, R.id.txtLogs, "field 'txtLogs'", TextView.class);
  }

  @Override
  public void unbind() {
    TestPage target = this.target;
    // A second unbind throws, because target is nulled on the first call; the fields are cleared
    // before the base class releases its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAppend = null;
    target.btnSwitch = null;
    target.btnPrint = null;
    target.normalEdit = null;
    target.txtLogs = null;

    super.unbind();
  }
}
