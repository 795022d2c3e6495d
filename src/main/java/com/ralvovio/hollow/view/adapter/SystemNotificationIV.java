/*
 * Renders a system notification as a single text view holding its push content; bind only replaces
 * that text and sets no listener.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.SystemNotification;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

public class SystemNotificationIV extends BindableRelativeLayout<SystemNotification> {

    TextView mTvContent;


    public SystemNotificationIV(Context context) {
        super(context);
        // Fills mTvContent, which bind then writes.
        ButterKnife.bind(this);
    }

    @Override
    public void bind(SystemNotification data) {
        mTvContent.setText(data.getPushContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.system_notification_item;
    }
}
