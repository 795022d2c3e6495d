/*
 * Renders an incoming voice message in a chat: a time header, the sender's portrait and the clip
 * length. To decide whether the time header is shown, bind reads the previous item from the chat
 * adapter of the hosting ConversationPage. The view therefore works only when it is created with
 * that page as its Context. Taps on the audio bar and on the portrait go out through
 * notifyItemAction with different codes, and the bar tap also passes the bar view.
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

public class ReceiveMsgAudioIV extends BindableRelativeLayout<Message> {
    Context mContext;
    // 声音状态圆圈
    private RotateAnimation rotate;
    // 对方头像
    private ImageView mIvHeader;
    // 声音长度
    private TextView mTvSecond;
    // 播放声音bar
    private RelativeLayout mAudioBar;

    // 显示聊天时间
    private TextView mTvSystemContent;

    public ReceiveMsgAudioIV(Context context) {
        super(context);

        mContext = context;

        mIvHeader = (ImageView) findViewById(R.id.iv_header);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
        mTvSystemContent = (TextView)findViewById(R.id.tv_system_content);
        mAudioBar = (RelativeLayout)findViewById(R.id.rl_audio_bar);
        /**
         * 设定发送中旋转动画
         */
        rotate = new RotateAnimation(0f, 360f,
                RotateAnimation.RESTART, 0.5f,
                RotateAnimation.RESTART, 0.5f);
        // 特效曲线，勻速
        rotate.setInterpolator(new LinearInterpolator());
        // Each 0 to 360 degree turn lasts 500 ms, so the animation makes two full turns per
        // second.
        rotate.setDuration(500);
        // 连续次数，INFINITE为无线次
        rotate.setRepeatCount(Animation.INFINITE);
        // 特效结束后是否还原
        rotate.setFillAfter(false);
    }

    @Override
    public void bind(final Message item) {

        //控制时间的显示
        if ( position > 0 ){
            // position is this row's index in the adapter list, and the item at position - 1 is
            // the message shown just above it. The cast throws ClassCastException if mContext is
            // not a ConversationPage.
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
            // The first row has no predecessor to compare with, so it always shows its time.
            mTvSystemContent.setVisibility(View.VISIBLE);
            mTvSystemContent.setText(DateUtils.getTime(item.getSendTime()));
        }
        PGlide.loadImg(mContext, mIvHeader, item.getPortrait());
        // "\'\'" is two apostrophes, so a 5 second clip is shown as 5''.
        mTvSecond.setText(item.getAudioSecond()+"\'\'");

        mAudioBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped bar view is sent along with the action code, so the receiver gets the
                // view that belongs to this row.
                notifyItemAction(1002, mAudioBar);
            }
        });

        mIvHeader.setOnClickListener(v -> {
            notifyItemAction(1007);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.receive_msg_audio_item;
    }
}
