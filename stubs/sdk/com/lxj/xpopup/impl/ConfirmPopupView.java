// Stand-in for the unserved XPopup: a title, a message and cancel/confirm buttons; a bound layout supplies tv_title, tv_content, tv_cancel and tv_confirm.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends PopupDialog {
    private final CharSequence title, content;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private int layoutId;
    private CharSequence confirmText = "确定", cancelText = "取消";

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public ConfirmPopupView bindLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Empty text hides the button. */
    public ConfirmPopupView setConfirmText(CharSequence text) {
        confirmText = text;
        return this;
    }

    /** Empty text hides the button. */
    public ConfirmPopupView setCancelText(CharSequence text) {
        cancelText = text;
        return this;
    }

    @Override
    protected View createContent() {
        View root;
        TextView tvTitle, tvContent, tvCancel, tvConfirm;
        if (layoutId != 0) {
            root = LayoutInflater.from(context).inflate(layoutId, null);
            tvTitle = (TextView) find(root, "tv_title");
            tvContent = (TextView) find(root, "tv_content");
            tvCancel = (TextView) find(root, "tv_cancel");
            tvConfirm = (TextView) find(root, "tv_confirm");
        } else {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(dp(20), dp(16), dp(20), dp(8));
            tvTitle = new TextView(context);
            tvTitle.setTextSize(18);
            tvTitle.setTextColor(0xff222222);
            tvContent = new TextView(context);
            tvContent.setPadding(0, dp(12), 0, dp(12));
            tvContent.setTextColor(0xff555555);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            tvCancel = button(0xff888888);
            tvConfirm = button(0xff2196f3);
            buttons.addView(tvCancel);
            buttons.addView(tvConfirm);
            box.addView(tvTitle);
            box.addView(tvContent);
            box.addView(buttons);
            root = box;
        }
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (tvContent != null) tvContent.setText(content);
        if (tvCancel != null) {
            tvCancel.setText(cancelText);
            tvCancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
            tvCancel.setOnClickListener(v -> {
                dismiss();
                if (cancelListener != null) cancelListener.onCancel();
            });
        }
        if (tvConfirm != null) {
            tvConfirm.setText(confirmText);
            tvConfirm.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
            tvConfirm.setOnClickListener(v -> {
                dismiss();
                if (confirmListener != null) confirmListener.onConfirm();
            });
        }
        return root;
    }

    private TextView button(int color) {
        TextView view = new TextView(context);
        view.setTextColor(color);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }
}
