package com.ralvovio.hollow.view.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;

public class AudioCommentIV_ViewBinding extends CommentIV_ViewBinding {
  private AudioCommentIV target;

  @UiThread
  public AudioCommentIV_ViewBinding(AudioCommentIV target) {
    this(target, target);
  }

  @UiThread
  public AudioCommentIV_ViewBinding(AudioCommentIV target, View source) {
    super(target, source);

    this.target = target;

    target.mRlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'mRlAudio'", RelativeLayout.class);
    target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'mTvPlayTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioCommentIV target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlAudio = null;
    target.mTvPlayTime = null;

    super.unbind();
  }
}
