/*
 * Renders one feed card from a SecretEntity, either as a native express ad slot or as a post with
 * an author header, truncated rich text, counters and a picture grid. The constructor binds the
 * views, sets up the three-column picture grid and builds a rounded placeholder hierarchy for the
 * avatar. Each call to bind then fills the card from the item and reattaches the click listeners,
 * so it has to run again whenever the card is reused. Post text goes through processContent, which
 * colors the truncation hint and turns mention and topic ranges from JSON into clickable spans
 * that navigate through the activity's Navigator. User gestures are reported as numeric action
 * codes through notifyItemAction.
 */
package com.ralvovio.hollow.view.adapter.secret;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.google.gson.reflect.TypeToken;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.common.Navigator;
import com.ralvovio.hollow.common.line.PicsItemDecoration;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.entity.SpannableEntity;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.hollow.utils.ExpUtils;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.TextStyleUtil;
import com.ralvovio.hollow.widget.shinebutton.ShineButton;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.ralvovio.hollow.widget.textview.SpannableLinkMovementMethod;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 卡片管理
 * 内容，图片，评论数，点赞数量，评论，赞，个人主页
 */
public class SecretIV extends BindableRelativeLayout<SecretEntity> {

    @BindView(R.id.iv_header)
    SimpleDraweeView mIvHeader;//头像
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;//呢称
    @BindView(R.id.tv_time)
    TextView mTvTime;//时间
    @BindView(R.id.tv_content)
    TextView mTvContent;//内容
    @BindView(R.id.tv_look_num)
    TextView mTvLookNum;//查看数量
    @BindView(R.id.tv_like_num)
    TextView mTvLikeNum;//点赞数量
    @BindView(R.id.tv_common_num)
    TextView mTvCommonNum;//评论数量
    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;// 图片
    @BindView(R.id.iv_sex)
    ImageView mIvSex;// 性别
    @BindView(R.id.rl_background)
    RelativeLayout mRlBackGround;// 背景
    @BindView(R.id.btn_shine)
    ShineButton mShineButton;// 爱心动画
    @BindView(R.id.header)
    RelativeLayout mHeader;// 头部
    @BindView(R.id.iv_comment)
    ImageView mIvComment;// 评论
    @BindView(R.id.iv_more)
    ImageView mIvMore;// 更多
    @BindView(R.id.tv_location)
    TextView mTvLocation;// 位置
    @BindView(R.id.express_ad_container)
    ViewGroup mViewGroup;//广告模板view
    @BindView(R.id.rl_header)
    RelativeLayout mRlHeader;//发布用户信息模板
    @BindView(R.id.ll_ad_view)
    LinearLayout mLlAdView;//广告模板
    @BindView(R.id.tv_label)
    TextView mTvLabel;//标签
    @BindView(R.id.iv_hot)
    ImageView mIvHot;//热门
    @BindView(R.id.ll_background)
    LinearLayout mLlBackGround;//点击背景
    @BindView(R.id.ll_like)
    LinearLayout mLlLike;// 点赞区域
    /**
     * Context the card was created with; it is passed to every navigation call and used to read
     * string and color resources.
     */
    Context mContext;
    /**
     * Navigator taken from the hosting BaseActivity, shared by the photo viewer, profile and topic
     * click handlers.
     */
    Navigator navigator;
    /**
     * Placeholder hierarchy with 8-pixel rounded corners, built once per card and installed on the
     * avatar only when the author has a cover image.
     */
    GenericDraweeHierarchy hierarchy;

    public SecretIV(Context context) {
        super(context);
        // ButterKnife.bind runs right after super(context), so the layout named by getLayoutId
        // must already be in place for the bound fields to be found.
        ButterKnife.bind(this);
        mContext = context;
        // The cast requires the card to be created with a BaseActivity context; any other context
        // throws ClassCastException here.
        navigator = ((BaseActivity) mContext).navigator;
        // Pictures are laid out three per row, and the item decoration is given the same column
        // count.
        mRvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvPic.addItemDecoration(new PicsItemDecoration(mContext, 3, 2));
        hierarchy =
                new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(R.mipmap.ic_placeholder)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .build();
        RoundingParams params = new RoundingParams();
        params.setCornersRadius(8f);
        hierarchy.setRoundingParams(params);
    }

    @Override
    public void bind(SecretEntity item) {
        // A non-null ad view turns the card into an ad slot: the ad container is shown, the author
        // header is hidden, and none of the post fields below are touched.
        if (item.getmAdView() != null) {
            mLlAdView.setVisibility(VISIBLE);
            mRlHeader.setVisibility(GONE);
            final NativeExpressADView adView = (NativeExpressADView) item.getmAdView();
            // When the container already holds this exact ad view, bind returns early so the ad is
            // neither re-attached nor rendered again.
            if (mViewGroup.getChildCount() > 0 && mViewGroup.getChildAt(0) == adView) {
                return;
            }
            if (mViewGroup.getChildCount() > 0) {
                mViewGroup.removeAllViews();
            }
            // An Android view can have only one parent, so an ad still attached to another
            // recycled card is detached first; otherwise addView would throw
            // IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            mViewGroup.addView(adView);
            adView.render();
        } else {
            // Post branch: first undo any ad-slot visibility left behind on this recycled card.
            mLlAdView.setVisibility(GONE);
            mRlHeader.setVisibility(VISIBLE);
            mIvMore.setVisibility(VISIBLE);

            // The level text is appended after the time and parsed as HTML. It is blanked when the
            // author's sex is "保密", which hides the level for such authors.
            String exp = ExpUtils.expLv(item.getUserInfo().getExp());
            mTvNickName.setText(item.getUserInfo().getNickName());
            if (!StringUtils.isEmpty(item.getUsex()) && item.getUsex().equals("保密")) {
                exp = "";
            }
            // Time plus level is shown when the load type is empty or "complex", or when the
            // author is "保密". Any other load type shows the author's signature instead, and a
            // fixed text when the signature is empty.
            if (StringUtils.isEmpty(item.getLoadType()) || item.getLoadType().equals("complex")
                    || "保密".equals(item.getUsex())) {
                // createTime is parsed as a long, so a non-numeric value throws
                // NumberFormatException here.
                mTvTime.setText(Html.fromHtml(DateUtils.getTime(Long.parseLong(item.getCreateTime())) +
                        exp));
            } else {
                if (!StringUtils.isEmpty(item.getUserInfo().getSignature())) {
                    mTvTime.setText(item.getUserInfo().getSignature());
                } else {
                    mTvTime.setText("这个人有点懒哦_(:з」∠)_");
                }

            }
            mTvLocation.setText(item.getCity());

            String content = item.getContent();
            // Content of 70 characters or more is cut to its first 70 and followed by the
            // click-to-read hint. For example, a 100-character post becomes 70 characters plus the
            // hint, and processContent colors that tail.
            if (content.length() >= 70) {
                content = content.substring(0, 70);
                content = content + mContext.getString(R.string.click_look);
            }
            final SpannableString processContent = processContent(content, item.getFindPeople(),
                    item.getTopicInfo());
            mTvContent.setText(processContent);
            // The link movement method is what lets the ClickableSpans receive taps. The flags
            // below are reset afterwards because setMovementMethod makes the TextView focusable
            // and clickable.
            mTvContent.setMovementMethod(SpannableLinkMovementMethod.getInstance());
            mTvContent.setFocusable(false);
            mTvContent.setClickable(false);
            mTvContent.setLongClickable(false);
            // The hot badge appears only above 30 comments: 31 shows it, 30 hides it.
            if (item.getCommentNum() > 30) {
                mIvHot.setVisibility(VISIBLE);
            } else {
                mIvHot.setVisibility(GONE);
            }
            // Counts are concatenated into strings because setText(int) would treat the number as
            // a string resource id.
            mTvLookNum.setText(item.getLookNum() + "");
            mTvLikeNum.setText(item.getLikeNum() + "");
            mTvCommonNum.setText(item.getCommentNum() + "");
            // The sex icon and a default avatar are chosen only for a non-empty sex other than
            // "保密". "男" picks the man pair and any other value picks the women pair; the default
            // avatar is replaced later if a cover URL is set.
            if (!StringUtils.isEmpty(item.getUsex()) && !item.getUsex().equals("保密")) {
                mIvSex.setVisibility(VISIBLE);
                if (item.getUsex().equals("男")) {
                    mIvSex.setImageResource(R.mipmap.ic_gender_man);
                    mIvHeader.setActualImageResource(R.mipmap.ic_lm_man);
                } else {
                    mIvSex.setImageResource(R.mipmap.ic_gender_women);
                    mIvHeader.setActualImageResource(R.mipmap.ic_lm_wm);
                }
            } else {
                mIvSex.setVisibility(GONE);
            }

            // The label is hidden for "保密" authors. The value "管理员" gets the admin background and
            // text color, and any other label gets the generic style.
            if (!StringUtils.isEmpty(item.getUserInfo().getUserLabel()) && !"保密".equals
                    (item.getUsex())) {
                mTvLabel.setVisibility(VISIBLE);
                mTvLabel.setText(item.getUserInfo().getUserLabel());
                if (item.getUserInfo().getUserLabel().equals("管理员")) {
                    mTvLabel.setBackgroundResource(R.drawable.label_admin);
                    mTvLabel.setTextColor(mContext.getResources().getColor(R.color.label_frame_line_admin));
                } else {
                    mTvLabel.setBackgroundResource(R.drawable.label_other);
                    mTvLabel.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else {
                mTvLabel.setVisibility(GONE);
            }

            if (StringUtils.isEmpty(item.getIsComment()) || item.getIsComment().equals("0")) {
                mIvComment.setImageResource(R.mipmap.ic_post_comment_gray);
            } else {
                mIvComment.setImageResource(R.mipmap.ic_post_comment_gray);
            }
            // The avatar is fetched only when the account has a cover, as a 200×200 thumbnail.
            if (!StringUtils.isEmpty(item.getUserInfo().getHeadCover())) {
                // The rounded placeholder hierarchy is installed before the URI is set, so the
                // thumbnail loads into it.
                mIvHeader.setHierarchy(hierarchy);
                mIvHeader.setImageURI("http://img.example/" + item.getUserInfo().getHeadCover() +
                        "?imageView2/1/w/200/h/200");
            }
            // pic is a comma-separated list of image names: "a.jpg,b.gif" yields two entries, and
            // a value without commas is a single entry. Arrays.asList returns a fixed-size list,
            // which is only read below.
            List<String> imgs = new ArrayList();
            if (!StringUtils.isEmpty(item.getPic())) {
                if (item.getPic().contains(",")) {
                    String[] split = item.getPic().split(",");
                    imgs = Arrays.asList(split);
                } else {
                    imgs.add(item.getPic());
                }

                mRvPic.setVisibility(VISIBLE);

                // finalImgs holds one full URL per name, in the same order, so the tapped grid
                // position indexes it directly in the photo viewer.
                final List<String> finalImgs = new ArrayList<>();


                for (int i = 0; i < imgs.size(); i++) {
                    // Names containing "gif" anywhere get the 200×200 thumbnail suffix; all other
                    // names get the bare URL.
                    if (imgs.get(i).contains("gif")){
                        finalImgs.add("http://img.example/" + imgs.get(i) + "?imageView2/1/w/200/h/200");
                    }else {
                        finalImgs.add("http://img.example/" + imgs.get(i));
                    }
                }

                // The grid adapter receives the bare names because SecretImageIV builds its own
                // thumbnail URL. Any event from a cell opens the photo viewer at that cell's
                // position, and the cast holds because finalImgs is created as an ArrayList.
                SmartAdapter.items(imgs)
                        .map(String.class, SecretImageIV.class)
                        .listener(new ViewEventListener() {
                            @Override
                            public void onViewEvent(int eventType, Object itemObject, int
                                    position, View view) {
                                navigator.navigateToPhotoView(mContext, position, (ArrayList<String>)
                                        finalImgs);
                            }
                        })
                        .into(mRvPic);
            } else {
                mRvPic.setVisibility(GONE);
            }

            // "0" means not liked, and any other non-empty value checks the like button; an empty
            // value leaves the button's current state unchanged.
            if (!StringUtils.isEmpty(item.getLove())) {
                if (item.getLove().equals("0")) {
                    mShineButton.setChecked(false);
                } else {
                    mShineButton.setChecked(true);
                }
            }
            // 保密用户显示发布时的头像和昵称
            if ("保密".equals(item.getUsex())) {
                mIvHeader.setImageURI("http://img.example/" + item.getHeadCover() + "?imageView2/1/w/200/h/200");
                mTvNickName.setText(item.getuNickName());
            }

            //条目点击
            mRlBackGround.setOnClickListener(v -> notifyItemAction(1000));
            // Listeners are reassigned on every post bind. The lambdas capture no item data and
            // only report this card's action code: 1000 for the body, 1002 with the view for more,
            // 1007 for the avatar.
            mLlBackGround.setOnClickListener(v -> notifyItemAction(1000));
            setOnClickListener(v -> notifyItemAction(1000));
            //更多点击
            mIvMore.setOnClickListener(v -> notifyItemAction(1002, mIvMore));
            //头像点击
            mIvHeader.setOnClickListener(v -> notifyItemAction(1007));
            // Returning true consumes the long press, so no click is reported after it; the press
            // itself is reported through onItemLongClick.
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onItemLongClick(view);
                    return true;
                }
            });
            // Each toggle of the like button, in either direction, reports code 1015; the new
            // checked state is not passed along.
            mShineButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(View view, boolean checked) {
                    notifyItemAction(1015);
                }
            });


        }

    }

    /**
     * Reports action code 1004 for a long press on the card.
     */
    public void onItemLongClick(View view) {
        notifyItemAction(1004);
    }

    /**
     * Builds the styled content. It colors the last seven characters when the text exceeds 70
     * characters, then adds clickable spans for each range in people and topic, which are both
     * JSON arrays of SpannableEntity. Ranges starting at 70 or later are dropped, and ranges
     * ending at 70 or later are cut to end at 70, which matches the truncation done in bind.
     */
    public SpannableString processContent(String text, String people, String topic) {
        SpannableString spannableString = new SpannableString(text);
        // 截断后的内容末尾提示文字着色
        if (text.length() > 70)
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#039be5")),
                    text.length() - 7, text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds SpannableEntity objects for both JSON inputs.
        Type type = new TypeToken<List<SpannableEntity>>() {
        }.getType();
        if (!StringUtils.isEmpty(people)) {
            // Malformed JSON makes Gson throw here; null or empty results are skipped.
            List<SpannableEntity> jsonData = TextStyleUtil.getGson().fromJson(people, type);
            if (jsonData != null && jsonData.size() > 0) {
                for (SpannableEntity peopleItem : jsonData) {
                    if(peopleItem.getStartIndex()<70) {
                        if (peopleItem.getEndIndex()<70){
                            // Ranges past the text length are skipped because setSpan throws
                            // IndexOutOfBoundsException for them. For example, a mention at 10..15
                            // in a 12-character text is dropped.
                            if (peopleItem.getEndIndex() > text.length() || peopleItem.getStartIndex() > text
                                    .length()) {
                                continue;
                            }
                            spannableString.setSpan(new ClickableSpan() {
                                                        @Override
                                                        public void onClick(View widget) {
                                                            Log.i("spannableString", "-------------");

                                                            // Only the uid is filled in, and the profile page is
                                                            // opened with that partial UserEntity.
                                                            UserEntity userEntity = new UserEntity();
                                                            userEntity.setUid(peopleItem.getId());
                                                            navigator.toOtherHomePage(mContext, userEntity);

                                                        }

                                                        @Override
                                                        public void updateDrawState(TextPaint ds) {
                                                            // Mentions and topics are drawn in a fixed link
                                                            // color, without the default underline.
                                                            super.updateDrawState(ds);
                                                            ds.setColor(Color.parseColor("#039be5"));
                                                            ds.setUnderlineText(false);
                                                        }
                                                    },

                                    peopleItem.getStartIndex(), peopleItem.getEndIndex(),
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }else {
                            // A range reaching 70 or beyond is clamped to end at 70, so the text
                            // must be at least 70 characters long. For example, start 65 and end
                            // 80 on a 77-character text become 65..70.
                            if (70 > text.length() || peopleItem.getStartIndex() > text.length()) {
                                continue;
                            }
                            spannableString.setSpan(new ClickableSpan() {
                                                        @Override
                                                        public void onClick(View widget) {
                                                            Log.i("spannableString", "-------------");

                                                            UserEntity userEntity = new UserEntity();
                                                            userEntity.setUid(peopleItem.getId());
                                                            navigator.toOtherHomePage(mContext, userEntity);

                                                        }

                                                        @Override
                                                        public void updateDrawState(TextPaint ds) {
                                                            super.updateDrawState(ds);
                                                            ds.setColor(Color.parseColor("#039be5"));
                                                            ds.setUnderlineText(false);
                                                        }
                                                    },

                                    peopleItem.getStartIndex(), 70,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        }

        if (!StringUtils.isEmpty(topic)) {
            // Topics follow the same range rules as mentions, but a tap passes the parsed entity
            // itself to the topic page.
            List<SpannableEntity> jsonData = TextStyleUtil.getGson().fromJson(topic, type);
            if (jsonData != null && jsonData.size() > 0) {
                for (SpannableEntity entity : jsonData) {
                    if (entity.getStartIndex()<70) {
                        if (entity.getEndIndex() < 70) {
                            if (entity.getEndIndex() > text.length() || entity.getStartIndex() > text
                                    .length()) {
                                continue;
                            }
                            spannableString.setSpan(new ClickableSpan() {
                                                        @Override
                                                        public void onClick(View widget) {
                                                            Log.i("spannableString", "-------------");
                                                            navigator.toTopicPage(mContext, entity);
                                                        }

                                                        @Override
                                                        public void updateDrawState(TextPaint ds) {
                                                            super.updateDrawState(ds);
                                                            ds.setColor(Color.parseColor("#039be5"));
                                                            ds.setUnderlineText(false);
                                                        }
                                                    }, entity.getStartIndex(),
                                    entity.getEndIndex(),
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else {
                            if (70 > text.length() || entity.getStartIndex() > text.length()) {
                                continue;
                            }
                            spannableString.setSpan(new ClickableSpan() {
                                                        @Override
                                                        public void onClick(View widget) {
                                                            Log.i("spannableString", "-------------");
                                                            navigator.toTopicPage(mContext, entity);
                                                        }

                                                        @Override
                                                        public void updateDrawState(TextPaint ds) {
                                                            super.updateDrawState(ds);
                                                            ds.setColor(Color.parseColor("#039be5"));
                                                            ds.setUnderlineText(false);
                                                        }
                                                    }, entity.getStartIndex(),
                                    70,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        }

        return spannableString;
    }

    @Override
    public int getLayoutId() {
        // Layout for the post card; it holds both the ad container and the author header that bind
        // toggles.
        return R.layout.secret_item;
    }
}
