// Stand-in for the unserved XPopup: a list of choices at the bottom of the screen; a bound item layout shows each text in its tv_text (or first TextView).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends PopupDialog {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener selectListener;
    private int itemLayoutId;

    public BottomListPopupView(Context context, CharSequence title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    public BottomListPopupView bindItemLayout(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        return this;
    }

    @Override
    protected View createContent() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(0xff888888);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(0, dp(14), 0, dp(14));
            list.addView(tvTitle);
        }
        for (int i = 0; i < data.length; i++) {
            View item;
            TextView text;
            if (itemLayoutId != 0) {
                item = LayoutInflater.from(context).inflate(itemLayoutId, list, false);
                View named = find(item, "tv_text");
                text = named instanceof TextView ? (TextView) named : firstTextView(item);
            } else {
                text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(0xff222222);
                text.setPadding(0, dp(14), 0, dp(14));
                item = text;
            }
            if (text != null) text.setText(data[i]);
            final int position = i;
            item.setOnClickListener(v -> {
                dismiss();
                if (selectListener != null) selectListener.onSelect(position, data[position]);
            });
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        return scroll;
    }

    @Override
    protected void onWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
