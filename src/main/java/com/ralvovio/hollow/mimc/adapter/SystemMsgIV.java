/*
 * Renders a system notice in the chat: its text, plus a time line shown under the same two-minute
 * rule as the other chat rows. bind compares send times with the previous item from the hosting
 * ConversationPage's adapter, so it must be created with that page as its Context.
 */
package com.ralvovio.hollow.mimc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.Message;
import com.ralvovio.hollow.mimc.ConversationPage;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.ralvovio.hollow.utils.DateUtils;

public class SystemMsgIV extends BindableRelativeLayout<Message> {
    Context mContext;

    private TextView mTvContent;
    private TextView mTvSystemTime;

    public SystemMsgIV(Context context) {
        super(context);

        mContext = context;
        mTvContent = findViewById(R.id.tv_system_content);
        mTvSystemTime = findViewById(R.id.tv_system_time);
    }

    @Override
    public void bind(Message item) {
        //控制时间的显示
        if ( position > 0 ){
            // The cast throws if mContext is not a ConversationPage. The gap to the item at
            // position - 1 must reach 120000 ms for the time to show, for example 150000 ms shows
            // it and 60000 ms hides it.
            Message mLastMessage = (Message) ((ConversationPage)mContext).mChatAdapter.getListItems().get(position - 1);

            // 时间间隔超过2分钟，显示时间
            if ( item.getSendTime() - mLastMessage.getSendTime() >= 1000 * 60 * 2){// 2分钟
                mTvSystemTime.setVisibility(View.VISIBLE);
                String time = DateUtils.getTime(item.getSendTime());
                mTvSystemTime.setText(time);
            } else {
                mTvSystemTime.setVisibility(View.GONE);
            }
        } else {
            // Position 0 has no previous message, so its time is always shown.
            mTvSystemTime.setVisibility(View.VISIBLE);
            mTvSystemTime.setText(DateUtils.getTime(item.getSendTime()));
        }

        // The text always comes from getMsgContent, whether or not the time line is visible.
        mTvContent.setText(item.getMsgContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.system_msg_item;
    }
}
