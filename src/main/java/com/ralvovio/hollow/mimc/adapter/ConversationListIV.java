/*
 * Renders one row of a conversation list from a ConversationListEntity. The constructor looks up
 * the child views, and bind fills them with the other party's portrait, name, last content,
 * formatted timestamp and unread count. Taps and long presses are not handled here; they are
 * passed on through notifyItemAction with a numeric code.
 */
package com.ralvovio.hollow.mimc.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeFrameLayout;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.im.pluto.util.PGlide;

public class ConversationListIV extends BindableRelativeLayout<ConversationListEntity> {
    Context mContext;
    private ImageView mIvHeader;
    private TextView  mTvName;
    private TextView  mTvContent;
    private TextView  mTvTime;
    private TextView  mTvUnRead;
    private BGABadgeFrameLayout mUnreadNum;

    public ConversationListIV(Context context) {
        super(context);

        mContext = context;

        // These lookups find views only if the superclass constructor has already attached the
        // layout returned by getLayoutId.
        mIvHeader    = findViewById(R.id.iv_header);
        mTvName      = findViewById(R.id.tv_name);
        mTvContent   = findViewById(R.id.tv_content);
        mTvTime      = findViewById(R.id.tv_time);
        mTvUnRead    = findViewById(R.id.tv_unread_count);
        mUnreadNum   = findViewById(R.id.msg_badgeView);
    }

    @Override
    public void bind(ConversationListEntity item) {
        PGlide.loadImg(mContext, mIvHeader, item.getFromPortrait());
        mTvName.setText(item.getFromName());
        mTvContent.setText(item.getContent());
        mTvTime.setText(DateUtils.getTime(item.getTimestamp()));
        mTvUnRead.setText(String.valueOf(item.getUnReadAmount()));

        // The badge appears only for a positive count, and zero or a negative count hides it. The
        // tv_unread_count text above is set unconditionally, so it shows the raw number, for
        // example "0".
        if ( item.getUnReadAmount() > 0 ){
            mUnreadNum.showTextBadge(""+item.getUnReadAmount());
        } else {
            mUnreadNum.hiddenBadge();
        }

        setOnClickListener(v->notifyItemAction(1000));
        // Returning true consumes the long press, so a long press does not also fire the click
        // listener set just above.
        setOnLongClickListener(v ->{
            notifyItemAction(1003);
            return true;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.conversation_item;
    }
}
