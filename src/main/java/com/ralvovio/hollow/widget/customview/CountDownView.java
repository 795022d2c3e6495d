/*
 * Draws a ring whose filled arc follows a percentage animated from outside, and counts whole
 * seconds down from 60 inside it. startCountDown records a start time and posts mTick on the main
 * looper. Each tick works out the remaining seconds from the uptime elapsed, not from the number
 * of ticks, so late ticks do not drift. When time runs out or stopCountDown is called,
 * finishCountDown stops the ticks and reports the remaining seconds once. resetLayout clears
 * everything without reporting.
 */
package com.ralvovio.hollow.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.ralvovio.hollow.interfaxx.CountdownListener;

/**
 * 录音倒计时圆环：60 秒倒计时，圆环按 sweepAnglePercent（0-100，由属性动画驱动）画出已走过的角度，
 * 圆环内显示剩余秒数。时间用完或 stopCountDown() 时，以剩余秒数回调 CountdownListener.CountdownFinish。
 */
public class CountDownView extends View {

    /**
     * Length of one countdown. It is also the value shown before a start and after a reset.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStrokeWidth;

    /**
     * Ranges from 0 to 100, and onDraw maps it to 0 to 360 degrees of arc.
     */
    private float mSweepAnglePercent;
    private int mRemainSeconds = COUNTDOWN_SECONDS;
    private long mStartTime;
    /**
     * True only between startCountDown and a finish or reset, so stopCountDown cannot report
     * twice.
     */
    private boolean mCounting;
    private CountdownListener mCountdownListener;
    /**
     * Tied to the main looper, so ticks run on the UI thread that draws this view.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            updateRemain();
            if (mRemainSeconds <= 0) {
                finishCountDown();
            } else {
                // Next tick on the next whole second since the start.
                long elapsed = SystemClock.uptimeMillis() - mStartTime;
                // Example: 2,350 ms after the start, the next tick is posted in 650 ms and lands
                // at 3,000.
                mHandler.postDelayed(this, 1000 - elapsed % 1000);
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStrokeWidth = 4 * density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mRingPaint.setColor(Color.parseColor("#E0E0E0"));
        mSweepPaint.setStyle(Paint.Style.STROKE);
        mSweepPaint.setStrokeWidth(mStrokeWidth);
        mSweepPaint.setStrokeCap(Paint.Cap.ROUND);
        mSweepPaint.setColor(Color.parseColor("#E53935"));
        mTextPaint.setColor(Color.parseColor("#7A7A7A"));
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        mCountdownListener = countdownListener;
    }

    /**
     * 属性动画 "sweepAnglePercent" 的 setter，0-100
     */
    public void setSweepAnglePercent(float sweepAnglePercent) {
        mSweepAnglePercent = sweepAnglePercent;
        invalidate();
    }

    public void startCountDown() {
        // Removing any pending tick first stops a restart from running two tick chains at once.
        mHandler.removeCallbacks(mTick);
        mStartTime = SystemClock.uptimeMillis();
        mRemainSeconds = COUNTDOWN_SECONDS;
        mCounting = true;
        invalidate();
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * 提前结束倒计时，以剩余秒数回调；没有在倒计时则什么都不做
     */
    public void stopCountDown() {
        if (mCounting) {
            updateRemain();
            finishCountDown();
        }
    }

    /**
     * 回到初始状态（不回调）
     */
    public void resetLayout() {
        mHandler.removeCallbacks(mTick);
        mCounting = false;
        mRemainSeconds = COUNTDOWN_SECONDS;
        mSweepAnglePercent = 0;
        invalidate();
    }

    private void updateRemain() {
        long elapsedSeconds = (SystemClock.uptimeMillis() - mStartTime) / 1000;
        // Integer division floors the elapsed time. At 59,400 ms elapsed, elapsedSeconds is 59 and
        // 1 is shown; from 60,000 ms on, the clamp holds it at 0.
        mRemainSeconds = (int) Math.max(0, COUNTDOWN_SECONDS - elapsedSeconds);
        invalidate();
    }

    private void finishCountDown() {
        // Removing the tick here covers the stopCountDown path, where a tick may still be queued.
        mHandler.removeCallbacks(mTick);
        mCounting = false;
        if (mCountdownListener != null) {
            mCountdownListener.CountdownFinish(mRemainSeconds);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending ticks so the main-looper handler no longer holds this view after it leaves
        // the window.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The side of the largest square inside the padding, less one stroke width, so the outer
        // half of the stroke stays inside the view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - mStrokeWidth;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(mRect, mRingPaint);
        // An angle of -90 starts the arc at the top, and it sweeps clockwise. Example: 25 percent
        // sweeps 90 degrees.
        canvas.drawArc(mRect, -90, 360 * mSweepAnglePercent / 100f, false, mSweepPaint);
        // The record button covers the middle, so the seconds sit in the lower part of the ring.
        float textY = cy + radius * 0.75f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        // Seconds are drawn with a double-quote mark after them, for example 42".
        canvas.drawText(mRemainSeconds + "\"", cx, textY, mTextPaint);
    }
}
