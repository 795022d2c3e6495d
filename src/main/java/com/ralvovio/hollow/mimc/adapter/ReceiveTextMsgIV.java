/*
 * Renders an incoming text message: a time header, the sender's portrait and the message text. A
 * message whose type equals VOICE_CALL_MSG is shown as a call entry, with a call icon left of the
 * text and selection turned off. Any other type gets selectable text and no icon. The time header
 * follows the two-minute rule, using the previous message from the hosting ConversationPage's
 * adapter.
 */
package com.ralvovio.hollow.mimc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.Message;
import com.ralvovio.hollow.mimc.ConversationPage;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.im.pluto.util.PGlide;

public class ReceiveTextMsgIV extends BindableRelativeLayout<Message> {
    Context mContext;
    private ImageView mIvHeader;
    private TextView mTvMsgContent;
    private TextView mTvSystemContent;


    public ReceiveTextMsgIV(Context context) {
        super(context);
        mContext = context;

        mIvHeader = findViewById(R.id.iv_header);
        mTvMsgContent = findViewById(R.id.tv_msg_content);
        mTvSystemContent = findViewById(R.id.tv_system_content);
    }

    @Override
    public void bind(Message item) {
        if ( position > 0 ){
            // Requires mContext to be a ConversationPage. The previous item's send time is
            // compared with this one against 120000 ms; position 0 always shows its time.
            Message mLastMessage = (Message) ((ConversationPage)mContext).mChatAdapter.getListItems().get(position - 1);

            // 时间间隔超过2分钟，显示时间
            if ( item.getSendTime() - mLastMessage.getSendTime() >= 1000 * 60 * 2){// 2分钟
                mTvSystemContent.setVisibility(View.VISIBLE);
                String time = DateUtils.getTime(item.getSendTime());
                mTvSystemContent.setText(time);
            } else {
                mTvSystemContent.setVisibility(View.GONE);
            }
        } else {
            mTvSystemContent.setVisibility(View.VISIBLE);
            mTvSystemContent.setText(DateUtils.getTime(item.getSendTime()));
        }

        // equals is called on getMsgType(), so a null message type throws here.
        if ( item.getMsgType().equals("VOICE_CALL_MSG")){
            // Both branches set selectability and drawables, so nothing left from an earlier bind
            // of this view survives, such as a call icon on a plain text message.
            mTvMsgContent.setTextIsSelectable(false);
            mTvMsgContent.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_call),
                    null, null, null);
        } else {
            mTvMsgContent.setTextIsSelectable(true);
            mTvMsgContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        PGlide.loadImg(mContext,mIvHeader,item.getPortrait());
        // The text is set after the drawable decision and does not depend on the message type, so
        // a call entry still shows its getMsgContent text beside the icon.
        mTvMsgContent.setText(item.getMsgContent());

        mIvHeader.setOnClickListener(v -> {
            notifyItemAction(1007);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.receive_msg_item;
    }
}
