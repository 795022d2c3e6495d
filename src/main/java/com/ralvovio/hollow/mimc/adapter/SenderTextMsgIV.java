/*
 * Renders an outgoing text message: a time header, your own portrait, the message text and a
 * status icon. A VOICE_CALL_MSG is shown as a call entry, with a call icon and non-selectable
 * text; other types get selectable text and no icon. The status icon spins for status 1, shows a
 * failed icon for status 2, and is hidden otherwise. Tapping it sends the resend action only at
 * status 2. A long press on the text reports an action only for a TEXT_MSG that has a packet id.
 */
package com.ralvovio.hollow.mimc.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.Message;
import com.ralvovio.hollow.mimc.ConversationPage;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.im.pluto.util.PGlide;
import com.ralvovio.hollow.utils.StringUtils;

public class SenderTextMsgIV extends BindableRelativeLayout<Message> {
    Context mContext;
    // 发送中旋转动画
    private RotateAnimation rotate;
    // 我的头像
    private ImageView mIvHeader;
    // 发送消息内容
    private TextView mTvMsgContent;
    // 发送状态  失败 or loading
    private ImageView mIvSendStatus;
    // 显示聊天时间
    private TextView mTvSystemContent;


    public SenderTextMsgIV(Context context) {
        super(context);

        this.mContext       = context;

        mIvHeader           = (ImageView) findViewById(R.id.iv_header);
        mTvMsgContent       = (TextView) findViewById(R.id.tv_msg_content);
        mIvSendStatus       = (ImageView) findViewById(R.id.iv_send_status);
        mTvSystemContent    = (TextView)findViewById(R.id.tv_system_content);


        /**
         * 设定发送中旋转动画
         */
        rotate = new RotateAnimation(0f, 360f,
                RotateAnimation.RESTART, 0.5f,
                RotateAnimation.RESTART, 0.5f);
        // 特效曲线，勻速
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(500);
        // 连续次数，INFINITE为无线次
        rotate.setRepeatCount(Animation.INFINITE);
        // 特效结束后是否还原
        rotate.setFillAfter(false);
        // The shared animation is created once here. bind starts it for status 1 and cancels and
        // clears it for the other statuses.
        mIvSendStatus.setAnimation(rotate);
    }

    @Override
    public void bind(Message item) {
        //控制时间的显示
        if ( position > 0 ){
            // Requires mContext to be a ConversationPage. The time is shown at position 0, or when
            // this message was sent at least 120000 ms after the previous one.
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

        /**
         * 显示我的头像
         */
        PGlide.loadImg(mContext,mIvHeader,item.getPortrait());

        /**
         * 判断消息是否是音视频
         */
        if ( item.getMsgType().equals("VOICE_CALL_MSG")){
            // getMsgType() must not be null here. Both branches set selectability and drawables,
            // so a view bound to a call entry earlier does not keep the call icon for plain text.
            mTvMsgContent.setTextIsSelectable(false);
            mTvMsgContent.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_call),
                    null, null, null);
        } else {
            mTvMsgContent.setTextIsSelectable(true);
            mTvMsgContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        /**
         * 消息发送状态的显示
         */
        int status = item.getSentStatus();
        // Example: status 1 shows ic_msg_sending spinning. Status 2 cancels and clears the spin,
        // then shows ic_chat_failed. Any other value, such as 0 or 3, hides the icon.
        switch (status){
            case 1:
                /* 发送中 */
                mIvSendStatus.setVisibility(View.VISIBLE);
                mIvSendStatus.setImageResource(R.mipmap.ic_msg_sending);
                mIvSendStatus.startAnimation(rotate);
                break;
            case 2:
                /* 发送失败 */
                if (rotate != null) {
                    rotate.cancel();
                }
                mIvSendStatus.clearAnimation();
                mIvSendStatus.setVisibility(View.VISIBLE);
                mIvSendStatus.setImageResource(R.mipmap.ic_chat_failed);
                break;
            default:
                if (rotate != null) {
                    rotate.cancel();
                }
                mIvSendStatus.clearAnimation();
                mIvSendStatus.setVisibility(View.GONE);
                break;
        }
        /**
         * 消息内容显示
         */
        mTvMsgContent.setText(item.getMsgContent());

        /**
         * 重发消息
         */
        mIvSendStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read when the icon is tapped, not when bind runs, so the resend
                // action fires only if the item's current status is 2.
                if ( item.getSentStatus() == 2){
                    notifyItemAction(1001);
                }
            }
        });

        /**
         * 消息长按菜单
         */
        mTvMsgContent.setOnLongClickListener(v -> {
            // Call entries are never consumed here, because their type is not TEXT_MSG. A message
            // without a packet id is also skipped, and returning false leaves the long press
            // unhandled.
            if ( !StringUtils.isEmpty(item.getPacketId()) && item.getMsgType().equals("TEXT_MSG")){
                notifyItemAction(1003, v);
                return true;
            }
            return false;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.sender_msg_item;
    }

}
