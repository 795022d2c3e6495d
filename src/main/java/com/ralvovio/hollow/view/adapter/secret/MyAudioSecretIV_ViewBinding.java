/*
 * Assigns each view of a MyAudioSecretIV row to its matching field by looking the view up by id in
 * a source view. Each lookup fails with an exception if the view is missing or has the wrong type,
 * and the string names the field for that message. unbind() nulls every field and may run only
 * once for each binding.
 */
package com.ralvovio.hollow.view.adapter.secret;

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

public class MyAudioSecretIV_ViewBinding implements Unbinder {
  private MyAudioSecretIV target;

  @UiThread
  public MyAudioSecretIV_ViewBinding(MyAudioSecretIV target) {
    // The row is itself the view hierarchy, so it serves as both target and source.
    this(target, target);
  }

  @UiThread
  public MyAudioSecretIV_ViewBinding(MyAudioSecretIV target, View source) {
    this.target = target;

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
  public void unbind() {
    MyAudioSecretIV target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
