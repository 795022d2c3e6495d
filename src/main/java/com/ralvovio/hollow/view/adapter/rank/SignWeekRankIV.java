/*
 * Renders one row of the weekly sign-in ranking from a WeekRankEntity that wraps a UserEntity. The
 * user supplies the gender icon, header, nickname and signature, and the entity supplies the day
 * count. The rank marker comes from the inherited position field, with medals for the top three
 * and a one-based number for the others. Navigator comes from the hosting BaseActivity and opens
 * the user's home page on tap. The row reuses rank_user_exp_item, the same layout as the
 * experience ranking.
 */
package com.ralvovio.hollow.view.adapter.rank;

import android.content.Context;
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
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.common.Navigator;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.entity.WeekRankEntity;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

public class SignWeekRankIV extends BindableRelativeLayout<WeekRankEntity> {
    @BindView(R.id.iv_header)
    SimpleDraweeView mIvHeader;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_exp)
    TextView mTvExp;
    @BindView(R.id.iv_rank_icon)
    ImageView mIvRank;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    GenericDraweeHierarchy hierarchy;
    Navigator navigator;
    Context mContext;
    public SignWeekRankIV(Context context) {
        super(context);
        ButterKnife.bind(this);
        this.mContext = context;
        // The context must be a BaseActivity, or this cast throws during construction.
        navigator = ((BaseActivity) context).navigator;
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(8);
        hierarchy.setRoundingParams(roundingParams);
    }
    @Override
    public void bind(WeekRankEntity item) {
               UserEntity user=item.getUser();
                  // An empty sex is treated like "男" and gets the man icon and header. Any other
                  // non-empty value gets the women's pair. isEmpty is checked first, so equals
                  // runs only on a non-empty value.
                  if (StringUtils.isEmpty(user.getSex()) || user.getSex().equals("男")) {
                   mIvSex.setImageResource(R.mipmap.ic_gender_man);
                   mIvHeader.setActualImageResource(R.mipmap.ic_lm_man);
                       } else {
                   mIvSex.setImageResource(R.mipmap.ic_gender_women);
                   mIvHeader.setActualImageResource(R.mipmap.ic_lm_wm);
                              }
                     // The shared hierarchy is set before the URL so the placeholder and 8-pixel
                     // corners apply to this load.
                     mIvHeader.setHierarchy(hierarchy);
                     mIvHeader.setImageURI("http://img.hollow.example/"
                              + user.getHeadCover() + "?imageView2/1/w/200/h/200");
                   mTvNickName.setText(user.getNickName());
                     mTvTime.setText(user.getSignature());
                   //排名处理-前三进行特殊处理
                  if(position==0){
                      mIvRank.setVisibility(View.VISIBLE);
                      mTvRank.setVisibility(View.GONE);
                      mIvRank.setImageResource(R.mipmap.frist_icon);
                  }else if(position==1){
                      mIvRank.setVisibility(View.VISIBLE);
                      mTvRank.setVisibility(View.GONE);
                      mIvRank.setImageResource(R.mipmap.two_icon);
                  }else if(position==2){
                      mIvRank.setVisibility(View.VISIBLE);
                      mTvRank.setVisibility(View.GONE);
                      mIvRank.setImageResource(R.mipmap.three_icon);
                  }else{
                      mIvRank.setVisibility(View.GONE);
                      mTvRank.setVisibility(View.VISIBLE);
                      mTvRank.setText(String.valueOf(position+1));
                  }
               //排名文字颜色处理
              if(position<3) {
                   mTvExp.setTextColor(mContext.getResources().getColor(R.color.red650));
               }else{
                   mTvExp.setTextColor(mContext.getResources().getColor(R.color.text_black_7a));
                  }
               // Only type "continuous" shows the consecutive count, so signDays 5 gives "连签5天".
               // Every other type shows allSignDays, so 30 gives "总签30天". getType() must be
               // non-null.
               if (item.getType().equals("continuous")) {
                   mTvExp.setText("连签" + item.getSignDays() + "天");
                     }else{
                   mTvExp.setText("总签" + item.getAllSignDays() + "天");
                  }
               // The listener captures this row's user, so each rebind points the click at the
               // current user.
               setOnClickListener(v -> {
            navigator.toOtherHomePage(mContext,user);
                  });
           }
    @Override
    public int getLayoutId() {
        return R.layout.rank_user_exp_item;
    }
}
