/*
 * Gives a button a background built in code with 4dp rounded corners and a colour for each state.
 * The text colour changes only when the button is disabled.
 */
package com.ralvovio.hollow.widget.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按状态变色的按钮：正常、按下、不可用三种颜色
 */
public class StateButton extends Button {

    private static final int NORMAL_COLOR = Color.parseColor("#2196F3");
    private static final int PRESSED_COLOR = Color.parseColor("#1565C0");
    private static final int DISABLED_COLOR = Color.parseColor("#BDBDBD");

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float radius = 4 * getResources().getDisplayMetrics().density;
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. Disabled therefore comes before
        // pressed, and the empty set comes last as the fallback, so a disabled button that is
        // pressed still shows the disabled colour.
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(DISABLED_COLOR, radius));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(PRESSED_COLOR, radius));
        background.addState(new int[]{}, shape(NORMAL_COLOR, radius));
        setBackground(background);
        // The same first-match rule applies here: the disabled text colour first, then one colour
        // for every other state.
        setTextColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{Color.parseColor("#F5F5F5"), Color.WHITE}));
    }

    /**
     * Each state gets its own drawable instance, so setting one colour does not change another.
     */
    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
