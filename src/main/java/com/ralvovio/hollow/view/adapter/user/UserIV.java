/*
 * Renders one user row in a list: the constructor binds the child views and builds one rounded
 * image hierarchy with a placeholder. bind(UserEntity) then fills every field from the entity each
 * time the row is reused. It picks the gender icon and a default avatar, a status line, and the
 * remote avatar, and installs the shared hierarchy before loading that avatar. A click on the row
 * reports action code 1000 through notifyItemAction.
 */
package com.ralvovio.hollow.view.adapter.user;

import android.content.Context;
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
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

public class UserIV extends BindableRelativeLayout<UserEntity>{

    @BindView(R.id.iv_header)
    SimpleDraweeView mIvHeader;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;

    @BindView(R.id.tv_status)
    TextView mTvStatus;

    Context mContext;

    @BindView(R.id.tv_online_status)
    TextView mTvOnlineStatus;

    GenericDraweeHierarchy hierarchy;

    public UserIV(Context context) {
        super(context);
        // Fields marked @BindView stay null until this call, so no code above it may touch them.
        ButterKnife.bind(this);
        mContext = context;
        // Built once per row view and reused on every bind; FIT_XY stretches the placeholder to
        // fill the avatar bounds.
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();

        RoundingParams params = new RoundingParams();
        // RoundingParams takes the radius in pixels, so 8f is not scaled by screen density.
        params.setCornersRadius(8f);
        hierarchy.setRoundingParams(params);
    }

    @Override
    public void bind(UserEntity entity) {
        // OpenAppTime goes through the same DateUtils formatter used for the unlock time below.
        mTvOnlineStatus.setText("上次在线时间："+ DateUtils.getDateToString(entity.getOpenAppTime()));
        // Any sex value other than the literal "男" takes the else branch. The default avatar set
        // here shows until the image URI load further down replaces it.
        if (entity.getSex().equals("男")) {
            mIvSex.setImageResource(R.mipmap.ic_gender_man);
            mIvHeader.setActualImageResource(R.mipmap.ic_lm_man);
        } else {
            mIvSex.setImageResource(R.mipmap.ic_gender_women);
            mIvHeader.setActualImageResource(R.mipmap.ic_lm_wm);
        }

        // Only codes 5 and 4 get their own text; every other code, including 0 or unknown values,
        // falls to default.
        switch (entity.getUserStatus()){

            case 5:
                mTvStatus.setText("用户状态：永封");
                break;
            case 4:
                String unlockTime = DateUtils.getDateToString(entity.getUnlockTime());
                mTvStatus.setText("用户状态：禁言。解封时间为："+unlockTime);
                break;
            default:
                mTvStatus.setText("用户状态：正常");
                break;
        }
        // Set again on every bind, so a recycled view keeps the rounding and placeholder before
        // the new URI loads.
        mIvHeader.setHierarchy(hierarchy);
        // HeadCover is appended to a fixed CDN prefix, and the query string asks for a 200 by 200
        // thumbnail.
        mIvHeader.setImageURI("http://cdn.example/" + entity.getHeadCover() + "?imageView2/1/w/200/h/200");

        mTvNickName.setText(entity.getNickName());
        mTvTime.setText(entity.getSignature());
        // Each bind replaces the previous listener. The adapter's listener receives 1000 as the
        // event code.
        setOnClickListener(view -> {
            notifyItemAction(1000);
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.user_info_layout;
    }
}
