/*
 * Renders one report as a list row: the reporter's avatar, nickname and gender icon, then the
 * report text, a type label, the reason and a three-column grid of attached pictures. The
 * constructor binds the child views, sets up the grid and builds one rounded placeholder
 * hierarchy. Each bind fills the views from a Report and reuses that hierarchy for every avatar.
 * Tapping a picture opens a photo viewer over all of the report's pictures, and tapping the row
 * raises item action 1000.
 */
package com.ralvovio.hollow.view.adapter.report;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.common.Navigator;
import com.ralvovio.hollow.common.line.PicsItemDecoration;
import com.ralvovio.hollow.entity.Report;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.view.adapter.secret.SecretImageIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportInfoIV extends BindableRelativeLayout<Report> {
    TextView mTvContent;
    TextView mTvType;
    TextView mTvReason;
    RecyclerView mRv;
    TextView mTvNickName;
    SimpleDraweeView mIvHeader;
    ImageView mIvSex;

    /**
     * Built once per row view and reapplied to the avatar on each bind that has a head cover.
     */
    GenericDraweeHierarchy hierarchy;
    Context mContext;
    Navigator navigator;

    public ReportInfoIV(Context context) {
        super(context);
        // Must run before mRv is touched below, since the view fields stay null until the binding
        // fills them.
        ButterKnife.bind(this);
        this.mContext = context;
        // The context must be a BaseActivity; any other context throws ClassCastException here.
        navigator = ((BaseActivity) mContext).navigator;
        mRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRv.addItemDecoration(new PicsItemDecoration(mContext,3,2));
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        // Fresco takes this radius in pixels, so the corners stay 8 px whatever the screen
        // density.
        roundingParams.setCornersRadius(8);
        hierarchy.setRoundingParams(roundingParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.report_info_item;
    }

    @Override
    public void bind(Report report) {
        // With no reporter, this whole block is skipped and the avatar, nickname and gender views
        // keep what they last showed.
        if (report.getCoveReportUid() != null) {
            if (!TextUtils.isEmpty(report.getCoveReportUid().getNickName())) {
                mTvNickName.setText(report.getCoveReportUid().getNickName());
            }

            if (!StringUtils.isEmpty(report.getCoveReportUid().getHeadCover())) {
                mIvHeader.setHierarchy(hierarchy);
                mIvHeader.setImageURI("http://hollow.example/" + report.getCoveReportUid().getHeadCover() + "?imageView2/1/w/200/h/200");
            } else {
                // Clears any earlier image so a reused row does not keep another reporter's
                // avatar.
                mIvHeader.setImageURI((String) null);
            }

            if (!StringUtils.isEmpty(report.getCoveReportUid().getSex())) {
                mIvSex.setVisibility(VISIBLE);
                // Only an exact match with this literal picks the man icon; any other non-empty
                // value shows the women icon.
                if (report.getCoveReportUid().getSex().equals("男")) {
                    mIvSex.setImageResource(R.mipmap.ic_gender_man);
                } else {
                    mIvSex.setImageResource(R.mipmap.ic_gender_women);
                }
            } else {
                mIvSex.setVisibility(GONE);
            }
        }

        mTvContent.setText("举报内容：" + report.getContent());
        String type = "";
        // Values other than 1, 2 and 3 match no case and leave type empty, so only the label
        // prefix is shown.
        switch (Integer.valueOf(report.getReportType())) {
            case 1:
                type = "秘密";
                break;
            case 2:
                type = "评论";
                break;
            case 3:
                type = "私信";
                break;
        }
        mTvType.setText("举报类型：" + type);
        mTvReason.setText("举报原由：" + report.getReason());
        List<String> imgs = new ArrayList<>();
        if (!StringUtils.isEmpty(report.getPicUrl())) {
            // Example: "a.jpg,b.jpg" gives [a.jpg, b.jpg]. String.split drops trailing empty
            // parts, so "a.jpg," gives just [a.jpg].
            if(report.getPicUrl().contains(",")){
                String[] list = report.getPicUrl().split(",");
                imgs = Arrays.asList(list);
            }else {
                imgs.add(report.getPicUrl());
            }

            mRv.setVisibility(VISIBLE);
            // Holds full URLs in the same order as imgs, so the tapped itemPosition indexes the
            // matching picture. Being an ArrayList, it also passes the cast in the listener.
            final List<String> finalImgs = new ArrayList<>();
            for(int i = 0;i< imgs.size();i++){
                finalImgs.add("http://hollow.example/" + imgs.get(i));
            }
            // The grid items get the bare paths, while the viewer receives the prefixed URLs built
            // above.
            SmartAdapter.items(imgs)
                    .map(String.class, SecretImageIV.class)
                    .listener(new ViewEventListener() {
                        @Override
                        public void onViewEvent(int eventCode, Object data, int itemPosition, View view) {
                            navigator.navigateToPhotoView(mContext, itemPosition, (ArrayList<String>) finalImgs);
                        }
                    })
                    .into(mRv);
        } else {
            mRv.setVisibility(GONE);
        }

        // Set again on every bind, replacing the listener from the previous item.
        setOnClickListener(view -> notifyItemAction(1000));
    }
}
