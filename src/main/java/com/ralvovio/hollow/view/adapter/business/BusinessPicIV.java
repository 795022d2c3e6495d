/*
 * Shows one picture of a business card as a 200x200 thumbnail loaded with Fresco. The constructor
 * binds the views and prepares a rounded-corner hierarchy with a placeholder, which bind applies
 * only to non-GIF names. GIF names show a tip label instead. Tapping the picture reports action id
 * 1000.
 */
package com.ralvovio.hollow.view.adapter.business;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

public class BusinessPicIV extends BindableRelativeLayout<String> {

    @BindView(R.id.sv)
    SimpleDraweeView sv;
    @BindView(R.id.tv_gif_tip)
    TextView mTvGifTip;

    GenericDraweeHierarchy hierarchy;
    ImageDecodeOptions imageDecodeOptions;

    public BusinessPicIV(Context context) {
        super(context);
        ButterKnife.bind(this);
        // The hierarchy is built once per view and reused on each bind. Its placeholder is
        // stretched to fill the view, and its corners are rounded by 8 with circle rounding off.
        hierarchy = new GenericDraweeHierarchyBuilder(getResources()).
                setPlaceholderImage(R.mipmap.ic_placeholder).
                setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY).
                build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8.0F);
        hierarchy.setRoundingParams(roundingParams);
        imageDecodeOptions = (new ImageDecodeOptionsBuilder()).setForceStaticImage(true).build();
    }

    @Override
    public void bind(String item) {
        // Both branches load the same thumbnail URL; only the tip label and the rounded hierarchy
        // depend on whether the name contains ".gif".
        if (item.contains(".gif")) {
            mTvGifTip.setVisibility(VISIBLE);
            sv.setImageURI("http://img.hollow.example/" + item + "?imageView2/1/w/200/h/200");
        } else {
            mTvGifTip.setVisibility(GONE);
            sv.setHierarchy(hierarchy);
            sv.setImageURI("http://img.hollow.example/" + item + "?imageView2/1/w/200/h/200");
        }

        // The listener that FindBusinessIV registers on its picture adapter ignores the event id
        // and opens the photo viewer at the tapped position.
        setOnClickListener((view) -> {
            notifyItemAction(1000);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.business_image_item;
    }
}
