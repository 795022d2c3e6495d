/*
 * Shows one row of the full hot-topic list: a rounded cover image, the topic name, a line with
 * heat and post count, and a hot badge for the leading rows. The constructor binds views and
 * builds one Fresco hierarchy with a placeholder and 8 px corners. bind reapplies that hierarchy
 * to the cover each time before loading an image, then reports a tap as action 1000.
 */
package com.ralvovio.hollow.view.adapter.topic;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

/**
 * 功能：更多热门话题item
 */

public class MoreHotTopicIV extends BindableRelativeLayout<TopicEntity> {
    SimpleDraweeView mSvHeader;
    TextView mTvTopicName;
    TextView mTvHot;
    ImageView mIvHot;
    Context mContext;
    GenericDraweeHierarchy hierarchy;

    public MoreHotTopicIV(Context context) {
        super(context);
        mContext = context;
        ButterKnife.bind(this);
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(8f);
        hierarchy.setRoundingParams(roundingParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.topic_hot_item;
    }

    @Override
    public void bind(final TopicEntity moreHotTopicEntity) {
        // position comes from the base class, and values below 5 show the badge. Both branches set
        // visibility, so a row bound again for another item never keeps the previous item's badge
        // state.
        if (position < 5) {
            mIvHot.setVisibility(VISIBLE);
        } else {
            mIvHot.setVisibility(GONE);
        }
        // A non-empty cover key is loaded from a fixed host prefix plus a size query; for example,
        // "a.jpg" becomes prefix + "a.jpg" + query. Otherwise the bundled ic_topic_cover is shown.
        if (!StringUtils.isEmpty(moreHotTopicEntity.getCover_pic())) {
            mSvHeader.setHierarchy(hierarchy);
            mSvHeader.setImageURI("http://img-host.example/" + moreHotTopicEntity.getCover_pic() + "?imageView2/1/w/200/h/200");
        } else {
            mSvHeader.setHierarchy(hierarchy);
            mSvHeader.setImageResource(R.mipmap.ic_topic_cover);
        }
        String s;
        s = "#" + moreHotTopicEntity.getName() + "#";//话题名称
        // allHot 12 and postCount 3 give "热度12   帖子3", with three spaces between the parts.
        String s1 = "热度" + moreHotTopicEntity.getAllHot() + "   帖子" + moreHotTopicEntity.getPostCount();//热度与帖子数
        mTvTopicName.setText(s);
        mTvHot.setText(s1);
        setOnClickListener(view -> notifyItemAction(1000));

    }

}
