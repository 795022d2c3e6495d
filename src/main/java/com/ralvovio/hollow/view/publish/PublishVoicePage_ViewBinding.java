/*
 * Binds the five views PublishVoicePage declares and routes clicks on its play and delete buttons
 * to its onViewClicked. It keeps those two views so that unbind can detach their listeners before
 * clearing the fields.
 */
package com.ralvovio.hollow.view.publish;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.ralvovio.hollow.widget.customview.CountDownView;

public class PublishVoicePage_ViewBinding extends BaseActivity_ViewBinding {
  private PublishVoicePage target;

  private View playView;

  private View delView;

  @UiThread
  public PublishVoicePage_ViewBinding(PublishVoicePage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVoicePage_ViewBinding(final PublishVoicePage target, View source) {
    super(target, source);

    this.target = target;

    target.mCv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'mCv'", CountDownView.class);
    View view;
    // Found first as a plain View so the same reference can be cast into the field, kept in
    // playView and given the click listener.
    view = Utils.findRequiredView(source, R.id.ib_play, "field 'mIbPlay' and method 'onViewClicked'");
    target.mIbPlay = Utils.castView(view, R.id.ib_play, "field 'mIbPlay'", ImageButton.class);
    playView = view;
    // DebouncingOnClickListener ignores a rapid second tap, so onViewClicked is not run twice for
    // one quick double press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIbRecord = Utils.findRequiredViewAsType(source, R.id.ib_record, "field 'mIbRecord'", ImageButton.class);
    // Delete is bound the same way as play, with its own saved reference in delView.
    view = Utils.findRequiredView(source, R.id.ib_del, "field 'mIbDel' and method 'onViewClicked'");
    target.mIbDel = Utils.castView(view, R.id.ib_del, "field 'mIbDel'", ImageButton.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_record_tip, "field 'mTvRecordTip'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishVoicePage target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCv = null;
    target.mIbPlay = null;
    target.mIbRecord = null;
    target.mIbDel = null;
    target.mTvRecordTip = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the released page.
    playView.setOnClickListener(null);
    playView = null;
    delView.setOnClickListener(null);
    delView = null;

    super.unbind();
  }
}
