/*
 * A RelativeLayout that has only the three standard constructors and adds no behaviour, so it lays
 * out its children exactly as RelativeLayout does.
 */
package com.ralvovio.hollow.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 发表页底部工具栏的容器（publish_layout 的 pluto_layout）
 */
public class PlutoRelativeLayout extends RelativeLayout {

    public PlutoRelativeLayout(Context context) {
        super(context);
    }

    public PlutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
