/*
 * Renders one comment row from a CommentEntity. bind fills in the author line, floor, time,
 * optional picture, body text and action labels, and wires every tap to an integer action code
 * sent through notifyItemAction. The body text comes from processContent, which greys out a quoted
 * reply tail and turns mention ranges, read from a JSON list, into clickable spans that open a
 * user's home page. Most branches in bind set both the shown and the hidden state of a view, so
 * the row does not keep values from an earlier item. The constructor must run ButterKnife.bind
 * before it reads the content view's default colors.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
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
import com.google.gson.reflect.TypeToken;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.common.Navigator;
import com.ralvovio.hollow.entity.CommentEntity;
import com.ralvovio.hollow.entity.SpannableEntity;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.hollow.utils.ExpUtils;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.TextStyleUtil;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.ralvovio.hollow.widget.textview.SpannableLinkMovementMethod;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommentIV extends BindableRelativeLayout<CommentEntity> {
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_floor)
    TextView mTvFloor;
    @BindView(R.id.tv_pm)
    TextView mTvPm;
    @BindView(R.id.tv_replay)
    TextView mTvReplay;
    @BindView(R.id.tv_report)
    TextView mTvReport;

    /**
     * Placeholder and 8-pixel rounded corners for the avatar. bind applies it only when the author
     * has a head cover image.
     */
    GenericDraweeHierarchy hierarchy;
    @BindView(R.id.iv_header)
    SimpleDraweeView mSvHeader;

    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.iv_comment_img)
    SimpleDraweeView mSvCommentImg;

    Context mContext;
    Navigator navigator;
    /**
     * The content view's own colors from the layout, kept so that binding a live comment undoes
     * the grey used for deleted ones.
     */
    ColorStateList mContentColors;

    public CommentIV(Context context) {
        super(context);
        this.mContext =  context;
        // The context has to be a BaseActivity, or this cast throws ClassCastException.
        this.navigator = ((BaseActivity) context).navigator;
        ButterKnife.bind(this);
        // Read after binding, since mTvContent is null until ButterKnife assigns it.
        mContentColors = mTvContent.getTextColors();

         hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams params = new RoundingParams();
        params.setRoundAsCircle(false);
        params.setCornersRadius(8f);
        hierarchy.setRoundingParams(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_item;
    }

    @Override
    public void bind(CommentEntity item) {

        String exp = ExpUtils.expLv(item.getSendUserExp());

        // The author, or the one user id written here, sees a delete label and everyone else sees
        // report. The click listener below repeats this test, so the action code matches the
        // label.
        if (item.getSendUserInfo().getUid().equals(PrefserHelperUtil.getUid())
                || PrefserHelperUtil.getUid().equals("2c9014716be0a17c016be0ad527200d0")) {
            mTvReport.setText(R.string.del);
        }else {
            mTvReport.setText(R.string.report);
        }

        if (!StringUtils.isEmpty(item.getSendUserInfo().getUserLabel())) {
            mTvLabel.setVisibility(View.VISIBLE);
            mTvLabel.setText(item.getSendUserInfo().getUserLabel());
            // The label "管理员" gets its own background and text color; any other label uses the
            // shared style.
            if (item.getSendUserInfo().getUserLabel().equals("管理员")) {
                mTvLabel.setBackgroundResource(R.drawable.label_admin);
                mTvLabel.setTextColor(mContext.getResources().getColor(R.color.label_frame_line_admin));
            }else {
                mTvLabel.setBackgroundResource(R.drawable.label_other);
                mTvLabel.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }else {
            mTvLabel.setVisibility(View.GONE);
        }

        // The picture shows only for a non-deleted comment that has a picture path, which is
        // appended to the fixed image host.
        if (!StringUtils.isEmpty(item.getPicUrl()) && !item.isDeleteStatus()) {
            mSvCommentImg.setVisibility(View.VISIBLE);
            mSvCommentImg.setImageURI("http://hollow.example/" + item.getPicUrl());
        }else {
            mSvCommentImg.setVisibility(View.GONE);
        }

        mSvCommentImg.setOnClickListener(it -> {
            List<String> urls = new ArrayList();
            urls.add("http://hollow.example/" + item.getPicUrl());
            navigator.navigateToPhotoView(mContext, 0, (ArrayList<String>)urls);
        });

        // createTime is a string holding a long; a non-numeric value makes parseLong throw
        // NumberFormatException.
        mTvTime.setText(DateUtils.getTime(Long.parseLong(item.getCreateTime())));
        // A floor of 3 is shown as "3f".
        mTvFloor.setText(item.getFloor() + "f");

        String content = item.getContent();

        // Deleted comments are greyed and lose the report/delete action.
        if (item.isDeleteStatus()) {
            mTvContent.setTextColor(mContext.getResources().getColor(R.color.secret_time_color));
            mTvReport.setVisibility(View.GONE);
        } else {
            mTvContent.setTextColor(mContentColors);
            mTvReport.setVisibility(View.VISIBLE);
        }

        // A reply is recognised only when the replied nickname is set and the replied floor is
        // nonzero. The quote is appended after the body, and its range is passed on for styling.
        // Example: body "hi", floor 3, nickname "Bob" and reply "yo" give "hi // 3f Bob:yo", with
        // start 2 and end 15.
        if (!StringUtils.isEmpty(item.getrNickName()) && item.getReplayFloor() != 0) {
            String replyContent = content + " // " + item.getReplayFloor() + "f " + item.getrNickName() + ":" + item.getReplayContent();
            int start = content.length();
            int end = replyContent.length();
            SpannableString spannableString = processContent(replyContent, item.getFindPeople(), start, end);
            mTvContent.setText(spannableString);
        }else {
            // Passing 0 and 0 skips the reply styling in processContent.
            SpannableString spannableString = processContent(content, item.getFindPeople(), 0, 0);
            mTvContent.setText(spannableString);
        }

        // setMovementMethod makes the TextView focusable and clickable. The three calls after it
        // must stay below it to switch those back off, so the row's own click and long-click
        // listeners still get taps outside links.
        mTvContent.setMovementMethod(SpannableLinkMovementMethod.getInstance());

        mTvContent.setFocusable(false);
        mTvContent.setClickable(false);
        mTvContent.setLongClickable(false);

        // An empty sex or "保密" hides both the gender icon and the user label.
        if (StringUtils.isEmpty(item.getSex()) || item.getSex().equals("保密")) {
            mIvSex.setVisibility(GONE);
            mTvLabel.setVisibility(GONE);
            mIvSex.setVisibility(GONE);
        }else {
            mIvSex.setVisibility(VISIBLE);
            if (item.getSex().equals("男")) {
                mIvSex.setImageResource(R.mipmap.ic_gender_man);
            }else {
                mIvSex.setImageResource(R.mipmap.ic_gender_women);
            }
        }

        // Avatar order: the author's head cover with a 200 by 200 thumbnail query, otherwise a
        // default image by sex. The man image is used for "男" and also for an empty sex.
        if (!StringUtils.isEmpty(item.getSendUserInfo().getHeadCover())) {
            mSvHeader.setHierarchy(hierarchy);
            mSvHeader.setImageURI("http://hollow.example/" + item.getSendUserInfo().getHeadCover() + "?imageView2/1/w/200/h/200");
        } else if (!StringUtils.isEmpty(item.getSex())) {
            if (item.getSex().equals("男")) {
                mSvHeader.setActualImageResource(R.mipmap.ic_lm_man);
            } else {
                mSvHeader.setActualImageResource(R.mipmap.ic_lm_wm);
            }
        } else {
            mSvHeader.setActualImageResource(R.mipmap.ic_lm_man);
        }

        // For "保密" the avatar is replaced with the comment's own head cover, and the experience
        // suffix is dropped.
        if (!StringUtils.isEmpty(item.getSex()) && item.getSex().equals("保密")) {
            mSvHeader.setImageURI("http://hollow.example/" + item.getHeadCover() + "?imageView2/1/w/200/h/200");
            mTvNickName.setText(item.getsNickName());
            exp = "";
        }

        // The nickname is HTML-escaped before Html.fromHtml so any markup in it shows as text;
        // String.valueOf turns a null nickname into "null". The exp suffix is appended unescaped.
        String ui = TextUtils.htmlEncode(String.valueOf(item.getSendUserInfo().getNickName())) + exp;
        Log.i("是否是楼主", String.valueOf(item.isLandlord()));
        // For the original poster, the comment's sNickName is shown with a "(楼主)" marker instead
        // of the author's nickname.
        if (item.isLandlord()) {
            ui = TextUtils.htmlEncode(String.valueOf(item.getsNickName())) + "(楼主)" + exp;
        }
        mTvNickName.setText(Html.fromHtml(ui));

        // Action codes: 1000 for a row tap or reply, 1001 for a private message, 1010 for delete,
        // 1003 for report, 1007 for an avatar tap and 1004 for a long press.
        setOnClickListener(v -> notifyItemAction(1000));
        mTvPm.setOnClickListener(v -> notifyItemAction(1001));
        mTvReplay.setOnClickListener(v -> notifyItemAction(1000));
        mTvReport.setOnClickListener((v) -> {
            if (item.getSendUserInfo().getUid().equals(PrefserHelperUtil.getUid())
                    || PrefserHelperUtil.getUid().equals("2c9014716be0a17c016be0ad527200d0")) {
                notifyItemAction(1010, mTvReport);
            }else {
                notifyItemAction(1003, mTvReport);
            }
        });
        // The avatar tap is ignored for "保密" authors; putting the constant first in equals also
        // handles a null sex.
        mSvHeader.setOnClickListener(v -> {
            if (!"保密".equals(item.getSex()))
                notifyItemAction(1007);
        });
        setOnLongClickListener((v) -> {
            notifyItemAction(1004);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    /**
     * Returns the content with two kinds of spans: a grey 0.8-size style on the reply tail from
     * scolorstartindex to scolorendindex, and clickable mention spans. For "hi // 3f Bob:yo" with
     * 2 and 15, characters 2 through 14 are styled.
     */
    public SpannableString processContent(String content, String findPeople, int scolorstartindex, int scolorendindex) {
        SpannableString spannableString = new SpannableString(content);
        /**
         * 颜色起止索引，以及字体大小
         */
        if (scolorstartindex != 0 && scolorendindex != 0 && scolorstartindex <= content.length() && scolorendindex <= content.length()) {
            // Reached only when both indexes are nonzero and within the text; otherwise the tail
            // keeps the normal style.
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.secret_time_color));
            spannableString.setSpan(colorSpan, scolorstartindex, scolorendindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, scolorstartindex, scolorendindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        java.lang.reflect.Type type = new TypeToken<List<SpannableEntity>>() {
        }.getType();

        // findPeople is a JSON array of SpannableEntity objects, each with a start index, end
        // index and user id. An empty string leaves no mentions, and malformed JSON lets Gson's
        // exception leave this method.
        List<SpannableEntity> list = null;
        if (!StringUtils.isEmpty(findPeople)) {
            list = TextStyleUtil.getGson().fromJson(findPeople, type);
            if (null != list && list.size() > 0) {
                for (final SpannableEntity bean : list) {
                    if (bean.getStartIndex() < 70) {//只处理前70个字符内的标记
                        int end = bean.getEndIndex();
                        // The end is capped at 70, so a mention from 65 to 80 becomes 65 to 70.
                        end = end < 70 ? end : 70;
                        //还需要判断一下是否结束索引越界了
                        if (end <= content.length() && bean.getStartIndex() <= content.length()) {
                            // Each span captures its own bean, so a tap opens that mention's user
                            // by id through the navigator.
                            ClickableSpan span = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Log.i("spannableString", "-------------");
                                    UserEntity user = new UserEntity();
                                    user.setUid(bean.getId());
                                    navigator.toOtherHomePage(mContext, user);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Mentions draw in a fixed blue with no underline, replacing
                                    // the default link look.
                                    ds.setColor(Color.parseColor("#039be5"));
                                    ds.setUnderlineText(false);
                                }
                            };
                            // Mention spans are added after the reply style, so a mention inside
                            // the quoted tail carries both.
                            spannableString.setSpan(span, bean.getStartIndex(), end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        }
        return spannableString;
    }
}
