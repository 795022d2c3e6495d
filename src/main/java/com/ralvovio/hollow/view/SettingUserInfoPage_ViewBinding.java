/*
 * Looks up the settings page's cover image, nickname, sex and signature views in a root view and
 * assigns them to the page's fields, then wires four row views so that taps on them reach the
 * page's single onClick handler. Each clickable row is also kept in its own field so that unbind
 * can detach its listener later. The superclass binding runs first when binding and last when
 * unbinding. unbind may be called only once, because a second call finds the target cleared and
 * throws IllegalStateException.
 */
package com.ralvovio.hollow.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class SettingUserInfoPage_ViewBinding extends BaseActivity_ViewBinding {
  private SettingUserInfoPage target;

  private View view2131296824;

  private View view2131296805;

  private View view2131296810;

  private View view2131296826;

  /**
   * Uses the activity window's decor view as the root, so the activity's content view has to be
   * set before this runs.
   */
  public SettingUserInfoPage_ViewBinding(SettingUserInfoPage target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingUserInfoPage_ViewBinding(final SettingUserInfoPage target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mIvHeadCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvHeadCover'", SimpleDraweeView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    // One lookup serves both the mRlSex field and the click wiring, which is why the error
    // description names both.
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'mRlSex' and method 'onClick'");
    target.mRlSex = Utils.castView(view, R.id.rl_sex, "field 'mRlSex'", RelativeLayout.class);
    view2131296824 = view;
    // DebouncingOnClickListener hands the tap on through doClick, and every row forwards to the
    // same target.onClick, which tells the rows apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_head_cover, "method 'onClick'");
    view2131296805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick_name, "method 'onClick'");
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign, "method 'onClick'");
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingUserInfoPage target = this.target;
    // Copying target to a local and nulling the field first makes a repeated unbind fail at once
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeadCover = null;
    target.mTvNickName = null;
    target.mTvSex = null;
    target.mRlSex = null;
    target.mTvSign = null;

    // Listeners are removed before the references are dropped, so the row views no longer hold the
    // anonymous listeners that refer to the page.
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;

    super.unbind();
  }
}
