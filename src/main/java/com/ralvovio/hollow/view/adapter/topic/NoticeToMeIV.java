/*
 * Shows one entry of the @-mention notice list: the sender's avatar, name and gender icon, the
 * send time and the notice text. The constructor binds the views and builds a Fresco hierarchy
 * with a placeholder and 8 px rounded corners. bind reapplies that hierarchy to the avatar, fills
 * each shown field from a NoticePeopleEntity, and reports a tap as action 1000.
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
import com.ralvovio.hollow.entity.NoticePeopleEntity;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

/**
 * 功能：@我 item
 */

public class NoticeToMeIV extends BindableRelativeLayout<NoticePeopleEntity> {
    SimpleDraweeView mIvHeader;
    TextView mTvNickName;
    ImageView mIvSex;
    TextView mTvLabel;
    TextView mTvTime;
    TextView mTvContent;
    GenericDraweeHierarchy hierarchy;


    public NoticeToMeIV(Context context) {
        super(context);
        ButterKnife.bind(this);
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        // setRoundAsCircle(false) keeps a rounded rectangle, so the corner radius on the next line
        // takes effect.
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8f);
        hierarchy.setRoundingParams(roundingParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_to_me_item;
    }

    @Override
    public void bind(NoticePeopleEntity noticePeopleEntity) {
        String time = DateUtils.getTime(noticePeopleEntity.getCreateTime());
        mTvTime.setText(time);
        mTvNickName.setText(noticePeopleEntity.getSendNoticeUserName());
        mIvHeader.setHierarchy(hierarchy);
        // There is no empty check here, so an empty header key still yields prefix + "" + size
        // query.
        mIvHeader.setImageURI("http://img-host.example/" + noticePeopleEntity.getSendNoticeUserHeader() + "?imageView2/1/w/200/h/200");
        // Reset to visible first, because an earlier bind of this same view may have hidden the
        // icon.
        mIvSex.setVisibility(VISIBLE);
        // An empty value or "保密" hides the icon, "男" shows ic_gender_man, and any other value
        // shows ic_gender_women. The emptiness test runs first, so equals is only reached for
        // values that pass it.
        if (StringUtils.isEmpty(noticePeopleEntity.getSendNoticeUserSex())
                || noticePeopleEntity.getSendNoticeUserSex().equals("保密")) {
            mIvSex.setVisibility(GONE);
        } else if (noticePeopleEntity.getSendNoticeUserSex().equals("男")) {
            mIvSex.setImageResource(R.mipmap.ic_gender_man);
        } else {
            mIvSex.setImageResource(R.mipmap.ic_gender_women);
        }
        mTvContent.setText(noticePeopleEntity.getNoticeContent());
        setOnClickListener(view -> notifyItemAction(1000));
    }

}
