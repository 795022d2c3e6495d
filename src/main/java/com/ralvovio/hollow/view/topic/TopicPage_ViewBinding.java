/*
 * Binds the views of the topic screen's layout into the fields of a TopicPage, after the base
 * activity binding has bound its own views. It also clears them again on teardown. Construction
 * fills every field in one pass. A later unbind nulls the same fields and then hands off to the
 * base class, and it may run only once.
 */
package com.ralvovio.hollow.view.topic;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicPage_ViewBinding extends BaseActivity_ViewBinding {
  private TopicPage target;

  public TopicPage_ViewBinding(TopicPage target) {
    // Using the window's decor view as the root lets each lookup search the whole activity layout,
    // not one subtree.
    this(target, target.getWindow().getDecorView());
  }

  public TopicPage_ViewBinding(TopicPage target, View source) {
    // The base binding runs first, so the inherited view fields are set before the topic-specific
    // ones.
    super(target, source);

    // The target is kept only so unbind can reach it, and a null value here later marks the
    // bindings as cleared.
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. If the view is missing,
    // ButterKnife fails with an error that quotes the given field description.
    target.mCtoolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCtoolbar'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", TextView.class);
    target.mTvLookJoin = Utils.findRequiredViewAsType(source, R.id.tv_look_join, "field 'mTvLookJoin'", TextView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRvContent'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fb_publish, "field 'fab'", FloatingActionButton.class);
    target.mSvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mSvHeader'", SimpleDraweeView.class);
    target.mSvProfile = Utils.findRequiredViewAsType(source, R.id.sv_profile, "field 'mSvProfile'", SimpleDraweeView.class);
    target.mTvEditTopic = Utils.findRequiredViewAsType(source, R.id.tv_edit_topic, "field 'mTvEditTopic'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicPage target = this.target;
    // A second unbind call hits this check and throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference before clearing fields, so a repeat call is caught by the
    // check above.
    this.target = null;

    target.mCtoolbar = null;
    target.mAppBarLayout = null;
    target.mTvTopicName = null;
    target.mTvLookJoin = null;
    target.mTvHot = null;
    target.mTvSummary = null;
    target.mRvContent = null;
    target.mRefresh = null;
    target.mMultiStateView = null;
    target.fab = null;
    target.mSvHeader = null;
    target.mSvProfile = null;
    target.mTvEditTopic = null;

    // The base class is unbound last, the reverse of construction order.
    super.unbind();
  }
}
