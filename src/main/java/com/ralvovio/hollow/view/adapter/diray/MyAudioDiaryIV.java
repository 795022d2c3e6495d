/*
 * Fills one audio-post row from a SecretEntity. The constructor binds the child views and keeps
 * the audio panel's starting background. bind then writes the status line, the time or signature
 * line, the truncated text with tappable mention and topic spans, the play length, the counters,
 * the hot badge, the gender-based audio background and the like icon. processContent builds the
 * styled text that bind shows, parsing the mention and topic JSON into SpannableEntity lists. Taps
 * on the row, audio panel, like area and more button go to notifyItemAction with a fixed code
 * each, while span taps call the Navigator directly.
 */
package com.ralvovio.hollow.view.adapter.diray;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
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
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.ralvovio.hollow.widget.textview.SpannableLinkMovementMethod;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 我的秘密列表
 */

public class MyAudioDiaryIV extends BindableRelativeLayout<SecretEntity> {
    @BindView(R.id.tv_time)
    TextView mTvTime;//时间
    @BindView(R.id.tv_content)
    TextView mTvContent;//文字内容
    @BindView(R.id.tv_look_num)
    TextView mTvLookNum;//浏览次数
    @BindView(R.id.tv_like_num)
    TextView mTvLikeNum;//点赞数
    @BindView(R.id.tv_common_num)
    TextView mTvCommonNum;//评论数
    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;//多图流
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.iv_comment)
    ImageView mIvComment;
    @BindView(R.id.tv_play_time)
    TextView mTvPlayTime;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.rl_header)
    RelativeLayout mRlHeader;
    @BindView(R.id.iv_hot)
    ImageView mIvHot;
    @BindView(R.id.rl_audio)
    RelativeLayout mRlAudio;
    @BindView(R.id.ll_like)
    LinearLayout mLlLike;
    @BindView(R.id.tv_content_status)
    TextView mTvContentStatus;

    Context mContext;
    GenericDraweeHierarchy hierarchy;
    /**
     * The audio panel's background exactly as the layout declared it, kept so a later bind can put
     * it back after an earlier bind replaced it with a gender drawable.
     */
    private Drawable mAudioDefaultBg;

    /**
     * Taken from the host activity and used only by the click handlers of the mention and topic
     * spans.
     */
    Navigator navigator;

    public MyAudioDiaryIV(Context context) {
        super(context);
        // Binding must come first, because every following line reads the bound fields.
        ButterKnife.bind(this);
        // Captured before any bind call can change it, so it is the layout's own drawable.
        mAudioDefaultBg = mRlAudio.getBackground();
        mContext = context;
        // The row can only be built with a BaseActivity as its context; any other context fails
        // this cast.
        navigator = ((BaseActivity) context).navigator;
        // The picture list is given a three-column grid here, although bind always hides it.
        mRvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvPic.addItemDecoration(new PicsItemDecoration(mContext, 3, 4));
        // The placeholder is stretched to fit, and the corners get a radius of 8 instead of a full
        // circle.
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);//圆形
        //边角
        roundingParams.setCornersRadius(8);
        hierarchy.setRoundingParams(roundingParams);
    }

    @Override
    public void bind(SecretEntity secretEntity) {
        // The status line builds up: an isSecrecy of "0" gives "匿名发送", and a deleted post adds
        // "且已删除" after it, or "已删除" when the line is still empty. A post that is neither gets an
        // empty string, but the view stays visible.
        String contentStatus = "";
        if (secretEntity.getIsSecrecy().equals("0")) {//是否匿名 0：匿名
            contentStatus += "匿名发送";
        }
        if (secretEntity.isDelete()) {
            if (!StringUtils.isEmpty(contentStatus)) {
                contentStatus += "且已删除";
            } else {
                contentStatus += "已删除";
            }
        }
        mTvContentStatus.setText(contentStatus);
        // Every visibility is set on each bind, so nothing left from an earlier bind of this view
        // carries over.
        mTvContentStatus.setVisibility(VISIBLE);
        mRlHeader.setVisibility(VISIBLE);
        mRvPic.setVisibility(GONE);
        // The experience level text follows the time, and it is blanked when the sex is "保密".
        String expLv = ExpUtils.expLv(secretEntity.getUserInfo().getExp());
        if ("保密".equals(secretEntity.getUsex())) {
            expLv = "";
        }
        // The time line (createTime parsed as a long, formatted by DateUtils, with the level
        // appended and read as HTML) is used for an empty or "complex" loadType, or a "保密" sex.
        // Otherwise the line shows the user's signature, or a fixed fallback when the signature is
        // empty.
        if (StringUtils.isEmpty(secretEntity.getLoadType()) || secretEntity.getLoadType().equals("complex") || "保密".equals(secretEntity.getUsex())) {
            mTvTime.setText(Html.fromHtml((DateUtils.getTime(Long.parseLong(secretEntity.getCreateTime()))) + expLv));
        } else if (!StringUtils.isEmpty(secretEntity.getUserInfo().getSignature())) {
            mTvTime.setText(secretEntity.getUserInfo().getSignature());
        } else {
            mTvTime.setText("这个人有点懒哦_(:з」∠)_");
        }

        if (!StringUtils.isEmpty(secretEntity.getContent())) {
            String content = secretEntity.getContent();
            // A text of 70 characters or more is cut to its first 70 and gets the click_look
            // string appended. A 100-character text keeps 70 characters, and exactly 70 characters
            // also gets the suffix.
            if (content.length() >= 70) {
                content = content.substring(0, 70) + mContext.getString(R.string.click_look);
            }
            // The spans are laid over the already-truncated text, so processContent sees the
            // appended suffix as part of the content.
            SpannableString spannableString = processContent(content, secretEntity.getFindPeople(), secretEntity.getTopicInfo());
            mTvContent.setText(spannableString);
            mTvContent.setMovementMethod(SpannableLinkMovementMethod.getInstance());
            mTvContent.setFocusable(false);
            mTvContent.setClickable(false);
            mTvContent.setLongClickable(false);
        } else {
            mTvContent.setText(mContext.getString(R.string.please_listener_audio));
        }
        // The seconds are shown with two apostrophes after them; an empty value shows "0''".
        if (!StringUtils.isEmpty(secretEntity.getAudioSecond())) {
            mTvPlayTime.setText(secretEntity.getAudioSecond() + "''");
        } else {
            mTvPlayTime.setText("0''");
        }

        // The hot badge needs strictly more than 30 comments, so 31 shows it and 30 hides it.
        if (secretEntity.getCommentNum() > 30) {
            mIvHot.setVisibility(VISIBLE);
        } else {
            mIvHot.setVisibility(GONE);
        }

        mTvLookNum.setText(secretEntity.getLookNum() + "");
        mTvLikeNum.setText(secretEntity.getLikeNum() + "");
        mTvCommonNum.setText(secretEntity.getCommentNum() + "");

        // With an empty or secret sex the layout's original background is restored.
        if (!StringUtils.isEmpty(secretEntity.getUsex()) && !secretEntity.getUsex().equals("保密")) {
            // Only "男" selects the first drawable; any other non-empty value that is not "保密"
            // selects the second one.
            if (secretEntity.getUsex().equals("男")) {
                mRlAudio.setBackgroundResource(R.mipmap.bg_yuyin_jindu);
            } else {
                mRlAudio.setBackgroundResource(R.mipmap.bg_yuyin_jindu_nv);
            }
        } else {
            mRlAudio.setBackgroundDrawable(mAudioDefaultBg);
        }

        mTvLocation.setText(secretEntity.getCity());

        if (!StringUtils.isEmpty(secretEntity.getIsComment()) && !secretEntity.getIsComment().equals("0")) {//是否评论 0：否 1：是
            mIvComment.setImageResource(R.mipmap.ic_post_comment_gray);
        } else {
            mIvComment.setImageResource(R.mipmap.ic_post_comment_gray);
        }
        // Any non-empty love value other than "0" counts as liked and shows the red icon.
        if (!StringUtils.isEmpty(secretEntity.getLove()) && !secretEntity.getLove().equals("0")) {//是否已点赞 0：否 1：是
            mIvLike.setImageResource(R.mipmap.ic_post_like_red);
        } else {
            mIvLike.setImageResource(R.mipmap.ic_post_like_gray);
        }

        // The more button is hidden, yet its listener is still set, and it passes the button
        // itself along with code 1002.
        mIvMore.setVisibility(GONE);
        mIvMore.setOnClickListener(v -> {
            notifyItemAction(1002, mIvMore);
        });

        // Each area reports its own code (1013 audio panel, 1015 like area, 1000 whole row)
        // through the base class. The listeners are replaced on every bind.
        mRlAudio.setOnClickListener(v -> notifyItemAction(1013));
        mLlLike.setOnClickListener(v -> {
            notifyItemAction(1015);
        });
        this.setOnClickListener(v -> {
            notifyItemAction(1000);
        });
    }

    private void mediaPlayController() {

    }

    /**
     * Returns the content as a SpannableString. When it is longer than 70 characters, the last
     * seven are coloured. Mention and topic JSON arrays each add a clickable blue, non-underlined
     * span per entry that starts before index 70.
     */
    public SpannableString processContent(String content, String peopleString, String
            topicString) {
        SpannableString spannableString = new SpannableString(content);
        // This tests for more than 70, so a text cut by bind to 70 characters plus a non-empty
        // suffix always qualifies. The colour then covers the final seven characters, whatever the
        // suffix length.
        if (content.length() > 70) {
            spannableString.setSpan(new ForegroundColorSpan
                    (Color.parseColor("#039be5")), content.length() - 7, content.length(), Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // A single Gson type for a List of SpannableEntity serves both the mention and the topic
        // parsing.
        Type type = new TypeToken<List<SpannableEntity>>() {
        }.getType();
        if (!StringUtils.isEmpty(peopleString)) {
            List<SpannableEntity> people = TextStyleUtil.getGson().fromJson(peopleString, type);
            if (people != null && people.size() > 0) {
                for (SpannableEntity entity : people) {
                    // Entries starting at 70 or later are skipped, and ends are clamped to 70. For
                    // example, a 65–80 entry becomes a 65–70 span.
                    if (entity.getStartIndex() < 70) {
                        int end = entity.getEndIndex();
                        if (end >= 70) {
                            end = 70;
                        }
                        // The span is only set when both the start and the clamped end lie within
                        // the text, which avoids out-of-range span indices on short content.
                        if (end <= content.length() && entity.getStartIndex() <= content.length()) {
                            // A mention tap builds a UserEntity holding only the entry's id as uid
                            // and opens that user's home page.
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    Log.i("spannableString", "-------------");
                                    //跳转到个人页面
                                    UserEntity userInfo = new UserEntity();
                                    userInfo.setUid(entity.getId());
                                    navigator.toOtherHomePage(mContext, userInfo);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // The base draw state is applied first, then the colour is
                                    // overridden and the underline removed so the span looks like
                                    // plain blue text.
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#039be5"));
                                    ds.setUnderlineText(false);
                                }
                            }, entity.getStartIndex(), end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        }

        // Topics follow the same start, clamp and bounds rules as mentions, but a tap passes the
        // whole entity to the topic page.
        if (!StringUtils.isEmpty(topicString)) {
            List<SpannableEntity> topics = TextStyleUtil.getGson().fromJson(topicString, type);
            if (topics != null && topics.size() > 0) {
                for (SpannableEntity entity : topics) {
                    if (entity.getStartIndex() < 70) {
                        int end = entity.getEndIndex();
                        if (end >= 70) {
                            end = 70;
                        }
                        if (end <= content.length() && entity.getStartIndex() <= content.length()) {
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    Log.i("spannableString", "-------------");
                                    //跳转到话题页面
                                    navigator.toTopicPage(mContext, entity);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#039be5"));
                                    ds.setUnderlineText(false);
                                }
                            }, entity.getStartIndex(), end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        }

        return spannableString;
    }


    @Override
    public int getLayoutId() {
        return R.layout.my_audio_secret_item;
    }
}
