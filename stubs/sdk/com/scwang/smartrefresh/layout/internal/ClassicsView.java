// Stand-in for the unserved SmartRefreshLayout 1.x: a spinner and a line of text for the header and footer.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

public abstract class ClassicsView extends LinearLayout implements RefreshInternal {
    protected final ProgressBar mProgress;
    protected final TextView mText;
    private final String[] mTexts;

    /** texts: what to show while pulling, when releasing would start the work, and while working. */
    protected ClassicsView(Context context, String... texts) {
        super(context);
        mTexts = texts;
        setGravity(Gravity.CENTER);
        int size = dp(20);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextColor(0xff666666);
        mText.setPadding(dp(8), 0, 0, 0);
        addView(mText);
        onStateChanged(STATE_PULLING);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) mText.setTextColor(colors[1]);
    }

    @Override
    public void onStateChanged(int state) {
        mText.setText(mTexts[state]);
        mProgress.setVisibility(state == STATE_WORKING ? VISIBLE : GONE);
    }
}
