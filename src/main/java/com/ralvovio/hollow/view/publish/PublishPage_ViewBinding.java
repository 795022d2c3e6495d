/*
 * Binds fifteen views of PublishPage to its fields by id, and nulls them again on unbind. The
 * views are the text input, the image list, three switches, audio controls and icons. Unlike the
 * voice page's binding, it sets no click listeners, so unbind only clears fields before handing
 * off to BaseActivity_ViewBinding.
 */
package com.ralvovio.hollow.view.publish;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.ralvovio.hollow.widget.customview.PlutoRelativeLayout;

public class PublishPage_ViewBinding extends BaseActivity_ViewBinding {
  private PublishPage target;

  @UiThread
  public PublishPage_ViewBinding(PublishPage target) {
    // Without an explicit root, the whole window's decor view is searched, so any view in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishPage_ViewBinding(PublishPage target, View source) {
    // The base binding runs first, so views declared by BaseActivity are bound before this class's
    // own fields.
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws an IllegalStateException when the id is missing or the
    // view is of another type; the quoted field name goes into that message.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", TextInputEditText.class);
    target.mLlSuper = Utils.findRequiredViewAsType(source, R.id.ll_super, "field 'mLlSuper'", LinearLayout.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mRvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'mRvImg'", RecyclerView.class);
    // The three Switch fields come from ids with a cb_ prefix; their checked state is read from
    // PublishPage itself.
    target.mCbLocation = Utils.findRequiredViewAsType(source, R.id.cb_location, "field 'mCbLocation'", Switch.class);
    target.mCbSecret = Utils.findRequiredViewAsType(source, R.id.cb_secret, "field 'mCbSecret'", Switch.class);
    target.mCbDiary = Utils.findRequiredViewAsType(source, R.id.cb_diary, "field 'mCbDiary'", Switch.class);
    // Here and below, field names and ids differ (ic_voice, iv_clear, clear_audio, ic_find); the
    // id alone decides which view is bound, so renaming a field does not change the lookup.
    target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.ic_voice, "field 'mIvVoice'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClose'", ImageView.class);
    target.mPlutoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.pluto_layout, "field 'mPlutoRelativeLayout'", PlutoRelativeLayout.class);
    target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'mTvPlayTime'", TextView.class);
    target.mFlAudio = Utils.findRequiredViewAsType(source, R.id.fl_audio, "field 'mFlAudio'", FrameLayout.class);
    target.mIvClearAudio = Utils.findRequiredViewAsType(source, R.id.clear_audio, "field 'mIvClearAudio'", ImageView.class);
    target.mIvFind = Utils.findRequiredViewAsType(source, R.id.ic_find, "field 'mIvFind'", ImageView.class);
    target.mIcTopic = Utils.findRequiredViewAsType(source, R.id.ic_topic, "field 'mIcTopic'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublishPage target = this.target;
    // Unbinding twice is rejected, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mLlSuper = null;
    target.mIvAdd = null;
    target.mRvImg = null;
    target.mCbLocation = null;
    target.mCbSecret = null;
    target.mCbDiary = null;
    target.mIvVoice = null;
    target.mIvClose = null;
    target.mPlutoRelativeLayout = null;
    target.mTvPlayTime = null;
    target.mFlAudio = null;
    target.mIvClearAudio = null;
    target.mIvFind = null;
    target.mIcTopic = null;

    // The base binding is cleared last, reversing the constructor's order.
    super.unbind();
  }
}
