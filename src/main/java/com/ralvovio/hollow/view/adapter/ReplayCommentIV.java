/*
 * Renders a comment row for a ReplayCommentEntity with an avatar, a name, a sex icon, the floor,
 * the time, the comment text with an optional quoted reply, an optional secret block and a reply
 * button. Bind sets each view from the entity: sex picks a default avatar, which a non-empty
 * header then replaces. When a reply exists, the quoted part after the main content is shrunk and
 * recoloured with spans. Row clicks and reply-button clicks are reported as two separate event
 * codes.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.ralvovio.hollow.entity.ReplayCommentEntity;
import com.ralvovio.hollow.utils.DateUtils;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

public class ReplayCommentIV extends BindableRelativeLayout<ReplayCommentEntity> {

    SimpleDraweeView mIvHeader;
    TextView mTvNickName;
    ImageView mIvSex;
    TextView mTvFloor;
    TextView mTvTime;
    TextView mTvContent;
    TextView mTvSecretContent;
    LinearLayout mLlSecret;
    TextView mTvReplay;

    Context mContext;

    GenericDraweeHierarchy hierarchy;

    public ReplayCommentIV(Context context) {
        super(context);
        mContext = context;
        ButterKnife.bind(this);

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
    public void bind(ReplayCommentEntity data) {

        // The button is forced visible on each bind instead of depending on the layout's initial
        // state.
        mTvReplay.setVisibility(VISIBLE);
        mTvNickName.setText(data.getUserName());
        // "保密" is handled like an empty sex and hides the sex icon. A known sex makes the icon
        // visible again.
        if (!StringUtils.isEmpty(data.getSex()) && !data.getSex().equals("保密")) {
            mIvSex.setVisibility(VISIBLE);
            if (data.getSex().equals("男")) {
                mIvSex.setImageResource(R.mipmap.ic_gender_man);
                mIvHeader.setActualImageResource(R.mipmap.ic_lm_man);
            } else {
                mIvSex.setImageResource(R.mipmap.ic_gender_women);
                mIvHeader.setActualImageResource(R.mipmap.ic_lm_wm);
            }
        } else {
            mIvSex.setVisibility(GONE);
            mIvHeader.setImageURI((String) null);
        }

        // Example: floor 3 shows as "3f".
        mTvFloor.setText(data.getFloor() + "f");
        // createTime must parse as a long, or NumberFormatException ends the bind here.
        mTvTime.setText(DateUtils.getTime(Long.parseLong(data.getCreateTime())));
        // This runs after the sex branch, so a header overrides the sex default; the rounded
        // hierarchy is installed only here.
        if (!StringUtils.isEmpty(data.getUserHeader())) {
            mIvHeader.setHierarchy(hierarchy);
            mIvHeader.setImageURI("http://img-cdn.example/" + data.getUserHeader() + "?imageView2/1/w/200/h/200");
        }

        // This is the fallback name used when the replied-to user has no nickname.
        String nickName = "我";
        if (!StringUtils.isEmpty(data.getReplayUserNickName())) {
            nickName = data.getReplayUserNickName();
        }

        if (!StringUtils.isEmpty(data.getReplayContent())) {
            // Worked example: content Nice, reply floor 2, nickname Ann and reply ok give "Nice //
            // 2f Ann:ok". start is 4 and end is 17, so the spans cover " // 2f Ann:ok" and Nice
            // stays unstyled.
            String content = data.getContent() + " // " + data.getReplayFloor()+"f " + nickName + ":" + data
                    .getReplayContent();
            int start = data.getContent().length();
            int end = content.length();
            SpannableString msp = new SpannableString(content);
            // Scales the quoted part to 80% of the text size, and the colour span tints it with
            // text_color_b1.
            RelativeSizeSpan span = new RelativeSizeSpan(0.8f);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_b1));
            msp.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvContent.setText(msp);
        } else {
            // Without a reply, the plain content replaces the whole text, so no spans from an
            // earlier bind remain.
            mTvContent.setText(data.getContent());
        }

        if (StringUtils.isEmpty(data.getSecretContent())) {
            mLlSecret.setVisibility(GONE);
        } else {
            mLlSecret.setVisibility(VISIBLE);
            // Shows the secret author and the secret content joined by a colon.
            mTvSecretContent.setText(data.getNickNameSecret() + ":" + data.getSecretContent());
        }

        // Both listeners are replaced on each bind: the row sends 1000 and the reply button sends
        // 1016.
        setOnClickListener(v -> this.notifyItemAction(1000));
        mTvReplay.setOnClickListener(v -> this.notifyItemAction(1016));
    }

    @Override
    public int getLayoutId() {
        return R.layout.replay_comment_item;
    }
}
