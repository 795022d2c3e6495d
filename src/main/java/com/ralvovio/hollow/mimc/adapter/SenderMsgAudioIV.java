/*
 * Renders an outgoing voice message: a time header, your own portrait, the clip length and a
 * status icon driven by getSentStatus. Status 1 shows the sending icon spinning with the shared
 * rotate animation, status 2 shows the failed icon, and every other value hides the icon. Tapping
 * the icon sends the resend action only while the status is 2, and tapping the audio bar asks for
 * playback only at status 3. A long press on the bar reports an action only when the message has a
 * non-empty packet id. The time header follows the same two-minute rule as the other chat rows.
 */
package com.ralvovio.hollow.mimc.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.Message;
import com.ralvovio.hollow.mimc.ConversationPage;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.im.pluto.util.PGlide;
import com.ralvovio.hollow.utils.StringUtils;

public class SenderMsgAudioIV extends BindableRelativeLayout<Message> {
    Context mContext;
    // 声音状态圆圈
    private RotateAnimation rotate;

    // 我的头像
    private ImageView mIvHeader;
    // 声音长度
    private TextView mTvSecond;
    // 发送状态  失败 or loading
    private ImageView mIvSendStatus;
    // 显示聊天时间
    private TextView mTvSystemContent;

    // 播放声音bar
    private RelativeLayout mAudioBar;



    public SenderMsgAudioIV(Context context) {
        super(context);

        mContext = context;


        mIvHeader = (ImageView)  findViewById(R.id.iv_header);
        mTvSecond = (TextView)   findViewById(R.id.tv_second);
        mIvSendStatus = (ImageView)  findViewById(R.id.iv_send_status);
        mTvSystemContent = (TextView)  findViewById(R.id.tv_system_content);
        mAudioBar = (RelativeLayout) findViewById(R.id.rl_audio_bar);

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
        // One animation object is created per view and reused on every bind. bind starts it with
        // startAnimation for status 1 and cancels and clears it for the other statuses.
        mIvSendStatus.setAnimation(rotate);
    }

    @Override
    public void bind(final Message item) {
        //控制时间的显示
        if ( position > 0 ){
            // mContext must be a ConversationPage, or this cast throws. The item at position - 1
            // is the message shown just above this one.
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
        PGlide.loadImg(mContext, mIvHeader, item.getPortrait());

        /**
         * 显示语音消息的状态
         */
        int status = item.getSentStatus();
        // Example: status 1 shows ic_msg_sending spinning. Status 2 cancels and clears the
        // animation before showing ic_chat_failed, so the failed icon never keeps spinning. Status
        // 0 or 3 hides the icon.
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

        // "\'\'" is two apostrophes, so 8 seconds is shown as 8''.
        mTvSecond.setText(item.getAudioSecond()+"\'\'");

        /**
         * 重发消息
         */
        mIvSendStatus.setOnClickListener(v -> {
            // The status is read when the icon is tapped, not when bind runs. A later change to
            // the same item object's status therefore decides whether the resend action fires.
            if ( item.getSentStatus() == 2){
                notifyItemAction(1001);
            }
        });

        /**
         * 播放语音
         */
        mAudioBar.setOnClickListener(v -> {
            // Before status 3 the bar ignores taps, so a clip that is still sending or has failed
            // cannot be played.
            if ( item.getSentStatus() == 3){
                notifyItemAction(1002, mAudioBar);
            }
        });

        mAudioBar.setOnLongClickListener(v -> {
            if ( !StringUtils.isEmpty(item.getPacketId()) && item.getMsgType().equals("AUDIO_MSG")){
                notifyItemAction(1003);
                return true;
            }
            return false;
        });

        // The long press is consumed only when the packet id is non-empty. Returning false
        // otherwise leaves the long press unhandled.
        mAudioBar.setOnLongClickListener(v -> {
            if ( !StringUtils.isEmpty(item.getPacketId())){
                notifyItemAction(1003, v);
                return true;
            }
            return false;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.sender_msg_audio_item;
    }
}
