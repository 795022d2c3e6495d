/*
 * Binds the four views that UnlockFragment declares with @BindView, after the base binding has
 * run. Each view is looked up in the inflated layout by its id and cast to its field type. unbind
 * nulls those fields and then the base binding. Because unbind sets target to null first, a second
 * call throws.
 */
package com.ralvovio.hollow.view.review.ft;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;

public class UnlockFragment_ViewBinding extends BaseFragment_ViewBinding {
  private UnlockFragment target;

  @UiThread
  public UnlockFragment_ViewBinding(UnlockFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'etTopic'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.btnLikeSearch = Utils.findRequiredViewAsType(source, R.id.btn_like_search, "field 'btnLikeSearch'", Button.class);
  }

  @Override
  public void unbind() {
    UnlockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.etTopic = null;
    target.btnSearch = null;
    target.btnLikeSearch = null;

    super.unbind();
  }
}
