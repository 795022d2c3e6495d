/*
 * Shows one picture of a post's grid as a thumbnail. bind turns the bare image name into a resized
 * image address and loads it into the drawee view, showing a gif tip when the name contains
 * ".gif". A tap raises item action 1000.
 */
package com.ralvovio.hollow.view.adapter.secret;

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

public class MySecretImageIV extends BindableRelativeLayout<String> {

    @BindView(R.id.sv)
    SimpleDraweeView sv;
    @BindView(R.id.tv_gif_tip)
    TextView mTvGifTip;
    GenericDraweeHierarchy hierarchy;
    ImageDecodeOptions imageDecodeOptions;

    /**
     * Builds the rounded placeholder hierarchy once per view so each bind can reuse it.
     */
    public MySecretImageIV(Context context) {
        super(context);
        ButterKnife.bind(this);
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8f);
        hierarchy.setRoundingParams(roundingParams);
        imageDecodeOptions = new ImageDecodeOptionsBuilder().setForceStaticImage(true).build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_secret_image_item;
    }

    @Override
    public void bind(String data) {
        // Names containing ".gif" show the tip and keep the view's current hierarchy; other names
        // hide the tip and get the rounded placeholder hierarchy. Both request the same resize
        // query.
        if (data.contains(".gif")) {
            mTvGifTip.setVisibility(VISIBLE);
            sv.setImageURI("http://images.example/" + data + "?imageView2/1/w/200/h/200");
        } else {
            mTvGifTip.setVisibility(GONE);
            sv.setHierarchy(hierarchy);
            sv.setImageURI("http://images.example/" + data + "?imageView2/1/w/200/h/200");
        }
        // The listener is set again on each bind and carries no data of its own.
        setOnClickListener(view -> notifyItemAction(1000));
    }
}
