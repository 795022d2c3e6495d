/*
 * Draws progress on one line: a thick reached bar, the percentage text, then a thin unreached bar,
 * with the text moving along as progress grows. Both setters keep mProgress between 0 and mMax,
 * and mMax stays positive, so the divisions in onDraw never divide by zero.
 */
package com.ralvovio.hollow.widget.numprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条：已完成部分、百分比文字、未完成部分依次画在一行上。
 */
public class NumberProgressBar extends View {

    private static final int REACHED_COLOR = Color.parseColor("#2196F3");
    private static final int UNREACHED_COLOR = Color.parseColor("#CCCCCC");

    private int mMax = 100;
    private int mProgress;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mReachedHeight;
    private final float mUnreachedHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mReachedHeight = 2 * density;
        mUnreachedHeight = 1 * density;
        mTextOffset = 4 * density;
        mReachedPaint.setColor(REACHED_COLOR);
        mUnreachedPaint.setColor(UNREACHED_COLOR);
        mTextPaint.setColor(REACHED_COLOR);
        mTextPaint.setTextSize(12 * scaledDensity);
    }

    public void setMax(int max) {
        // A max of zero or less is ignored. A lower max also lowers the progress so it stays in
        // range.
        if (max > 0) {
            mMax = max;
            if (mProgress > max) {
                mProgress = max;
            }
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped to the range. Example: with max 100, -5 becomes 0 and 150 becomes 100.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textHeight = (int) (mTextPaint.descent() - mTextPaint.ascent());
        // The height fits the taller of the text line and the thicker bar, plus vertical padding.
        // The width is whatever the parent allows.
        int height = Math.max(textHeight, (int) Math.max(mReachedHeight, mUnreachedHeight))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The percent is an integer and floored. Example: progress 1 of max 3 shows 33%.
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mTextPaint.measureText(text);

        // The text moves across the width left over after the text itself, so at full progress it
        // ends at the right padding. Example: a 200 px track, 40 px of text and progress 50 of 100
        // put the text 80 px in.
        float textStart = left + (right - left - textWidth) * mProgress / mMax;
        if (textStart > left) {
            // The reached bar stops mTextOffset short of the text and is never drawn to the left
            // of the padding.
            float reachedEnd = Math.max(left, textStart - mTextOffset);
            canvas.drawRect(left, centerY - mReachedHeight / 2, reachedEnd, centerY + mReachedHeight / 2, mReachedPaint);
        }
        float textY = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, textStart, textY, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // At full progress the unreached start lies past the right edge, so no unreached bar is
        // drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mUnreachedHeight / 2, right, centerY + mUnreachedHeight / 2, mUnreachedPaint);
        }
    }
}
