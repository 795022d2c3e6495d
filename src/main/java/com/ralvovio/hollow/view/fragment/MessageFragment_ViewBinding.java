package com.ralvovio.hollow.view.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;

public class MessageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLlChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'mLlChat'", LinearLayout.class);
    target.mTvChatCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_count, "field 'mTvChatCount'", TextView.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mLlSystem = Utils.findRequiredViewAsType(source, R.id.ll_system, "field 'mLlSystem'", LinearLayout.class);
    target.mTvSystemCount = Utils.findRequiredViewAsType(source, R.id.tv_system_count, "field 'mTvSystemCount'", TextView.class);
    target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    target.mTvNoticeCount = Utils.findRequiredViewAsType(source, R.id.tv_notice_count, "field 'mTvNoticeCount'", TextView.class);
    target.mLlBusiness = Utils.findRequiredViewAsType(source, R.id.ll_business, "field 'mLlBusiness'", LinearLayout.class);
    target.mTvBusinessCount = Utils.findRequiredViewAsType(source, R.id.tv_business_count, "field 'mTvBusinessCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlChat = null;
    target.mTvChatCount = null;
    target.mLlLike = null;
    target.mTvLikeCount = null;
    target.mLlComment = null;
    target.mTvCommentCount = null;
    target.mLlSystem = null;
    target.mTvSystemCount = null;
    target.mLlNotice = null;
    target.mTvNoticeCount = null;
    target.mLlBusiness = null;
    target.mTvBusinessCount = null;

    super.unbind();
  }
}
