/*
 * Fills ReviewReportInfo's list, refresh layout and state view fields from views found by id, and
 * nulls them on unbind before the base binding releases its own part. The one-argument constructor
 * searches the activity's window decor view. unbind can succeed only once.
 */
package com.ralvovio.hollow.view.review;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReviewReportInfo_ViewBinding extends BaseActivity_ViewBinding {
    private ReviewReportInfo target;

    public ReviewReportInfo_ViewBinding(ReviewReportInfo target) {
        // Uses the window's decor view as the search root for the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ReviewReportInfo_ViewBinding(ReviewReportInfo target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is of another
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    }

    @Override
	public void unbind() {
        ReviewReportInfo target = this.target;
        // Clearing target first makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mMultiStateView = null;

        // The base binding is released only after this class's fields are nulled.
        super.unbind();
    }
}
