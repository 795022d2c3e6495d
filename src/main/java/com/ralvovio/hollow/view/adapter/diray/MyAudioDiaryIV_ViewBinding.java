/*
 * Connects each annotated field of a MyAudioDiaryIV to its child view. The constructor looks each
 * id up in the source view, checks the view's type and assigns it to the target's field. unbind
 * nulls those fields and forgets the target, so a second unbind is rejected.
 */
package com.ralvovio.hollow.view.adapter.diray;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class MyAudioDiaryIV_ViewBinding implements Unbinder {
  private MyAudioDiaryIV target;

  @UiThread
  public MyAudioDiaryIV_ViewBinding(MyAudioDiaryIV target) {
    // With no separate source given, the target view itself is searched for the ids.
    this(target, target);
  }

  @UiThread
  public MyAudioDiaryIV_ViewBinding(MyAudioDiaryIV target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type, so a layout without one of these ids breaks construction.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'mTvLookNum'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mTvCommonNum = Utils.findRequiredViewAsType(source, R.id.tv_common_num, "field 'mTvCommonNum'", TextView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
    target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'mTvPlayTime'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
    target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
    target.mRlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
    target.mTvContentStatus = Utils.findRequiredViewAsType(source, R.id.tv_content_status, "field 'mTvContentStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAudioDiaryIV target = this.target;
    // The target is cleared before the fields are, so a repeated unbind fails here rather than
    // silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset, so the row no longer refers to its child
    // views.
    target.mTvTime = null;
    target.mTvContent = null;
    target.mTvLookNum = null;
    target.mTvLikeNum = null;
    target.mTvCommonNum = null;
    target.mRvPic = null;
    target.mIvLike = null;
    target.mIvComment = null;
    target.mTvPlayTime = null;
    target.mIvMore = null;
    target.mTvLocation = null;
    target.mRlHeader = null;
    target.mIvHot = null;
    target.mRlAudio = null;
    target.mLlLike = null;
    target.mTvContentStatus = null;
  }
}
