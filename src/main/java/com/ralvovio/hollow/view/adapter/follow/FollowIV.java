/*
 * Renders one user row in the follow or fans list, showing a header image, the nickname with an
 * experience-level suffix, the signature and a "more" icon. The constructor binds the views
 * through ButterKnife and builds one Fresco hierarchy, with a placeholder and 8-pixel rounded
 * corners, that bind reuses for every item. bind reads FollowPage.CACHE_type to decide whether the
 * more icon shows. Both clicks go upward through notifyItemAction codes and are not handled here.
 */
package com.ralvovio.hollow.view.adapter.follow;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.common.Navigator;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.utils.ExpUtils;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.view.follow.FollowPage;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

public class FollowIV extends BindableRelativeLayout<UserEntity> {
    @BindView(R.id.iv_header)
    SimpleDraweeView mIvHeader;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    GenericDraweeHierarchy hierarchy;
    Navigator navigator;

    public FollowIV(Context context) {
        super(context);
        // Binding runs before the hierarchy is built, so the @BindView fields are filled before
        // any bind call.
        ButterKnife.bind(this);
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        // Rounding is explicitly not circular, so the header gets square corners with an 8-pixel
        // radius.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8);
        hierarchy.setRoundingParams(roundingParams);
    }


    @Override
    public void bind(UserEntity item) {
        // With an empty cover the header image is cleared, so the placeholder shows.
        if (!StringUtils.isEmpty(item.getHeadCover())) {
            mIvHeader.setHierarchy(hierarchy);
            // The cover key sits between a fixed host prefix and a fixed query suffix, so a key
            // "abc" becomes prefix + "abc" + suffix.
            mIvHeader.setImageURI("http://img.hollow.example/" + item.getHeadCover() + "?imageView2/1/w/200/h/200");
        } else {
            mIvHeader.setHierarchy(hierarchy);
            mIvHeader.setImageURI((String) null);
        }
        String expLv = ExpUtils.expLv(item.getExp());
        // Html.fromHtml is used because the level string from ExpUtils.expLv is appended to the
        // nickname and may carry markup.
        mTvNickName.setText(Html.fromHtml(item.getNickName() + expLv));
        if (!StringUtils.isEmpty(item.getSignature())) {
            mTvTime.setText(item.getSignature());
        } else {
            mTvTime.setText(R.string.no_sign_tip);
        }
        // Only "fans" and "follow" are matched, and a null value would throw in the string switch.
        // Any other value leaves mIvMore with whatever visibility an earlier bind gave this reused
        // view.
        switch (FollowPage.CACHE_type) {
            case "fans":
                mIvMore.setVisibility(View.VISIBLE);
                break;
            case "follow":
                mIvMore.setVisibility(GONE);
                break;
        }
        // The listeners are set again on every bind so that each one reports for the row now
        // shown. Code 1000 is sent for the whole row, and code 1002 is sent with the icon itself
        // as an extra argument.
        setOnClickListener(v -> {
            notifyItemAction(1000);
        });
        mIvMore.setOnClickListener(v -> {
            notifyItemAction(1002, mIvMore);
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.follow_item;
    }
}
