/*
 * Binds SettingPage's five switches and five text rows to the views with the matching ids under
 * the given root, each required to exist with the declared type. On unbind it sets them all back
 * to null and then lets the base binding release the inherited views.
 */
package com.ralvovio.hollow.view.secret;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class SettingPage_ViewBinding extends BaseActivity_ViewBinding {
  private SettingPage target;

  @UiThread
  public SettingPage_ViewBinding(SettingPage target) {
    // Uses the activity's decor view as the root, so setContentView has to run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPage_ViewBinding(SettingPage target, View source) {
    // The base binding runs first, so inherited fields are bound before this page's own fields.
    super(target, source);

    this.target = target;

    target.mSwPm = Utils.findRequiredViewAsType(source, R.id.sw_pm, "field 'mSwPm'", SwitchCompat.class);
    target.mSwMatch = Utils.findRequiredViewAsType(source, R.id.sw_match, "field 'mSwMatch'", SwitchCompat.class);
    target.mSwPushVoice = Utils.findRequiredViewAsType(source, R.id.sw_push_voice, "field 'mSwPushVoice'", SwitchCompat.class);
    target.mSwPushShock = Utils.findRequiredViewAsType(source, R.id.sw_push_shock, "field 'mSwPushShock'", SwitchCompat.class);
    target.mSwNight = Utils.findRequiredViewAsType(source, R.id.sw_night, "field 'mSwNight'", SwitchCompat.class);
    target.mTvEditInfo = Utils.findRequiredViewAsType(source, R.id.tv_edit_info, "field 'mTvEditInfo'", TextView.class);
    target.mTvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'mTvBindPhone'", TextView.class);
    target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'mTvLanguage'", TextView.class);
    target.mTvUnblock = Utils.findRequiredViewAsType(source, R.id.tv_unblock, "field 'mTvUnblock'", TextView.class);
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingPage target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwPm = null;
    target.mSwMatch = null;
    target.mSwPushVoice = null;
    target.mSwPushShock = null;
    target.mSwNight = null;
    target.mTvEditInfo = null;
    target.mTvBindPhone = null;
    target.mTvLanguage = null;
    target.mTvUnblock = null;
    target.mTvFeedback = null;

    // Fields are cleared here before the base class clears the inherited ones, the reverse of the
    // binding order.
    super.unbind();
  }
}
