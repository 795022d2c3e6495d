/*
 * Fills ReportReviewFt's list, refresh layout and state view fields from views under the given
 * root, and nulls them on unbind. The base fragment binding is set up before these fields and
 * released after them, and unbind can succeed only once.
 */
package com.ralvovio.hollow.view.review.ft;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReportReviewFt_ViewBinding extends BaseFragment_ViewBinding {
    private ReportReviewFt target;

    /**
     * source is the root view containing the fragment's layout.
     */
    public ReportReviewFt_ViewBinding(ReportReviewFt target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is absent under source or the view has
        // another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    }

    @Override
	public void unbind() {
        ReportReviewFt target = this.target;
        // Clearing target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mMultiStateView = null;

        // The base binding is released only after this class's own fields are cleared.
        super.unbind();
    }
}
