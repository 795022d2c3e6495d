/*
 * Binds 33 view fields of SecretDetailPage to views found by id in a source view, and clears the
 * same fields on unbind. The constructor runs the superclass binding first and then resolves each
 * id. Unbinding nulls this class's fields before handing off to the superclass.
 */
package com.ralvovio.hollow.view.secret;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.ralvovio.hollow.widget.shinebutton.ShineButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class SecretDetailPage_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private SecretDetailPage target;

  public SecretDetailPage_ViewBinding(SecretDetailPage target) {
    // With no source given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SecretDetailPage_ViewBinding(SecretDetailPage target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup needs a view with that id that is an instance of the given class. The quoted
    // field name appears in the failure message when the view is absent or has the wrong type.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", SimpleDraweeView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLlFooter = Utils.findRequiredViewAsType(source, R.id.ll_footer, "field 'mLlFooter'", LinearLayout.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mRvPic'", RecyclerView.class);
    // Some field names differ from their ids, such as mTvLookNum from tv_detail_look_num or
    // mCommonSecret from rl_background, so renaming a layout id means changing the id here, not
    // the field.
    target.mTvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_look_num, "field 'mTvLookNum'", TextView.class);
    target.mShineButton = Utils.findRequiredViewAsType(source, R.id.btn_shine, "field 'mShineButton'", ShineButton.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    // Two separate state views are bound here: mMultiStateView from multiStateView and
    // mStateViewAll from stateViewAll.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mStateViewAll = Utils.findRequiredViewAsType(source, R.id.stateViewAll, "field 'mStateViewAll'", MultiStateView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment_action, "field 'mIvComment'", ImageView.class);
    target.mCommonSecret = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'mCommonSecret'", RelativeLayout.class);
    target.mAudioSecret = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'mAudioSecret'", RelativeLayout.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mTvNoPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'mTvNoPlayTime'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.av_loading_s, "field 'mLoading'", AVLoadingIndicatorView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    // v_divider is the only lookup without a type check, so mView is held as a plain View.
    target.mView = Utils.findRequiredView(source, R.id.v_divider, "field 'mView'");
    target.mRlCommentFooter = Utils.findRequiredViewAsType(source, R.id.ll_comment_footer, "field 'mRlCommentFooter'", RelativeLayout.class);
    target.mRlActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mRlActionBar'", RelativeLayout.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mTvBarCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_comment_num, "field 'mTvBarCommentNum'", TextView.class);
    target.mTvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'mTvPublishTime'", TextView.class);
    // container is typed only as ViewGroup, so any layout class with that id is accepted.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.mIvPlayAnim = Utils.findRequiredViewAsType(source, R.id.iv_play_anim, "field 'mIvPlayAnim'", ImageView.class);
    target.mLlAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'mLlAudio'", LinearLayout.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
  }

  @Override
  public void unbind() {
    SecretDetailPage target = this.target;
    // Throws on a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no views after
    // unbinding; a field added to one list belongs in the other as well.
    target.mIvHeader = null;
    target.mTvNickName = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mLlFooter = null;
    target.mIvSex = null;
    target.mRvPic = null;
    target.mTvLookNum = null;
    target.mShineButton = null;
    target.mEtComment = null;
    target.mRvComment = null;
    target.mMultiStateView = null;
    target.mStateViewAll = null;
    target.mRefresh = null;
    target.mTvCommentNum = null;
    target.mIvComment = null;
    target.mCommonSecret = null;
    target.mAudioSecret = null;
    target.mIvPlay = null;
    target.mTvNoPlayTime = null;
    target.mLoading = null;
    target.mIvMore = null;
    target.mView = null;
    target.mRlCommentFooter = null;
    target.mRlActionBar = null;
    target.mTvLikeNum = null;
    target.mTvBarCommentNum = null;
    target.mTvPublishTime = null;
    target.container = null;
    target.mIvPlayAnim = null;
    target.mLlAudio = null;
    target.mTvLabel = null;
    target.mIvHot = null;

    // The superclass is unbound last, after this class's own fields.
    super.unbind();
  }
}
