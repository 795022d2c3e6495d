/*
 * Binds SettingLanguagePage's two radio buttons and their radio group by id from a source view,
 * after the superclass binding runs. On unbind it nulls them before unbinding the superclass.
 */
package com.ralvovio.hollow.view.secret;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class SettingLanguagePage_ViewBinding extends BaseActivity_ViewBinding {
  private SettingLanguagePage target;

  public SettingLanguagePage_ViewBinding(SettingLanguagePage target) {
    // With no source given, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingLanguagePage_ViewBinding(SettingLanguagePage target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup needs a view with that id and of the given class; the quoted field name is used
    // in the failure message.
    target.mRbJtzw = Utils.findRequiredViewAsType(source, R.id.rb_jtzw, "field 'mRbJtzw'", RadioButton.class);
    target.mRbFtzw = Utils.findRequiredViewAsType(source, R.id.rb_ftzw, "field 'mRbFtzw'", RadioButton.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SettingLanguagePage target = this.target;
    // Throws if unbind is called again after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity holds none of these views once unbound.
    target.mRbJtzw = null;
    target.mRbFtzw = null;
    target.mRg = null;

    super.unbind();
  }
}
