/*
 * Binds one SecretEntity to a list row for an audio post: a status line, a time or signature line,
 * truncated text with clickable user and topic links, play length, counters, icons and a
 * background chosen by the user's sex. The constructor binds the views and keeps the layout's
 * default audio background. It also pulls the navigator from the hosting activity and sets up the
 * hidden picture grid. bind() is called once per data item and reassigns every listener. It calls
 * processContent() to build the linked text, and each link routes taps through the navigator.
 */
package com.ralvovio.hollow.view.adapter.secret;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class MyAudioSecretIV extends BindableRelativeLayout<SecretEntity> {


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

    /**
     * Context passed to the constructor; it must be a BaseActivity, because the constructor casts
     * it to reach the navigator.
     */
    Context mContext;

    /**
     * Drawee hierarchy with a stretched placeholder image and rounded, non-circular corners,
     * configured in the constructor.
     */
    GenericDraweeHierarchy hierarchy;

    /**
     * The audio block's background as inflated, so that bind() can restore it after a sex-specific
     * background was set on a recycled row.
     */
    private Drawable mAudioDefaultBg;

    /**
     * Activity-wide navigator used by the link spans to open a user's home page or a topic page.
     */
    Navigator navigator;

    public MyAudioSecretIV(Context context) {
        super(context);
        // Must run before any bound field is read; the next line already uses mRlAudio.
        ButterKnife.bind(this);
        mAudioDefaultBg = mRlAudio.getBackground();
        mContext = context;
        navigator = ((BaseActivity)mContext).navigator;
        mRvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Three-column grid with spacing from PicsItemDecoration; bind() hides this list for audio
        // posts.
        mRvPic.addItemDecoration(new PicsItemDecoration(mContext, 3, 4));

        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        // Corners are rounded with an 8 px radius rather than clipped to a circle.
        roundingParams.setCornersRadius(8.0f);

        hierarchy.setRoundingParams(roundingParams);
    }


    @Override
    public void bind(SecretEntity data) {

        // Builds the status label: secrecy "0" alone gives "匿名发送", deletion alone gives "已删除",
        // both give "匿名发送且已删除", and neither leaves it empty but still visible.
        String mCladerWord = "";
        // getIsSecrecy() must not be null, since equals is called on it directly.
        if (data.getIsSecrecy().equals("0")) {
            mCladerWord += "匿名发送";
        }
        if (data.isDelete()) {
            if (StringUtils.isEmpty(mCladerWord))
                mCladerWord += "已删除";
            else
                mCladerWord += "且已删除";
        }
        mTvContentStatus.setText(mCladerWord);
        mTvContentStatus.setVisibility(View.VISIBLE);

        mRlHeader.setVisibility(View.VISIBLE);
        mRvPic.setVisibility(View.GONE);
        // getUserInfo() must not be null; its exp value is turned into a level string appended to
        // the time line.
        String exp = ExpUtils.expLv(data.getUserInfo().getExp());
        // getUsex() may be null here. "保密" clears the level suffix and forces the time branch
        // below.
        if("保密".equals(data.getUsex())){
            exp = "";
        }
        // The time branch runs for an empty load type, for "complex", or for a "保密" sex, and shows
        // the formatted create time plus the level through Html.fromHtml. Otherwise the line shows
        // the user's signature or a fixed fallback text. The create time must parse as a long.
        if(StringUtils.isEmpty(data.getLoadType()) || data.getLoadType().equals("complex") || "保密".equals(data.getUsex())){
            mTvTime.setText(Html.fromHtml(DateUtils.getTime(Long.parseLong(data.getCreateTime())) +exp));
        }else{
            if(!StringUtils.isEmpty(data.getUserInfo().getSignature()))
                mTvTime.setText(data.getUserInfo().getSignature());
            else
                mTvTime.setText("这个人有点懒哦_(:з」∠)_");
        }

        if (!StringUtils.isEmpty(data.getContent())) {
            String mContent = data.getContent();
            // Content of 70 or more characters is cut to its first 70 and gets the click_look text
            // appended; for example, 100 characters become 70 plus that suffix.
            if (mContent.length() >= 70) {
                mContent = mContent.substring(0, 70) + mContext.getString(R.string.click_look);
            }

            SpannableString result = processContent(mContent, data.getFindPeople(), data.getTopicInfo());
            mTvContent.setText(result);

            // Setting a movement method turns focusable and clickable on for a TextView, so they
            // are switched off again afterwards; otherwise the text would take focus and taps away
            // from the row, while the links stay active.
            mTvContent.setMovementMethod(SpannableLinkMovementMethod.getInstance());
            mTvContent.setFocusable(false);
            mTvContent.setClickable(false);
            mTvContent.setLongClickable(false);
        } else {
            // Posts with no text show a prompt to listen to the audio instead.
            mTvContent.setText(mContext.getString(R.string.please_listener_audio));
        }



        // Play length is shown as seconds followed by two apostrophes, for example "15''"; a
        // missing value shows "0''".
        if (!StringUtils.isEmpty(data.getAudioSecond()))
            mTvPlayTime.setText(data.getAudioSecond() + "''");
        else
            mTvPlayTime.setText("0''");

        // The hot badge needs strictly more than 30 comments, so 31 shows it and 30 hides it.
        if (data.getCommentNum() > 30)
            mIvHot.setVisibility(View.VISIBLE);
        else
            mIvHot.setVisibility(View.GONE);
        mTvLookNum.setText(data.getLookNum() + "");
        mTvLikeNum.setText(data.getLikeNum() + "");
        mTvCommonNum.setText(data.getCommentNum() + "");

        // For an empty or "保密" sex the layout's original background is restored.
        if (!StringUtils.isEmpty(data.getUsex()) && !data.getUsex().equals("保密")) {
            // "男" gets one progress background; any other non-empty value except "保密" gets the
            // "_nv" variant.
            if (data.getUsex().equals("男"))
                mRlAudio.setBackgroundResource(R.mipmap.bg_yuyin_jindu);
            else
                mRlAudio.setBackgroundResource(R.mipmap.bg_yuyin_jindu_nv);
        } else {
            mRlAudio.setBackground(mAudioDefaultBg);
        }
        mTvLocation.setText(data.getCity());

        if (!StringUtils.isEmpty(data.getIsComment()) && !data.getIsComment().equals("0"))
            mIvComment.setImageResource(R.mipmap.ic_post_comment_gray);
        else
            mIvComment.setImageResource(R.mipmap.ic_post_comment_gray);

        // Any non-empty like value other than "0" shows the red icon.
        if (!StringUtils.isEmpty(data.getLove()) && !data.getLove().equals("0"))
            mIvLike.setImageResource(R.mipmap.ic_post_like_red);
        else
            mIvLike.setImageResource(R.mipmap.ic_post_like_gray);
        // Listeners are set on every bind, replacing those of the previous item on a recycled
        // view; each passes its own action code to notifyItemAction, and the more button also
        // passes itself.
        mIvMore.setOnClickListener(v -> {
            notifyItemAction(1002, mIvMore);
        });


        mRlAudio.setOnClickListener(v -> {
            notifyItemAction(1013);
        });

        mLlLike.setOnClickListener(view -> {
            notifyItemAction(1015);
        });

        this.setOnClickListener(view -> {
            notifyItemAction(1000);
        });
    }

    /**
     * Wraps the text in a SpannableString and adds clickable spans for user and topic mentions.
     * The mentions come as JSON lists of SpannableEntity with start and end indexes. Only mentions
     * that start before index 70 get a span, and each span's end is capped at 70; for example, a
     * mention at 65 to 80 becomes 65 to 70. A mention whose start or capped end lies past the text
     * length is skipped.
     */
    public SpannableString processContent(String mContent, String mFindPeople, String topicStr) {
        SpannableString spannableString = new SpannableString(mContent);
        // Colors the "click to read more" suffix of truncated content
        if (mContent.length() > 70) {
            // Colors the last seven characters, taken to be the appended click_look suffix; only
            // text longer than 70 characters, as truncation produces, is colored.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#039be5")), mContent.length() - 7, mContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // One Gson list type serves both the user and the topic JSON.
        Type type = new TypeToken<List<SpannableEntity>>(){}.getType();
        if (!StringUtils.isEmpty(mFindPeople)) {

            List<SpannableEntity> userList = TextStyleUtil.getGson().fromJson(mFindPeople, type);
            if (userList != null && userList.size() > 0) {
                for (SpannableEntity peopleItem : userList) {
                    if (peopleItem.getStartIndex() < 70) {
                        int mEndIndex = peopleItem.getEndIndex() >= 70 ? 70 : peopleItem.getEndIndex();
                        if (mEndIndex > mContent.length() || peopleItem.getStartIndex() > mContent.length()) {
                            continue;
                        }
                        // Tapping a user mention builds a UserEntity holding only the mention's id
                        // and opens that user's home page.
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Log.i("spannableString", "-------------");
                                UserEntity user = new UserEntity();
                                user.setUid(peopleItem.getId());
                                navigator.toOtherHomePage(mContext, user);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#039be5"));
                                ds.setUnderlineText(false);
                            }
                        }, peopleItem.getStartIndex(), mEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    }
                }
            }
        }
        if (!StringUtils.isEmpty(topicStr)) {

            List<SpannableEntity> topicList = TextStyleUtil.getGson().fromJson(topicStr, type);
            if (topicList != null && topicList.size() > 0) {
                for (SpannableEntity topItem : topicList) {
                    if (topItem.getStartIndex() < 70) {
                        int mEndIndex = topItem.getEndIndex() >= 70 ? 70 : topItem.getEndIndex();
                        if (mEndIndex > mContent.length() || topItem.getStartIndex() > mContent.length()) {
                            continue;
                        }
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Log.i("spannableString", "-------------");
                                // Topic mentions pass the parsed entity itself to the topic page.
                                navigator.toTopicPage(mContext, topItem);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#039be5"));
                                ds.setUnderlineText(false);
                            }
                        }, topItem.getStartIndex(), mEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    }
                }


            }
        }
        return spannableString;
    }

    private void mediaPlayController() {

    }


    @Override
    public int getLayoutId() {
        // Layout resource whose views the @BindView ids refer to.
        return R.layout.my_audio_secret_item;
    }
}
