/*
 * Shows one hot topic in FindHotTopicIV's horizontal list: bind wraps the name in hash signs and
 * reports a tap as item action 1000.
 */
package com.ralvovio.hollow.view.adapter.topic;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

/**
 * 功能：热门话题item
 */

public class HotTopicIV extends BindableRelativeLayout<TopicEntity> {
    TextView mTvTopicName;

    public HotTopicIV(Context context) {
        super(context);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hot_topic_item;
    }

    @Override
    public void bind(final TopicEntity topicEntity) {
        // A name of "music" shows as "#music#"; a null name would show "#null#" through string
        // concatenation.
        mTvTopicName.setText("#" + topicEntity.getName() + "#");//话题名称
        setOnClickListener(view -> notifyItemAction(1000));
    }

}
