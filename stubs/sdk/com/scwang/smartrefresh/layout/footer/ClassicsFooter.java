// Stand-in for the unserved SmartRefreshLayout 1.x: the plain load-more footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

public class ClassicsFooter extends ClassicsView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context, "上拉加载更多", "释放立即加载", "正在加载...");
    }

    /** Size of the spinner in dp. */
    public ClassicsFooter setDrawableSize(float sizeDp) {
        ViewGroup.LayoutParams lp = mProgress.getLayoutParams();
        lp.width = lp.height = dp(sizeDp);
        mProgress.setLayoutParams(lp);
        return this;
    }
}
