/*
 * Renders one list row that is either a native express ad or an audio post, chosen in bind by
 * whether the entity carries an ad view. The constructor binds the child views, saves the audio
 * strip's original background and builds the picture grid setup and avatar hierarchy once per row
 * view, so every later bind of a recycled row reuses them. For a post, bind fills texts, icons and
 * counts from the entity and its user info. It builds the content text through processContent,
 * which turns mention and topic ranges given as JSON into clickable spans. Taps on the row's parts
 * go back to the owner as notifyItemAction codes.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.ralvovio.hollow.widget.textview.SpannableLinkMovementMethod;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.lang.reflect.Type;
import java.util.List;

public class AudioSecretIV extends BindableRelativeLayout<SecretEntity> {


    SimpleDraweeView mIvHeader;
    TextView mTvNickName;
    TextView mTvTime;
    TextView mTvContent;
    TextView mTvLookNum;
    TextView mTvLikeNum;
    TextView mTvCommonNum;
    RecyclerView mRvPic;
    ImageView mIvSex;
    RelativeLayout mRlBackGround;
    ShineButton mShineButton;
    RelativeLayout mHeader;
    ImageView mIvComment;
    TextView mTvPlayTime;
    ImageView mIvMore;
    TextView mTvLocation;
    LinearLayout mLlAdView;
    /**
     * Container for the ad; bind clears it before adding the entity's ad view, so it holds one ad
     * at a time.
     */
    ViewGroup mViewGroup;
    RelativeLayout mRlHeader;
    TextView mTvLabel;
    ImageView mIvHot;
    RelativeLayout mRlAudio;
    LinearLayout mLlLike;


    Navigator navigator;
    Context mContext;

    /**
     * Built once in the constructor and set on the avatar only when the user-info head cover is
     * present: a placeholder stretched with FIT_XY and corners rounded by 8.
     */
    GenericDraweeHierarchy hierarchy;

    /**
     * Background the layout gives the audio strip, saved before any bind. Rows whose sex is empty
     * or "保密" go back to it after a recycled row had a gendered background.
     */
    private Drawable mAudioDefaultBg;


    public AudioSecretIV(Context context) {
        super(context);
        // Must run first, because it fills the view fields through AudioSecretIV_ViewBinding and
        // the next line already reads mRlAudio.
        ButterKnife.bind(this);
        mAudioDefaultBg = mRlAudio.getBackground();
        this.mContext = context;
        // The context must be a BaseActivity or this cast throws ClassCastException; its navigator
        // opens pages when a span is tapped.
        navigator = ((BaseActivity) context).navigator;
        mRvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvPic.addItemDecoration(new PicsItemDecoration(mContext, 3, 4));
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(8f);
        hierarchy.setRoundingParams(roundingParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.audio_secret_item;
    }

    @Override
    public void bind(SecretEntity entity) {
        // Any non-null ad view selects the ad branch, which shows the ad container and hides the
        // post header.
        if (entity.getmAdView() != null) {
            mLlAdView.setVisibility(VISIBLE);
            mRlHeader.setVisibility(GONE);
            NativeExpressADView nativeExpressADView = (NativeExpressADView) entity.getmAdView();

            // When the same ad is already the first child, the method returns early, so rebinding
            // an unchanged row neither re-adds nor re-renders it.
            if (mViewGroup.getChildCount() > 0 && mViewGroup.getChildAt(0) == nativeExpressADView) {
                return;
            }

            if (mViewGroup.getChildCount() > 0) {
                mViewGroup.removeAllViews();
            }
            // A view can have only one parent, and addView throws IllegalStateException otherwise.
            // The ad may still sit in another recycled row's container, so it is detached first.
            if (nativeExpressADView.getParent() != null) {
                ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
            }
            mViewGroup.addView(nativeExpressADView);
            // Rendering happens only after the ad is attached to this row's container.
            nativeExpressADView.render();
        } else {
            // Post branch. getUserInfo() must be non-null here, since its methods are called
            // without checks.
            mLlAdView.setVisibility(GONE);
            mIvMore.setVisibility(VISIBLE);
            mRlHeader.setVisibility(VISIBLE);
            // The picture grid is hidden for every post bound here.
            mRvPic.setVisibility(GONE);

            // The level text is appended after the time below; "保密" users get an empty one, so no
            // level shows.
            String exp = ExpUtils.expLv(entity.getUserInfo().getExp());

            mTvNickName.setText(entity.getUserInfo().getNickName());
            if ("保密".equals(entity.getUsex())) {
                exp = "";
            }

            // Only a non-empty loadType other than "complex", for a user whose sex is not "保密",
            // puts the signature or a fallback text in the time slot. Every other case shows the
            // formatted time followed by the level, parsed as HTML.
            if (!StringUtils.isEmpty(entity.getLoadType()) && !entity.getLoadType().equals("complex") && !"保密".equals(entity.getUsex())) {
                if (!StringUtils.isEmpty(entity.getUserInfo().getSignature())) {
                    mTvTime.setText(entity.getUserInfo().getSignature());
                } else {
                    mTvTime.setText("这个人有点懒哦_(:з」∠)_");
                }

            } else {
                // createTime must be a decimal number string; Long.parseLong throws
                // NumberFormatException for null, empty or other text.
                String time = DateUtils.getTime(Long.parseLong(entity.getCreateTime()));
                mTvTime.setText(Html.fromHtml(time + exp));
            }

            if (!StringUtils.isEmpty(entity.getContent())) {
                String content = entity.getContent();
                String showContent;
                // Content of 70 characters or more is cut to its first 70 and gets the click_look
                // suffix. For example, 100 characters become 70 plus the suffix, and exactly 70
                // keeps all of its characters but still gets the suffix. Shorter content is shown
                // whole.
                if (content.length() >= 70) {
                    showContent = content.substring(0, 70) + mContext.getString(R.string.click_look);
                } else {
                    showContent = content;
                }
                SpannableString spannableString = processContent(showContent, entity.getFindPeople(), entity.getTopicInfo());
                mTvContent.setText(spannableString);
                // setMovementMethod lets the ClickableSpans receive taps but also turns focusable,
                // clickable and long-clickable on, so the three calls after it switch them back
                // off and must stay after it.
                mTvContent.setMovementMethod(SpannableLinkMovementMethod.getInstance());
                mTvContent.setFocusable(false);
                mTvContent.setClickable(false);
                mTvContent.setLongClickable(false);
            } else {
                // Posts without text show the listen prompt string instead.
                mTvContent.setText(mContext.getString(R.string.please_listener_audio));
            }

            if (!StringUtils.isEmpty(entity.getAudioSecond())) {
                // The seconds are shown with a '' suffix, so "15" becomes 15''; an empty value
                // shows 0''.
                mTvPlayTime.setText(entity.getAudioSecond() + "''");
            } else {
                mTvPlayTime.setText("0''");
            }

            // The hot icon needs strictly more than 30 comments: 31 shows it, 30 hides it. The
            // else branch clears it on recycled rows.
            if (entity.getCommentNum() > 30) {
                mIvHot.setVisibility(VISIBLE);
            } else {
                mIvHot.setVisibility(GONE);
            }

            // Concatenating with an empty string turns the counts into text.
            mTvLookNum.setText("" + entity.getLookNum());
            mTvLikeNum.setText("" + entity.getLikeNum());
            mTvCommonNum.setText("" + entity.getCommentNum());

            // "男" selects the man icon and strip background; any other non-empty value except "保密"
            // selects the women ones.
            if (!StringUtils.isEmpty(entity.getUsex()) && !entity.getUsex().equals("保密")) {
                if (entity.getUsex().equals("男")) {
                    mIvSex.setImageResource(R.mipmap.ic_gender_man);
                    mRlAudio.setBackgroundResource(R.mipmap.bg_yuyin_jindu);
                } else {
                    mIvSex.setImageResource(R.mipmap.ic_gender_women);
                    mRlAudio.setBackgroundResource(R.mipmap.bg_yuyin_jindu_nv);
                }
            } else {
                // Empty or "保密" sex clears the icon and restores the saved default background.
                mIvSex.setImageDrawable(null);
                mRlAudio.setBackground(mAudioDefaultBg);
            }

            // The label is shown only when it is non-empty and the sex is not "保密". "管理员" gets the
            // admin background and color, and any other label gets label_other with white text.
            if (!StringUtils.isEmpty(entity.getUserInfo().getUserLabel()) && !"保密".equals(entity.getUsex())) {

                mTvLabel.setVisibility(VISIBLE);
                mTvLabel.setText(entity.getUserInfo().getUserLabel());
                if (entity.getUserInfo().getUserLabel().equals("管理员")) {
                    mTvLabel.setBackgroundResource(R.drawable.label_admin);
                    mTvLabel.setTextColor(mContext.getResources().getColor(R.color.label_frame_line_admin));
                } else {
                    mTvLabel.setBackgroundResource(R.drawable.label_other);
                    mTvLabel.setTextColor(mContext.getResources().getColor(R.color.white));
                }

            } else {
                mTvLabel.setVisibility(GONE);
            }

            mTvLocation.setText(entity.getCity());

            if (!StringUtils.isEmpty(entity.getIsComment()) && !entity.getIsComment().equals("0")) {
                mIvComment.setImageResource(R.mipmap.ic_post_comment_gray);
            } else {
                mIvComment.setImageResource(R.mipmap.ic_post_comment_gray);
            }


            // The avatar address is a fixed prefix plus the head cover key and a 200 by 200 resize
            // suffix. An empty cover clears the image so a recycled row shows no stale avatar.
            if (!StringUtils.isEmpty(entity.getUserInfo().getHeadCover())) {
                mIvHeader.setHierarchy(hierarchy);
                mIvHeader.setImageURI("http://hollow-cdn.example/" + entity.getUserInfo().getHeadCover() + "?imageView2/1/w/200/h/200");
            } else {
                mIvHeader.setImageURI((String) null);
            }


            // The like button is checked for any non-empty love value other than "0".
            if (!StringUtils.isEmpty(entity.getLove()) && !entity.getLove().equals("0")) {
                mShineButton.setChecked(true);
            } else {
                mShineButton.setChecked(false);
            }


            // For "保密" posts, this overwrites the avatar and nickname set above from user info
            // with the entity's own headCover and uNickName, so it must stay after those steps.
            if ("保密".equals(entity.getUsex())) {

                mIvHeader.setImageURI("http://hollow-cdn.example/" + entity.getHeadCover() + "?imageView2/1/w/200/h/200");
                mTvNickName.setText(entity.getuNickName());

            }

            // Listeners are replaced on every bind, so each tap reports for the item currently
            // shown. The numbers are the codes passed to notifyItemAction, and the more button
            // also passes itself.
            mRlBackGround.setOnClickListener(v -> notifyItemAction(1000));
            mIvMore.setOnClickListener(v -> notifyItemAction(1002, mIvMore));
            mIvHeader.setOnClickListener(v -> notifyItemAction(1007));
            mRlAudio.setOnClickListener(v -> notifyItemAction(1013));
            // Each check-state change of the like button reports code 1015.
            mShineButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(View view, boolean checked) {
                    notifyItemAction(1015);
                }
            });
        }

    }

    private void mediaPlayController() {
    }


    /**
     * Builds the displayed content with colored spans, keeping every span inside the first 70
     * characters to match the cut made in bind. atPeopleItems and topicTags are JSON arrays of
     * SpannableEntity ranges; an empty value adds no spans of that kind.
     */
    public SpannableString processContent(final String totalContent, String atPeopleItems, String topicTags) {
        final String content = totalContent;

        SpannableString spannableString = new SpannableString(content);

        // Only text longer than 70, such as cut content with its suffix, gets its last 7
        // characters colored; a 77-character text colors indices 70 to 77.
        if (content.length() > 70) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#039be5")), content.length() - 7, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // One list type serves both the mention and the topic arrays.
        Type atType = new TypeToken<List<SpannableEntity>>() {
        }.getType();
        if (!StringUtils.isEmpty(atPeopleItems)) {
            List<SpannableEntity> list = TextStyleUtil.getGson().fromJson(atPeopleItems, atType);
            if (list != null && list.size() > 0) {
                for (final SpannableEntity peopleItem : list) {
                    // Ranges starting at 70 or later are skipped, and an end at 70 or beyond is
                    // clamped to 70. For example, start 65 and end 80 give a span from 65 to 70,
                    // while end 40 stays 40.
                    if (peopleItem.getStartIndex() < 70) {
                        int newLength;
                        if (peopleItem.getEndIndex() >= 70) {
                            newLength = 70;
                        } else {
                            newLength = peopleItem.getEndIndex();
                        }

                        // Both bounds must fit the shown text, since setSpan throws for
                        // out-of-range positions. With short content, a range past its end is
                        // dropped.
                        if (newLength <= content.length() && peopleItem.getStartIndex() <= content.length()) {
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Log.i("spannableString", "-------------");
                                    UserEntity item = new UserEntity();
                                    // A tap on a mention opens that user's home page, passing a
                                    // UserEntity that carries only the mentioned id.
                                    item.setUid(peopleItem.getId());
                                    navigator.toOtherHomePage(mContext, item);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#039be5"));
                                    ds.setUnderlineText(false);
                                }
                            }, peopleItem.getStartIndex(), newLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        }

        if (!StringUtils.isEmpty(topicTags)) {
            List<SpannableEntity> tagsList = TextStyleUtil.getGson().fromJson(topicTags, atType);
            if (tagsList != null && tagsList.size() > 0) {
                for (final SpannableEntity tagSpannable : tagsList) {
                    // Topic ranges use the same start check and clamp to 70 as mentions. A tap
                    // passes the whole tag entity to the topic page.
                    if (tagSpannable.getStartIndex() < 70) {
                        int newLength;
                        if (tagSpannable.getEndIndex() >= 70) {
                            newLength = 70;
                        } else {
                            newLength = tagSpannable.getEndIndex();
                        }
                        if (newLength <= content.length() && tagSpannable.getStartIndex() <= content.length()) {
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Log.i("spannableString", "-------------");
                                    navigator.toTopicPage(mContext, tagSpannable);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#039be5"));
                                    ds.setUnderlineText(false);
                                }
                            }, tagSpannable.getStartIndex(), newLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        }

        return spannableString;
    }
}
