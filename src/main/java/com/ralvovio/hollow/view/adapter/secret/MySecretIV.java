/*
 * Renders one of the user's own secret posts as a list row. bind fills in the status label, the
 * time or signature line, the location and the shortened content with clickable mention and topic
 * spans. It also sets the counters, the picture grid and the like icon, then wires the row's
 * clicks to numbered item actions. The constructor must run first: it fills the @BindView fields
 * and takes the navigator from the hosting BaseActivity, and bind and the span click handlers rely
 * on both. processContent turns the text and two JSON span lists into a SpannableString, and the
 * pictures go to a nested SmartAdapter of MySecretImageIV rows.
 */
package com.ralvovio.hollow.view.adapter.secret;

import android.content.Context;
import android.graphics.Color;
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
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.ralvovio.hollow.widget.textview.SpannableLinkMovementMethod;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MySecretIV extends BindableRelativeLayout<SecretEntity> {

    @BindView(R.id.rl_background)
    RelativeLayout mRlBackGround;
    @BindView(R.id.ll_background)
    LinearLayout mLlBackGround;
    @BindView(R.id.ll_like)
    LinearLayout mLlLike;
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
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.iv_hot)
    ImageView mIvHot;
    @BindView(R.id.tv_content_status)
    TextView mTvContentStatus;
    /**
     * Rounded-corner placeholder hierarchy, built once in the constructor.
     */
    GenericDraweeHierarchy hierarchy;
    /**
     * Taken from the hosting activity; the picture tap and both kinds of content span open other
     * pages through it.
     */
    Navigator navigator;
    Context mContext;

    public MySecretIV(Context context) {
        super(context);
        // Fills the @BindView fields; every later statement here and in bind reads them, so this
        // must come first.
        ButterKnife.bind(this);
        mContext = context;
        // The cast requires a BaseActivity context; any other context throws ClassCastException
        // while the row is being built.
        navigator = ((BaseActivity) mContext).navigator;
        // Three-column picture grid; the item decoration is given the same column count.
        mRvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvPic.addItemDecoration(new PicsItemDecoration(mContext, 3, 2));
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        // Plain rounded corners with an 8-pixel radius rather than a circle.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8f);
        hierarchy.setRoundingParams(roundingParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_secret_item;
    }

    @Override
    public void bind(SecretEntity data) {
        // Builds the status text: isSecrecy "0" gives the anonymous label, "2" the diary label and
        // any other value none. A deleted post then adds the deleted label, joined with a
        // connective when a label already exists, so "2" plus deleted gives 日记且已删除.
        String content = "";
        if (data.getIsSecrecy().equals("0")) {
            content += "匿名发送";
        } else if (data.getIsSecrecy().equals("2")) {
            content += "日记";
        }
        if (data.isDelete()) {
            if (StringUtils.isEmpty(content))
                content += "已删除";
            else content += "且已删除";
        }
        mTvContentStatus.setText(content);
        // The status view is made visible even when the text stays empty.
        mTvContentStatus.setVisibility(VISIBLE);
        // The level text derived from experience is appended after the time as HTML, and it is
        // cleared when the sex field holds the hidden value 保密.
        String className = ExpUtils.expLv(data.getUserInfo().getExp());
        if (!StringUtils.isEmpty(data.getUsex())) {
            if (data.getUsex().equals("保密")) className = "";
        }
        // The time line is used for an empty or "complex" load type or a hidden sex. Otherwise the
        // signature replaces it, or a fixed fallback text when the signature is empty.
        if (StringUtils.isEmpty(data.getLoadType()) || data.getLoadType().equals("complex") || "保密".equals(data.getUsex())) {
            // createTime must be a decimal long in text form; Long.parseLong throws
            // NumberFormatException otherwise.
            mTvTime.setText(Html.fromHtml(DateUtils.getTime(Long.parseLong(data.getCreateTime())) + className));

        } else {
            if (!StringUtils.isEmpty(data.getUserInfo().getSignature())) {
                mTvTime.setText(data.getUserInfo().getSignature());
            } else {
                mTvTime.setText("这个人有点懒哦_(:з」∠)_");
            }
        }
        mTvLocation.setText(data.getCity());
        String content1 = data.getContent();
        // Content of 70 or more characters is cut to its first 70 and the click_look string is
        // appended. For example, a 100-character post becomes 70 characters plus that suffix,
        // which is why processContent clamps span ends to 70.
        if (content1.length() >= 70) {
            content1 = content1.substring(0, 70);
            content1 += mContext.getString(R.string.click_look);
        }
        SpannableString spannableString = processContent(content1, data.getFindPeople(), data.getTopicInfo());
        mTvContent.setText(spannableString);
        // The custom movement method lets the ClickableSpans receive taps; the TextView itself is
        // then made non-focusable and non-clickable.
        mTvContent.setMovementMethod(SpannableLinkMovementMethod.getInstance());
        mTvContent.setFocusable(false);
        mTvContent.setClickable(false);
        mTvContent.setLongClickable(false);

        // The hot badge needs more than 30 comments; exactly 30 hides it.
        if (data.getCommentNum() > 30) {
            mIvHot.setVisibility(VISIBLE);
        } else mIvHot.setVisibility(GONE);
        // Appending "" turns the numeric counts into text, so setText gets a CharSequence and not
        // a resource id.
        mTvLookNum.setText(data.getLookNum() + "");
        mTvLikeNum.setText(data.getLikeNum() + "");
        mTvCommonNum.setText(data.getCommentNum() + "");
        if (!StringUtils.isEmpty(data.getIsComment()) && !data.getIsComment().equals("0")) {
            mIvComment.setImageResource(R.mipmap.ic_post_comment_gray);
        } else mIvComment.setImageResource(R.mipmap.ic_post_comment_gray);

        // A pic value with commas is split into names, and a value without one becomes a
        // single-item list; the fixed-size list from Arrays.asList is only read afterwards.
        List<String> imgs = new ArrayList<>();
        if (!StringUtils.isEmpty(data.getPic())) {

            if (data.getPic().contains(",")) {
                imgs = Arrays.asList(data.getPic().split(","));
            } else {
                imgs.add(data.getPic());
            }
            mRvPic.setVisibility(VISIBLE);
            // Holds full image addresses for the photo viewer in the same order as imgs, so one
            // adapter position indexes both; names containing gif get a resize query appended.
            List<String> finalImgs = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                if (imgs.get(i).contains("gif")) {
                    finalImgs.add("http://images.example/" + imgs.get(i) + "?imageView2/1/w/200/h/200");
                } else
                    finalImgs.add("http://images.example/" + imgs.get(i));
            }
            // The grid receives the bare names, which MySecretImageIV turns into addresses itself;
            // tapping a picture opens the viewer at that position over finalImgs.
            SmartAdapter.items(imgs).
                    map(String.class, MySecretImageIV.class)
                    .listener((actionId, item, position, view) -> {
                        navigator.navigateToPhotoView(mContext, position, (ArrayList<String>) finalImgs);
                    })
                    .into(mRvPic);
        } else {
            // Without pictures the grid is hidden, so a reused row keeps none from the previous
            // post.
            mRvPic.setVisibility(GONE);
        }
        // love "0" shows the gray heart and any other non-empty value shows the red one; an empty
        // value leaves the icon as it was.
        if (!StringUtils.isEmpty(data.getLove())) {
            if (data.getLove().equals("0")) {
                mIvLike.setImageResource(R.mipmap.ic_post_like_gray);
            } else mIvLike.setImageResource(R.mipmap.ic_post_like_red);
        }
        // Taps on the row or on either background layout all raise action 1000; the more button
        // raises 1002 with itself as the view, and the like area raises 1015.
        mRlBackGround.setOnClickListener(view -> notifyItemAction(1000));
        mLlBackGround.setOnClickListener(view -> notifyItemAction(1000));
        this.setOnClickListener(view -> notifyItemAction(1000));
        mIvMore.setOnClickListener(view -> notifyItemAction(1002, mIvMore));
        // Returning true consumes the long press, so no ordinary click follows it.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(v);
                return true;
            }
        });
        mLlLike.setOnClickListener(view -> notifyItemAction(1015));

    }

    /**
     * item长按事件
     */
    public void onItemLongClick(View view) {
        // Raises action 1004 through notifyItemAction, the same path bind uses for taps.
        notifyItemAction(1004);
    }

    /**
     * Wraps content and adds spans. When the text is longer than 70 characters, its last 7
     * characters are coloured blue. Each entry of findPeople and of topicInfo, both JSON arrays of
     * SpannableEntity parsed with the shared Gson, becomes a clickable span.
     */
    public SpannableString processContent(String content, String findPeople, String topicInfo) {
        SpannableString spannableString;
        spannableString = new SpannableString(content);
        if (content.length() > 70) {
            spannableString.setSpan(new ForegroundColorSpan(
                    Color.parseColor("#039be5"))
                    , content.length() - 7
                    , content.length()
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The anonymous TypeToken subclass keeps the generic list type at runtime, so Gson builds
        // SpannableEntity elements; the same Type serves both lists.
        Type type = new TypeToken<List<SpannableEntity>>() {
        }.getType();
        if (!StringUtils.isEmpty(findPeople)) {
            List<SpannableEntity> personList = TextStyleUtil.getGson().fromJson(findPeople, type);
            if (null != personList && personList.size() > 0) {
                for (SpannableEntity person : personList) {
                    // Entries starting at 70 or later are dropped, and ends at or past 70 are
                    // clamped to 70. An entry whose start or clamped end lies beyond the text is
                    // skipped so setSpan does not throw; for example, start 65 and end 80 on a
                    // 77-character text spans 65 to 70.
                    if (person.getStartIndex() < 70) {
                        int endIndex = person.getEndIndex();
                        if (endIndex >= 70) endIndex = 70;
                        if (endIndex > content.length() || person.getStartIndex() > content.length())
                            continue;
                        // A tap opens the profile for the entry's id, passing a new UserEntity
                        // with only the uid set.
                        spannableString.setSpan(new ClickableSpan() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Log.i("spannableString", "-------------");
                                                        UserEntity userEntity = new UserEntity();
                                                        userEntity.setUid(person.getId());
                                                        navigator.toOtherHomePage(mContext, userEntity);
                                                    }

                                                    @Override
                                                    public void updateDrawState(TextPaint ds) {
                                                        super.updateDrawState(ds);
                                                        ds.setColor(Color.parseColor("#039be5"));
                                                        ds.setUnderlineText(false);
                                                    }
                                                }
                                , person.getStartIndex()
                                , endIndex
                                , Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        );
                    }
                }
            }
        }
        // Topic entries follow the same dropping, clamping and skipping rules as mentions; a tap
        // passes the whole entity to the topic page.
        if (!StringUtils.isEmpty(topicInfo)) {
            List<SpannableEntity> topicList = TextStyleUtil.getGson().fromJson(topicInfo, type);

            if (null != topicList && topicList.size() > 0) {
                for (SpannableEntity topic : topicList) {
                    if (topic.getStartIndex() < 70) {
                        int endIndex = topic.getEndIndex();
                        if (endIndex >= 70) endIndex = 70;
                        if (endIndex > content.length() || topic.getStartIndex() > content.length())
                            continue;
                        spannableString.setSpan(new ClickableSpan() {
                                                    @Override
                                                    public void onClick(View widget) {
                                                        Log.i("spannableString", "-------------");
                                                        navigator.toTopicPage(mContext, topic);
                                                    }

                                                    @Override
                                                    public void updateDrawState(TextPaint ds) {
                                                        super.updateDrawState(ds);
                                                        ds.setColor(Color.parseColor("#039be5"));
                                                        ds.setUnderlineText(false);
                                                    }
                                                }
                                , topic.getStartIndex()
                                , endIndex
                                , Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        );
                    }
                }
            }
        }
        return spannableString;
    }
}
