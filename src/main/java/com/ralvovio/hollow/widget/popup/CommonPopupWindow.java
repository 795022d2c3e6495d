/*
 * A PopupWindow that dims its host Activity while it is shown. The Builder collects the layout,
 * size, dim level, outside-touch flag and a child-view callback. create() inflates the layout,
 * applies those settings and hands the root view to the callback before returning. The dim level
 * is copied into the popup's own field; each show override applies it to the Activity window's
 * alpha right after the popup appears, and dismiss sets the alpha back to 1.0f. Dimming only
 * happens when the Context is an Activity; with any other Context the popup still shows, just
 * undimmed.
 */
package com.ralvovio.hollow.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：Builder 设置布局、宽高、背景变暗程度、点击外部是否关闭，
 * create() 时把布局根 View 交给 ViewInterface 去绑定子控件。
 * 背景变暗通过调低 Activity 窗口的 alpha 实现，显示时生效，dismiss 时恢复。
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * Receives the inflated root together with its layout id, so one implementation can serve
     * several layouts by switching on the id.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private final Context mContext;
    /**
     * The window alpha applied on show, where 1.0f means no dimming; only Builder.create() sets
     * it.
     */
    private float mBackGroundLevel = 1.0f;

    private CommonPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims after super returns, so the Activity changes only once the popup has been shown; a
        // level of 0.5f makes the Activity window half transparent.
        setWindowAlpha(mBackGroundLevel);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(mBackGroundLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets to full opacity, not to whatever alpha the window had before the popup was shown.
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        // A non-Activity Context has no window to dim, so show and dismiss both skip the alpha
        // change.
        if (!(mContext instanceof Activity)) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Calls setAttributes only when the alpha really changes, which avoids a needless window
        // attribute update.
        if (params.alpha != alpha) {
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Stays 0 unless setView is called, yet create() inflates it unconditionally, so setView
         * must come before create().
         */
        private int mLayoutResId;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float mBackGroundLevel = 1.0f;
        private ViewInterface mViewInterface;
        private boolean mOutsideTouchable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(@LayoutRes int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /**
         * @param level 显示时 Activity 窗口的透明度，0.0f-1.0f，1.0f 为不变暗
         */
        public Builder setBackGroundLevel(float level) {
            mBackGroundLevel = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            mViewInterface = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(mContext);
            // Inflated without a parent, so the root's XML layout params are ignored; the size
            // comes only from setWidthAndHeight, which defaults to wrap_content.
            View view = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            popupWindow.setContentView(view);
            popupWindow.setWidth(mWidth);
            popupWindow.setHeight(mHeight);
            // The nested Builder can write the outer class's private field directly; this is the
            // only place the dim level is set.
            popupWindow.mBackGroundLevel = mBackGroundLevel;
            // A background is needed for outside touches to reach the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Focusable so the popup takes focus, including key events such as Back, while it is
            // open.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(mOutsideTouchable);
            if (mViewInterface != null) {
                // Runs after the popup is fully configured and before it is returned, so the
                // caller can bind child listeners before any show call.
                mViewInterface.getChildView(view, mLayoutResId);
            }
            return popupWindow;
        }
    }
}
