/*
 * Shows the follow and chat action bar for a user, bound to a Boolean that selects the
 * follow-status text. bind only sets that text and reports taps as action codes, code 1008 for the
 * follow area and 1001 for chat, which leaves the handling to whoever listens for item actions.
 */
package com.ralvovio.hollow.view.adapter.follow;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

public class UserActionIV extends BindableRelativeLayout<Boolean> {
    @BindView(R.id.iv_icon_attentiom)
    ImageView ivIconAttentiom;
    @BindView(R.id.tv_attention_status)
    TextView tvAttentionStatus;
    @BindView(R.id.rl_attention)
    RelativeLayout rlAttention;
    @BindView(R.id.rl_chat)
    RelativeLayout rlChat;

    public UserActionIV(Context context) {
        super(context);
        ButterKnife.bind(this);
    }


    @Override
    public void bind(Boolean item) {
        // The Boolean is unboxed here, so a null item throws NullPointerException. true shows
        // "已关注" and false shows "关注".
        if (item) {
            tvAttentionStatus.setText("已关注");
        }else {
            tvAttentionStatus.setText("关注");
        }
        // The listeners are replaced on each bind, so repeated binds do not stack handlers.
        rlAttention.setOnClickListener(v -> {
            notifyItemAction(1008);
        });
        rlChat.setOnClickListener(v -> {
            notifyItemAction(1001);
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.user_action_item;
    }
}
