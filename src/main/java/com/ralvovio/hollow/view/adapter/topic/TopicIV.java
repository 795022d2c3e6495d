/*
 * Shows one topic row with its plain name and, when the entity allows it, a create button. A tap
 * on the row reports action 1000 and a tap on the button reports 1002, so one adapter listener can
 * tell the two apart.
 */
package com.ralvovio.hollow.view.adapter.topic;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

/**
 * 功能：话题 item
 */

public class TopicIV extends BindableRelativeLayout<TopicEntity> {
    TextView mTvTopicName;
    TextView mCreateTopic;

    public TopicIV(Context context) {
        super(context);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.topic_item;
    }

    @Override
    public void bind(TopicEntity topicEntity) {
        mTvTopicName.setText(topicEntity.getName());
        // Both branches set visibility, so a row bound again for another item does not keep the
        // previous item's button.
        if (topicEntity.isCanCreate()) {
            mCreateTopic.setVisibility(VISIBLE);
        } else {
            mCreateTopic.setVisibility(GONE);
        }
        setOnClickListener(view -> notifyItemAction(1000));
        mCreateTopic.setOnClickListener(view -> notifyItemAction(1002));
    }

}
