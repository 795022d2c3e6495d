/*
 * Shows one card from a FindCard: a round icon loaded from the image host, a title, a summary and
 * a background tinted by the card's label color. The constructor binds the views, saves the layout
 * background and prepares one rounded drawable and one Fresco hierarchy, which every bind reuses.
 * A tap anywhere on the card sends action 1018 through notifyItemAction.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.ralvovio.hollow.entity.FindCard;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

public class FindCardIV extends BindableRelativeLayout<FindCard>{

    @BindView(R.id.sv_icon)
    SimpleDraweeView mSvIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_summary)
    TextView mTvSummary;
    @BindView(R.id.card_background)
    RelativeLayout mRlCardBackground;

    GradientDrawable mGradientDrawable;
    Drawable mDefaultBackground;
    /**
     * Placeholder image plus circular rounding for the icon, set on it at each bind.
     */
    GenericDraweeHierarchy hierarchy;

    public FindCardIV(Context context) {
        super(context);
        ButterKnife.bind(this);

        // One drawable per view, reused. Its color changes only when labelColor is set; otherwise
        // the card falls back to the layout's own background.
        mDefaultBackground = mRlCardBackground.getBackground();
        mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        mGradientDrawable.setCornerRadius(8f);

        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();

        RoundingParams params = new RoundingParams();
        params.setRoundAsCircle(true);
        params.setCornersRadius(8f);
        hierarchy.setRoundingParams(params);

    }

    @Override
    public void bind(FindCard item) {
        if (!StringUtils.isEmpty(item.getLabelColor())) {
            // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else. The shared drawable is recolored in
            // place, so a later bind changes its color.
            mGradientDrawable.setColor(Color.parseColor(item.getLabelColor()));
            mRlCardBackground.setBackground(mGradientDrawable);
        } else {
            mRlCardBackground.setBackground(mDefaultBackground);
        }
        mTvTitle.setText(item.getTitle());
        mTvSummary.setText(item.getSummary());
        // A TextView scrolls a marquee only while selected, so this lets a marquee-ellipsized
        // summary move.
        mTvSummary.setSelected(true);
        mSvIcon.setHierarchy(hierarchy);
        // The item's pic is a path appended to the fixed image host.
        mSvIcon.setImageURI("http://hollow.example/" + item.getPic());

        setOnClickListener(v -> notifyItemAction(1018));
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_card_item;
    }


}
