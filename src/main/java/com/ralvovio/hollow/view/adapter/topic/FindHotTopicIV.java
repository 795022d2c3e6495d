/*
 * Shows the hot-topic section of the topic finder as one item view holding a nested horizontal
 * list. The constructor binds views and configures that list once; each bind then attaches a new
 * SmartAdapter that turns every TopicEntity in the entity's topic list into a HotTopicIV.
 */
package com.ralvovio.hollow.view.adapter.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.common.line.StaggeredDecoration;
import com.ralvovio.hollow.entity.FindHotTopicEntity;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

/**
 * 功能：发现话题-热门
 */

public class FindHotTopicIV extends BindableRelativeLayout<FindHotTopicEntity> {

    /**
     * Set by ButterKnife.bind and null before that call or after unbind, so the list setup below
     * must come after the bind call.
     */
    RecyclerView mRvHotTopic;
    TextView mTvHot;

    public FindHotTopicIV(Context context) {
        super(context);
        ButterKnife.bind(this);
        // Two spans with horizontal orientation give two rows that scroll sideways; doing this and
        // the decoration here rather than in bind keeps the decoration from being added again on
        // every rebind.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        mRvHotTopic.setLayoutManager(layoutManager);
        mRvHotTopic.addItemDecoration(new StaggeredDecoration(16));
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_topic_item;
    }

    @Override
    public void bind(FindHotTopicEntity findHotTopicEntity) {
        SmartAdapter.items(findHotTopicEntity.getTopicEntityList())
                .map(TopicEntity.class, HotTopicIV.class)
                .listener(new ViewEventListener() {
                    @Override
                    public void onViewEvent(int i, Object o, int i1, View view) {

                    }
                })
                .into(mRvHotTopic);
    }
}
