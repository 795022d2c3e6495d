/*
 * Renders a row for a LikeEntity with the sender's name, a sex icon, an avatar, the creation time,
 * a heart-prefixed message and an optional secret block. The constructor binds the view fields
 * through ButterKnife and builds one rounded-corner Fresco hierarchy, which bind later installs on
 * the avatar. Each bind rewrites the views it touches from the given entity and replaces the row
 * click listener. The avatar hierarchy is the only thing that stays from an earlier bind, because
 * once installed it is never removed.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.LikeEntity;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

public class MsgLikeIV extends BindableRelativeLayout<LikeEntity> {

    SimpleDraweeView mIvHeader;
    TextView mTvNickName;
    ImageView mIvSex;
    TextView mTvFloor;
    TextView mTvTime;
    TextView mTvContent;
    TextView mTvSecretContent;
    LinearLayout mLlSecret;

    Context mContext;

    GenericDraweeHierarchy hierarchy;

    public MsgLikeIV(Context context) {
        super(context);
        mContext = context;
        ButterKnife.bind(this);
        // The placeholder is stretched (FIT_XY) until the real image loads, and corners are
        // rounded with radius 8 instead of a full circle; the hierarchy is built once per view and
        // reused across binds.
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams params = new RoundingParams();
        params.setRoundAsCircle(false);
        params.setCornersRadius(8);
        hierarchy.setRoundingParams(params);
    }

    @Override
    public void bind(LikeEntity data) {
        mTvNickName.setText(data.getUserName());
        // An empty sex clears both images. "男" picks the man icons and any other
        // non-empty value picks the women icons.
        if (!StringUtils.isEmpty(data.getUserSex())) {
            if (data.getUserSex().equals("男")) {
                mIvSex.setImageResource(R.mipmap.ic_gender_man);
                mIvHeader.setActualImageResource(R.mipmap.ic_lm_man);
            } else {
                mIvSex.setImageResource(R.mipmap.ic_gender_women);
                mIvHeader.setActualImageResource(R.mipmap.ic_lm_wm);
            }
        } else {
            mIvSex.setImageDrawable(null);
            // The cast picks the String overload of setImageURI, since a bare null would match
            // both it and the Uri overload.
            mIvHeader.setImageURI((String) null);
        }

        // This runs after the sex branch, so a non-empty cover replaces the sex-based default
        // avatar, and an empty cover leaves that default in place. The hierarchy is installed only
        // here, so a row never given a cover keeps the view's own hierarchy.
        if (!StringUtils.isEmpty(data.getUserHeadCover())) {
            mIvHeader.setHierarchy(hierarchy);
            mIvHeader.setImageURI("http://img-cdn.example/" + data.getUserHeadCover() + "?imageView2/1/w/200/h/200");
        }
        // The time view stays hidden, and the formatted creation time goes into the floor view
        // instead.
        mTvTime.setVisibility(GONE);
        // getCreateTime must hold a decimal long; null or non-numeric text makes parseLong throw
        // NumberFormatException and the bind stops here.
        mTvFloor.setText(DateUtils.getTime(Long.parseLong(data.getCreateTime())));
        // The two leading spaces leave room for the icon: the span over index 0 to 1 replaces the
        // first space with the heart drawable, and the second space separates it from the text.
        SpannableString msp = new SpannableString("  "+mContext.getString(R.string.give_you_heart));
        /**
         * 用ImageSpan把文字和图标结合在一起
         */
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_detail_like_sel);
        /**
         * 下面这两句代码一定要加上，否则图标不会显示
         */
        drawable.setBounds(0, 0,
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        //用这个drawable构造一个ImageSpan
        ImageSpan imageSpan = new ImageSpan(drawable);
        //然后将这个ImageSpan设置到SpannableString上
        msp.setSpan(imageSpan, 0, 1, 1);
        mTvContent.setText(msp);

        if (StringUtils.isEmpty(data.getSecretContent())) {
            mLlSecret.setVisibility(GONE);
        } else {
            mLlSecret.setVisibility(VISIBLE);
            mTvSecretContent.setText(data.getSendSecretUserNick()+":"+data.getSecretContent());
        }

        // Each bind replaces any earlier listener, so the row reports event code 1000 through
        // notifyItemAction for whatever entity it last bound.
        setOnClickListener(v -> this.notifyItemAction(1000));
    }

    @Override
    public int getLayoutId() {
        // This is the same layout as ReplayCommentIV, but only a subset of its views is bound
        // here, and the reply button is never looked up.
        return R.layout.replay_comment_item;
    }
}
