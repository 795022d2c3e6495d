/*
 * Renders one SecretEntity as a row in the user's own post list. The constructor sets up the
 * picture grid and a Fresco hierarchy. bind then fills the status line, the time line, the
 * location, the shortened content, the counters, the pictures and the like icon, and wires click
 * handlers that report numeric action codes through notifyItemAction. processContent turns the
 * content into a SpannableString. Its mention and topic ranges, read from JSON lists, open the
 * matching user page or topic page through the shared Navigator. bind relies on the view fields
 * that ButterKnife assigns in the constructor.
 */
package com.ralvovio.hollow.view.adapter.diray;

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
import com.ralvovio.hollow.view.adapter.secret.MySecretImageIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;
import com.ralvovio.hollow.widget.textview.SpannableLinkMovementMethod;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyDiaryIV extends BindableRelativeLayout<SecretEntity> {

    TextView mTvTime;

    TextView mTvContent;

    TextView mTvLookNum;

    TextView mTvLikeNum;

    TextView mTvCommonNum;

    RecyclerView mRvPic;

    RelativeLayout mRlBackGround;

    LinearLayout mLlBackGround;

    ImageView mIvLike;

    ImageView mIvComment;

    ImageView mIvMore;

    TextView mTvLocation;

    ImageView mIvHot;

    LinearLayout mLlLike;

    TextView mTvContentStatus;

    /**
     * Placeholder image stretched with FIT_XY and corners rounded by 8, set up once per view.
     */
    GenericDraweeHierarchy hierarchy;

    Context mContext;

    /**
     * Taken from the hosting BaseActivity and used by the picture and span click handlers to open
     * other screens.
     */
    Navigator navigator;

    public MyDiaryIV(Context context) {
        super(context);
        // Must run before mRvPic is touched: the binding class is what assigns every view field,
        // so any earlier access would see null.
        ButterKnife.bind(this);
        mContext = context;
        // The context must be a BaseActivity; any other Context fails this cast with a
        // ClassCastException.
        navigator = ((BaseActivity) context).navigator;
        // Pictures are laid out three per row; the decoration is given the same column count.
        mRvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvPic.addItemDecoration(new PicsItemDecoration(mContext, 3, 2));
        hierarchy = new GenericDraweeHierarchyBuilder(getResources()).setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8);
        hierarchy.setRoundingParams(roundingParams);
    }

    /**
     * Re-run for each item a recycled row shows, so every view it sets is written again rather
     * than assumed fresh; getIsSecrecy, getUserInfo and getContent must be non-null or this
     * throws.
     */
    @Override
    public void bind(final SecretEntity item) {
        String text = "";
        //0是匿名发送
        if (item.getIsSecrecy().equals("0")) {
            text += "匿名发送";
        }
        // Builds the status text, e.g. secrecy "0" and deleted gives "匿名发送且已删除", deleted only
        // gives "已删除", neither gives an empty string that is still made visible.
        if (item.isDelete()) {
            if (StringUtils.isEmpty(text)) {
                text += "已删除";
            } else {
                text += "且已删除";
            }
        }
        mTvContentStatus.setText(text);
        mTvContentStatus.setVisibility(View.VISIBLE);

        String expName = ExpUtils.expLv(item.getUserInfo().getExp());
        // A sex of "保密" blanks the level suffix, and the branch below then also takes the time
        // path.
        if (!StringUtils.isEmpty(item.getUsex()) && item.getUsex().equals("保密")) {
            expName = "";
        }
        // usex is compared null-safely whenever loadType is non-empty and not
        // "complex". createTime must parse as a long, and the joined string is rendered as HTML.
        if (StringUtils.isEmpty(item.getLoadType()) || item.getLoadType()
                .equals("complex") || "保密".equals(item.getUsex())) {
            // For example createTime "1500000000000" is formatted by DateUtils and the level name
            // from ExpUtils is appended, unless it was blanked above.
            mTvTime.setText(Html.fromHtml(DateUtils.getTime(Long.parseLong(item.getCreateTime())) + expName));
        } else {
            if (!StringUtils.isEmpty(item.getUserInfo().getSignature())) {
                mTvTime.setText(item.getUserInfo().getSignature());
            } else {
                // Other load types show the author's signature, or this fixed text when the
                // signature is empty.
                mTvTime.setText("这个人有点懒哦_(:з」∠)_");
            }
        }

        mTvLocation.setText(item.getCity());

        String mSpannableString = item.getContent();
        // Content of 70 characters or more is cut to its first 70 and the click_look string is
        // appended, so a 100-character post shows characters 0 to 69 plus that label.
        if (mSpannableString.length() >= 70) {
            mSpannableString = mSpannableString.substring(0, 70) + mContext.getString(R.string.click_look);
        }
        SpannableString spannableString =
                processContent(mSpannableString, item.getFindPeople(), item.getTopicInfo());
        mTvContent.setText(spannableString);
        // The movement method lets ClickableSpans receive taps; the three setters follow it
        // because setting a movement method turns focusable, clickable and long-clickable back on.
        mTvContent.setMovementMethod(SpannableLinkMovementMethod.getInstance());
        mTvContent.setFocusable(false);
        mTvContent.setClickable(false);
        mTvContent.setLongClickable(false);

        // A comment count above 30 shows the hot icon, e.g. 31 shows it and 30 hides it.
        if (item.getCommentNum() > 30) {
            mIvHot.setVisibility(View.VISIBLE);
        } else {
            mIvHot.setVisibility(View.GONE);
        }

        mTvLookNum.setText(item.getLookNum() + "");
        mTvLikeNum.setText(item.getLikeNum() + "");
        mTvCommonNum.setText(item.getCommentNum() + "");
        if (!StringUtils.isEmpty(item.getIsComment()) && !item.getIsComment().equals("0")) {
            mIvComment.setImageResource(R.mipmap.ic_post_comment_gray);
        } else {
            mIvComment.setImageResource(R.mipmap.ic_post_comment_gray);
        }

        List<String> imgs = new ArrayList<>();
        if (!StringUtils.isEmpty(item.getPic())) {
            // A comma-separated pic value such as "a.jpg,b.gif" becomes two names; a value without
            // a comma is a single name.
            if (item.getPic().contains(",")) {
                String[] data = item.getPic().split(",");
                imgs = Arrays.asList(data);
            } else {
                imgs.add(item.getPic());
            }
            mRvPic.setVisibility(View.VISIBLE);
            final List<String> finalImgs = new ArrayList<>();
            // finalImgs runs parallel to imgs, so the adapter position of a tapped picture indexes
            // the same picture here; names containing "gif" get a 200 by 200 resize query.
            for (int i = 0; i < imgs.size(); i++) {
                if (imgs.get(i).contains("gif")) {
                    finalImgs.add("http://images.example/" + imgs.get(i) + "?imageView2/1/w/200/h/200");
                } else {
                    finalImgs.add("http://images.example/" + imgs.get(i));
                }
            }
            // A new adapter is attached on every bind, and any picture event opens the photo
            // viewer at the tapped position.
            SmartAdapter.items(imgs)
                    .map(String.class, MySecretImageIV.class)
                    .listener(new ViewEventListener() {
                        @Override
                        public void onViewEvent(int eventId,
                                                final Object obj,
                                                int position,
                                                View v) {
                            navigator.navigateToPhotoView(mContext, position, (ArrayList<String>) finalImgs);
                        }
                    })
                    .into(mRvPic);
        } else {
            mRvPic.setVisibility(GONE);
        }
        if (!StringUtils.isEmpty(item.getLove())) {
            if (item.getLove().equals("0")) {
                mIvLike.setImageResource(R.mipmap.ic_post_like_gray);
            } else {
                mIvLike.setImageResource(R.mipmap.ic_post_like_red);
            }
        }
        // The whole row and both background containers report action 1000, so a tap on any of them
        // reaches the same handler.
        mRlBackGround.setOnClickListener(view -> notifyItemAction(1000));
        mLlBackGround.setOnClickListener(view -> notifyItemAction(1000));
        setOnClickListener(view -> notifyItemAction(1000));

        mIvMore.setVisibility(GONE);
        mIvMore.setOnClickListener(view -> notifyItemAction(1002, mIvMore));
        // Returning true consumes the long press, so no click follows it.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(v);
                return true;
            }
        });
        mLlLike.setOnClickListener(view -> notifyItemAction(1015));
    }

    public void onItemLongClick(View v) {
        notifyItemAction(1004);
    }

    /**
     * Returns the content with spans applied; indices from findPeople and topicInfo refer to the
     * text as shown, which bind has already cut at 70 characters.
     */
    public SpannableString processContent(String content,
                                          String findPeople,
                                          String topicInfo) {
        SpannableString spannableString = new SpannableString(content);
        // Only longer-than-70 text, i.e. cut text with the label appended, gets its last seven
        // characters coloured.
        if (content.length() > 70) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#039be5")),
                    content.length() - 7,
                    content.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // A TypeToken keeps the List<SpannableEntity> element type that Gson would otherwise lose
        // to erasure.
        Type type = new TypeToken<List<SpannableEntity>>() {
        }.getType();
        if (!StringUtils.isEmpty(findPeople)) {
            List<SpannableEntity> list = TextStyleUtil.getGson().fromJson(findPeople, type);
            if (list != null && list.size() > 0) {
                for (final SpannableEntity entity : list) {
                    // Ranges starting at 70 or later are dropped because that text was cut off; an
                    // end past 70 is clamped, so start 65 and end 80 becomes 65 to 70.
                    if (entity.getStartIndex() < 70) {
                        int endindex = entity.getEndIndex();
                        if (endindex >= 70) {
                            endindex = 70;
                        }
                        // Skips ranges that reach past this string, e.g. end 30 on a 20-character
                        // post, since setSpan would throw IndexOutOfBoundsException.
                        if (endindex > content.length() || entity.getStartIndex() > content.length()) {
                            continue;
                        }
                        // Opens the mentioned user's home page using only the entity id as uid.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Log.i("spannableString", "-------------");
                                UserEntity user = new UserEntity();
                                user.setUid(entity.getId());
                                navigator.toOtherHomePage(mContext, user);
                            }

                            @Override
                            public void updateDrawState(TextPaint paint) {
                                super.updateDrawState(paint);
                                paint.setColor(Color.parseColor("#039be5"));
                                paint.setUnderlineText(false);
                            }
                        };
                        spannableString.setSpan(clickableSpan,
                                entity.getStartIndex(),
                                endindex,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
        // Topic ranges follow the same 70-character clamp and bounds check as mentions, but open
        // the topic page with the whole entity.
        if (!StringUtils.isEmpty(topicInfo)) {
            List<SpannableEntity> list = TextStyleUtil.getGson().fromJson(topicInfo, type);
            if (list != null && list.size() > 0) {
                for (final SpannableEntity entity : list) {
                    if (entity.getStartIndex() < 70) {
                        int endindex = entity.getEndIndex();
                        if (endindex >= 70) {
                            endindex = 70;
                        }
                        if (endindex > content.length() || entity.getStartIndex() > content.length()) {
                            continue;
                        }
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Log.i("spannableString", "-------------");
                                //点击跳转到话题页
                                navigator.toTopicPage(mContext, entity);
                            }

                            @Override
                            public void updateDrawState(TextPaint paint) {
                                super.updateDrawState(paint);
                                paint.setColor(Color.parseColor("#039be5"));
                                paint.setUnderlineText(false);
                            }
                        };
                        spannableString.setSpan(clickableSpan,
                                entity.getStartIndex(),
                                endindex,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
        return spannableString;
    }

    /**
     * Layout used to build this row; the binding class looks up its view ids in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.my_secret_item;
    }

}
