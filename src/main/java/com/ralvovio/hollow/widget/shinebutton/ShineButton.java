/*
 * A small heart-shaped toggle view. The heart is built once in the constructor as a Path in a unit
 * square, and onDraw scales it to the largest square that fits inside the padding and centres it
 * there. mChecked picks the fill colour. setChecked redraws only when the state actually differs,
 * while performClick flips the state and then reports the new value to the listener. The measured
 * size defaults to 24dp each way unless the parent's measure spec limits or fixes it.
 */
package com.ralvovio.hollow.widget.shinebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 点赞爱心：未选中灰色、选中红色，点击自己切换状态并回调 OnCheckedChangeListener。
 * setChecked 只改状态，不回调。
 */
public class ShineButton extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#B1B1B1");
    private static final int COLOR_CHECKED = Color.parseColor("#E53935");

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHeart = new Path();
    /**
     * A scratch path that each onDraw overwrites with the transformed heart, so drawing allocates
     * no new Path per frame.
     */
    private final Path mDrawPath = new Path();
    private final Matrix mMatrix = new Matrix();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        // Clickable so that a tap reaches performClick even when no OnClickListener is set.
        setClickable(true);
        // A heart in the unit square.
        mHeart.moveTo(0.5f, 0.28f);
        mHeart.cubicTo(0.38f, 0.02f, 0f, 0.08f, 0.02f, 0.38f);
        mHeart.cubicTo(0.04f, 0.62f, 0.3f, 0.78f, 0.5f, 0.95f);
        mHeart.cubicTo(0.7f, 0.78f, 0.96f, 0.62f, 0.98f, 0.38f);
        mHeart.cubicTo(1f, 0.08f, 0.62f, 0.02f, 0.5f, 0.28f);
        mHeart.close();
    }

    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    public void setOnCheckStateChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The listener gets the state after the flip and is called before super.performClick runs
        // any OnClickListener.
        setChecked(!mChecked);
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24dp in pixels, so a density of 3.0 gives 72px; resolveSize keeps it under an AT_MOST
        // spec and replaces it with the spec's size under EXACTLY.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float side = Math.min(w, h);
        // The side is zero or negative when the padding eats the whole size, and then there is
        // nothing to draw.
        if (side <= 0) {
            return;
        }
        // Scales first and translates after, so the offset is in pixels: with w=100 and h=60, side
        // is 60 and the heart moves (100-60)/2=20px right of the left padding, with no vertical
        // shift.
        mMatrix.setScale(side, side);
        mMatrix.postTranslate(getPaddingLeft() + (w - side) / 2f, getPaddingTop() + (h - side) / 2f);
        mHeart.transform(mMatrix, mDrawPath);
        mPaint.setColor(mChecked ? COLOR_CHECKED : COLOR_NORMAL);
        canvas.drawPath(mDrawPath, mPaint);
    }
}
