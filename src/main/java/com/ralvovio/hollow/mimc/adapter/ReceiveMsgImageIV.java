/*
 * Renders an incoming image message: a time header, the sender's portrait, and the picture loaded
 * from getImgPath through PGlide.circularImageView. The time header follows the same two-minute
 * rule as the other chat rows: bind reads the previous message from the hosting ConversationPage's
 * adapter. Taps on the image and on the portrait are passed on through notifyItemAction with
 * different codes.
 */
package com.ralvovio.hollow.mimc.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.Message;
import com.ralvovio.hollow.mimc.ConversationPage;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.im.pluto.util.PGlide;

public class ReceiveMsgImageIV extends BindableRelativeLayout<Message> {
    Context mContext;
    private RotateAnimation rotate;
    // 对方头像
    private ImageView mIvHeader;
    // 图片消息
    private ImageView mIvImageMsg;

    // 显示聊天时间
    private TextView mTvSystemContent;

    public ReceiveMsgImageIV(Context context) {
        super(context);

        mContext = context;
        mIvHeader = findViewById(R.id.iv_header);
        mTvSystemContent = findViewById(R.id.tv_system_content);
        mIvImageMsg = findViewById(R.id.iv_image);
    }

    @Override
    public void bind(final Message item) {

        //控制时间的显示
        if ( position > 0 ){
            // The time is shown when at least 120000 ms separate this message from the item at
            // position - 1, and always at position 0. mContext must be a ConversationPage, or the
            // cast throws.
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
            // Both branches set visibility explicitly, so a header hidden for one message does not
            // stay hidden when the view is bound to another.
            mTvSystemContent.setText(DateUtils.getTime(item.getSendTime()));
        }

        /**
         * 对方头像
         */
        PGlide.loadImg(mContext, mIvHeader, item.getPortrait());

        /**
         * 图片消息
         */
        PGlide.circularImageView(mContext, mIvImageMsg, item.getImgPath());

        // Unlike the outgoing image row, this tap is not gated on a send status, so every received
        // image reports the action.
        mIvImageMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(1004);
            }
        });

        mIvHeader.setOnClickListener(v -> {
            notifyItemAction(1007);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.receive_msg_img_item;
    }
}
