/*
 * Renders an outgoing image message: a time header, your own portrait, the picture loaded from
 * getImgPath, and a status icon. The status icon spins for status 1, shows a failed icon for
 * status 2, and is hidden for any other value. Tapping the icon sends the resend action only at
 * status 2. Tapping the image reports an action only at status 3. A long press on the image
 * reports an action, together with the image view, when the packet id is non-empty. bind reads the
 * previous message from the hosting ConversationPage's adapter to decide on the time header.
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

public class SenderMsgImageIV extends BindableRelativeLayout<Message> {
    Context mContext;
    // 发送中旋转动画
    private RotateAnimation rotate;

    // 我的头像
    private ImageView mIvHeader;
    // 发送状态  失败 or loading
    private ImageView mIvSendStatus;
    // 显示聊天时间
    private TextView mTvSystemContent;
    // 图片消息
    private ImageView mIvImageMsg;



    public SenderMsgImageIV(Context context) {
        super(context);

        mContext = context;

        mIvHeader = findViewById(com.ralvovio.hollow.R.id.iv_header);
        mIvSendStatus = findViewById(com.ralvovio.hollow.R.id.iv_send_status);
        mTvSystemContent = findViewById(com.ralvovio.hollow.R.id.tv_system_content);
        mIvImageMsg = findViewById(com.ralvovio.hollow.R.id.iv_image);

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
        // The same rotate instance is reused on every bind. It is started for status 1 and
        // cancelled and cleared for the other statuses, so it does not keep spinning after the
        // status changes.
        mIvSendStatus.setAnimation(rotate);
    }

    @Override
    public void bind(final Message item) {

        //控制时间的显示
        if ( position > 0 ){
            // The cast requires a ConversationPage context. The time header is shown at position
            // 0, and after that only when the gap to the previous message is at least 120000 ms.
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
         * 我的头像
         */
        PGlide.loadImg(mContext, mIvHeader, item.getPortrait());

        /**
         * 显示图片消息的状态
         */
        int status = item.getSentStatus();
        // Example: status 1 shows ic_msg_sending spinning. Status 2 cancels and clears the spin,
        // then shows ic_chat_failed. Status 3 falls into default and hides the icon.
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

        mIvSendStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs when the icon is tapped, so it uses the item's current status
                // rather than the status at bind time.
                if ( item.getSentStatus() == 2){
                    notifyItemAction(1001);
                }
            }
        });

        /**
         * 图片消息
         */
        PGlide.circularImageView(mContext, mIvImageMsg, item.getImgPath());

        mIvImageMsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the status reaches 3, taps on the image are ignored, including while the
                // image is sending or after it has failed.
                if ( item.getSentStatus() == 3){
                    notifyItemAction(1004);
                }
            }
        });

        // The long press is consumed only when the packet id is non-empty; otherwise it returns
        // false and leaves the long press unhandled.
        mIvImageMsg.setOnLongClickListener(v -> {
            if ( !StringUtils.isEmpty(item.getPacketId())){
                notifyItemAction(1003, v);
                return true;
            }
            return false;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.sender_msg_img_item;
    }
}
