/*
 * Binds the search field, the search button and the two topic lists of the topic search page by
 * ID, and nulls those fields on unbind. A missing or wrongly typed view fails at construction,
 * naming the field.
 */
package com.ralvovio.hollow.view.topic;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;

public class QueryTopicPage_ViewBinding extends BaseActivity_ViewBinding {
  private QueryTopicPage target;

  @UiThread
  public QueryTopicPage_ViewBinding(QueryTopicPage target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryTopicPage_ViewBinding(QueryTopicPage target, View source) {
    super(target, source);

    this.target = target;

    target.mEtTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'mEtTopic'", EditText.class);
    target.mBtnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mBtnSearch'", Button.class);
    target.mRvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'mRvTopic'", RecyclerView.class);
    target.mHotTopic = Utils.findRequiredViewAsType(source, R.id.hot_topic, "field 'mHotTopic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QueryTopicPage target = this.target;
    // Unbinding twice throws rather than clearing the fields of a page that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTopic = null;
    target.mBtnSearch = null;
    target.mRvTopic = null;
    target.mHotTopic = null;

    super.unbind();
  }
}
