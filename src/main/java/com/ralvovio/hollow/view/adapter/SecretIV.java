/*
 * Renders one feed item, which is either a native express ad or a user post. For an ad, bind moves
 * the ad view into the ad container and renders it, hiding the post header. For a post, bind fills
 * in the author, time with level, truncated content, counters, sex and label badges, like and
 * comment icons, and a grid of SecretImageIV thumbnails. It also wires clicks to navigation ids
 * through the Navigator shared with the hosting BaseActivity. Every branch sets each view's
 * visibility or image explicitly, because rows are recycled and would otherwise keep state from an
 * earlier item.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ralvovio.hollow.common.line.PicsItemDecoration;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.utils.LevelUtils;
import com.ralvovio.hollow.utils.SpanUtils;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.TimeUtils;
import com.ralvovio.hollow.recycler.adapter.AdapterFactory;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SecretIV extends BindableRelativeLayout<SecretEntity> {
    @BindView(R.id.iv_header)
    SimpleDraweeView mIvHeader;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_look_num)
    TextView mTvLookNum;
    @BindView(R.id.tv_like_num)
    TextView mTvLikeNum;
    @BindView(R.id.tv_common_num)
    TextView mTvCommonNum;
    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.rl_background)
    RelativeLayout mRlBackGround;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.header)
    RelativeLayout mHeader;
    @BindView(R.id.iv_comment)
    ImageView mIvComment;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.express_ad_container)
    ViewGroup mViewGroup;
    @BindView(R.id.rl_header)
    RelativeLayout mRlHeader;
    @BindView(R.id.ll_ad_view)
    LinearLayout mLlAdView;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.iv_hot)
    ImageView mIvHot;


    Context context;
    Navigator navigator;
    /**
     * One rounded-corner hierarchy with a placeholder, built once and applied to the header image
     * whenever a head cover URL is loaded.
     */
    GenericDraweeHierarchy hierarchy;


    public SecretIV(Context context) {
        super(context);
        ButterKnife.bind(this);
        this.context = context;
        // Requires a BaseActivity context; any other context throws ClassCastException.
        navigator = ((BaseActivity) context).navigator;
        mRvPic.setLayoutManager(new GridLayoutManager(this.context, 3));
        mRvPic.addItemDecoration(new PicsItemDecoration(this.context, 3, 2));

        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                // 占位图设置
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        // Rounded corners with radius 8, not a circle.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8);
        hierarchy.setRoundingParams(roundingParams);
    }

    @Override
    public void bind(SecretEntity secret) {
        // An item that carries an ad view is shown as an ad only; none of the post fields below
        // are touched.
        if (secret.getmAdView() != null) {
            mLlAdView.setVisibility(VISIBLE);
            mRlHeader.setVisibility(GONE);
            NativeExpressADView view = (NativeExpressADView) secret.getmAdView();
            // If this ad view is already the container's first child, the row is left as it is and
            // the ad is not rendered again.
            if (mViewGroup.getChildCount() > 0
                    && mViewGroup.getChildAt(0) == view) {
                return;
            }

            if (mViewGroup.getChildCount() > 0) {
                this.mViewGroup.removeAllViews();
            }
            // An Android view can have only one parent. An ad view still attached to another
            // recycled row must be detached first, or addView throws IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            mViewGroup.addView(view);
            view.render();
        } else {

            mLlAdView.setVisibility(GONE);
            mRlHeader.setVisibility(VISIBLE);
            mIvMore.setVisibility(VISIBLE);
            // The level text is built from the user's experience points and appended to the time.
            // It is dropped for the "保密" sex value.
            String level = LevelUtils.getLevel(secret.getUserInfo().getExp());
            mTvNickName.setText(secret.getUserInfo().getNickName());

            if (secret.getUsex().equals("保密")) {
                level = "";
            }

            // The time and level are parsed as HTML, so markup in the level string is styled.
            mTvTime.setText(Html.fromHtml(TimeUtils.formatTime(Long.parseLong(secret.getCreateTime())) + level));

            mTvLocation.setText(secret.getCity());

            String content = secret.getContent();

            // Content of 70 or more characters is cut to its first 70 and followed by the
            // click_look string, and a span is laid over the final seven characters. For example,
            // 100 characters become 70 plus the suffix. Content of exactly 70 characters also gets
            // the suffix, even though nothing is removed.
            if (content.length() >= 70) {
                String look = context.getString(R.string.click_look);
                String tempContent = content.substring(0, 70) + look;
                SpannableString ss = SpanUtils.createSpan(tempContent, tempContent.length() - 7, tempContent.length());
                mTvContent.setText(ss);
            } else {
                mTvContent.setText(secret.getContent());
            }


            // The hot icon needs more than 30 comments: 31 shows it, 30 hides it.
            if (secret.getCommentNum() > 30) {
                mIvHot.setVisibility(VISIBLE);
            } else {
                mIvHot.setVisibility(GONE);
            }

            // The counts are joined with "" to make strings. An int passed to setText would be
            // treated as a string resource id.
            mTvLookNum.setText(secret.getLookNum() + "");
            mTvLikeNum.setText(secret.getLikeNum() + "");
            mTvCommonNum.setText(secret.getCommentNum() + "");

            // "男" selects the man icons. Any other non-empty value except "保密" selects the women
            // icons. The default avatar set here is replaced later if a head cover URL exists.
            if (!StringUtils.isEmpty(secret.getUsex()) && !secret.getUsex().equals("保密")) {
                if (secret.getUsex().equals("男")) {
                    mIvSex.setImageResource(R.mipmap.ic_gender_man);
                    mIvHeader.setActualImageResource(R.mipmap.ic_lm_man);
                } else {
                    mIvSex.setImageResource(R.mipmap.ic_gender_women);
                    mIvHeader.setActualImageResource(R.mipmap.ic_lm_wm);
                }
            } else {
                // Clears the icon a recycled row may still hold.
                mIvSex.setImageDrawable(null);
            }


            // A label is shown only when it is non-empty and the sex is not "保密". The exact text
            // "管理员" gets the admin background and colour.
            if (!StringUtils.isEmpty(secret.getUserInfo().getUserLabel()) && !secret.getUsex().equals("保密")) {
                mTvLabel.setVisibility(VISIBLE);
                mTvLabel.setText(secret.getUserInfo().getUserLabel());
                if (secret.getUserInfo().getUserLabel().equals("管理员")) {
                    mTvLabel.setBackgroundResource(R.drawable.label_admin);
                    mTvLabel.setTextColor(context.getResources().getColor(R.color.label_frame_line_admin));
                } else {
                    mTvLabel.setBackgroundResource(R.drawable.label_other);
                    mTvLabel.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else {
                mTvLabel.setVisibility(GONE);
            }

            // Any non-empty value other than "0" counts as commented.
            if (!StringUtils.isEmpty(secret.getIsComment()) && !secret.getIsComment().equals("0")) {
                mIvComment.setImageResource(R.mipmap.ic_comment_sel);
            } else {
                mIvComment.setImageResource(R.mipmap.ic_comment);
            }
            if (!StringUtils.isEmpty(secret.getUserInfo().getHeadCover())) {
                mIvHeader.setHierarchy(hierarchy);
                mIvHeader.setImageURI("http://images.example/" + secret.getUserInfo().getHeadCover() + "?imageView2/1/w/200/h/200");
            }

            // Same comma split as in ReportInfoIV: "a,b" gives two cells, and a name with no comma
            // gives one.
            List<String> list = new ArrayList();
            if (!StringUtils.isEmpty(secret.getPic())) {
                if (secret.getPic().contains(",")) {
                    String[] postUrls = secret.getPic().split(",");
                    list = Arrays.asList(postUrls);
                } else {
                    list.add(secret.getPic());
                }
                mRvPic.setVisibility(VISIBLE);

                AdapterFactory.create(list).register(String.class, SecretImageIV.class).setCallback((actionId, item, position, view) -> {
                    // Full URLs are rebuilt from the raw picture field on each click, and the
                    // tapped position indexes into them. The list and position are stored before
                    // navigate(1005) is called.
                    List<String> image_list = new ArrayList<>();
                    String[] pics = secret.getPic().split(",");
                    for (int i = 0; i < pics.length; i++) {
                        image_list.add("http://images.example/" + pics[i]);
                    }
                    navigator.content.putStringArrayList("image_list", (ArrayList<String>) image_list);
                    navigator.content.putInt("position", position);
                        navigator.navigate(1005);
                }).into(mRvPic);
            } else {
                mRvPic.setVisibility(GONE);
            }


            // An empty love field leaves the like icon unchanged from the row's previous item.
            if (!StringUtils.isEmpty(secret.getLove())) {
                if (secret.getLove().equals("0")) {
                    mIvLike.setImageResource(R.mipmap.ic_like);
                } else {
                    mIvLike.setImageResource(R.mipmap.ic_like_sel);
                }
            }

            // Runs after the user-info header and nick name are set, so for "保密" the item's own
            // head cover and nick name replace them.
            if (secret.getUsex().equals("保密")) {
                mIvHeader.setImageURI("http://images.example/" + secret.getHeadCover() + "?imageView2/1/w/200/h/200");
                mTvNickName.setText(secret.getuNickName());
            }

            mRlBackGround.setOnClickListener(v -> {
                navigate(1000);
            });

            mIvMore.setOnClickListener(v -> {
                // Passes the more icon along with id 1002.
                navigate(1002, mIvMore);
            });


            mIvHeader.setOnClickListener(v -> {
                // Header clicks do nothing for "保密" items.
                if (!secret.getUsex().equals("保密"))
                    navigate(1007);
            });

            setOnLongClickListener(v -> {
                // Navigates only when the navigator reports 1 for id 1003. It returns true in
                // every case, so the long press is always consumed.
                if (navigator.getId(1003) == 1)
                    navigate(1003);
                return true;
            });
        }
    }


    /**
     * Navigates with id 1004 for a comment click.
     */
    public void onCommentClick(View view) {
        navigate(1004);
    }

    @Override
    public int getLayoutId() {
        return R.layout.secret_item;
    }
}
