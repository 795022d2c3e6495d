/*
 * Renders one user report row: the reported user's avatar, nickname and signature, an optional
 * animated profile image, and the report reason. The constructor binds the views and builds one
 * rounded-corner placeholder hierarchy that every bind applies to the avatar. Each bind fills the
 * views from a UserReport and attaches three click handlers. They raise different item action
 * codes for the row, the profile image and the avatar.
 */
package com.ralvovio.hollow.view.adapter.report;

import android.content.Context;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.common.Navigator;
import com.ralvovio.hollow.entity.UserReport;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

public class UserReportIV extends BindableRelativeLayout<UserReport> {

    TextView mTvReason;
    SimpleDraweeView mIvHeader;
    TextView mTvNickName;
    TextView mTvLabel;
    TextView mTvTime;
    SimpleDraweeView mSvProfile;

    GenericDraweeHierarchy hierarchy;
    /**
     * Rebuilt on each bind that has a profile path, and kept only as the latest controller set on
     * mSvProfile.
     */
    DraweeController draweeController;
    Context mContext;
    Navigator navigator;

    public UserReportIV(Context context) {
        super(context);
        ButterKnife.bind(this);
        this.mContext = context;
        // Requires the context to be a BaseActivity; any other context throws ClassCastException.
        navigator = ((BaseActivity) mContext).navigator;
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        // Keeps corners rounded by the radius below instead of a full circle.
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8);
        hierarchy.setRoundingParams(roundingParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_report_item;
    }

    @Override
    public void bind(UserReport report) {

        mIvHeader.setHierarchy(hierarchy);
        // getPassiveUser() is dereferenced here and below without a check, so every UserReport
        // bound must carry a passive user.
        mIvHeader.setImageURI("http://hollow.example/" + report.getPassiveUser().getHeadCover() + "?imageView2/1/w/200/h/200");

        mTvReason.setText(report.getReason());
        mTvNickName.setText("昵称：" + report.getPassiveUser().getNickName());
        // The signature goes into the time view, under a signature label.
        mTvTime.setText("签名：" + report.getPassiveUser().getSignature());

        if (!StringUtils.isEmpty(report.getPassiveUser().getProfilePath())) {
            String profilePlay = "http://hollow.example/" + report.getPassiveUser().getProfilePath();
                mSvProfile.setVisibility(VISIBLE);
                draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(profilePlay)
                        .setAutoPlayAnimations(true)
                        .setOldController(mSvProfile.getController())
                        .build();
                mSvProfile.setController(draweeController);
        }else {
            mSvProfile.setVisibility(GONE);
        }


        setOnClickListener(view -> notifyItemAction(1000));
        // These child listeners take the taps on the profile image and the avatar, so those areas
        // raise 1017 and 1007 instead of the row's 1000.
        mSvProfile.setOnClickListener(view -> notifyItemAction(1017));
        mIvHeader.setOnClickListener(view -> notifyItemAction(1007));
    }
}
