/*
 * Shows one thumbnail cell of a post's picture grid, given a bare image name. Names containing
 * ".gif" keep the view's original hierarchy and show a GIF tip, while other names get a rounded
 * placeholder hierarchy. Both kinds load a 200×200 thumbnail URL built from the name. A tap
 * reports action code 1000.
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

public class SecretImageIV extends BindableRelativeLayout<String> {
    @BindView(R.id.sv)
    SimpleDraweeView sv;
    @BindView(R.id.tv_gif_tip)
    TextView mTvGifTip;
    /**
     * Rounded-corner placeholder hierarchy for non-GIF images. Because cells are recycled, bind
     * sets one of the two hierarchies on every call.
     */
    GenericDraweeHierarchy hierarchy;
    /**
     * The hierarchy the layout gave the view, saved before any swap so GIF cells can be switched
     * back to it.
     */
    private GenericDraweeHierarchy ownHierarchy;
    ImageDecodeOptions imageDecodeOptions;


    public SecretImageIV(Context context) {
        super(context);
        ButterKnife.bind(this);
        ownHierarchy = sv.getHierarchy();

        hierarchy =
                new GenericDraweeHierarchyBuilder(getResources())
                        .setPlaceholderImage(R.mipmap.ic_placeholder)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                        .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8f);
        hierarchy.setRoundingParams(roundingParams);
        ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder().setForceStaticImage(true);
        imageDecodeOptions = imageDecodeOptionsBuilder.build();
    }

    @Override
    public void bind(String item) {
        // Only names containing ".gif" count as GIFs here, which is a stricter test than the plain
        // "gif" check SecretIV uses for viewer URLs.
        if (item.contains(".gif")) {
            mTvGifTip.setVisibility(VISIBLE);
            sv.setHierarchy(ownHierarchy);
            sv.setImageURI("http://img.example/" + item + "?imageView2/1/w/200/h/200");
        } else {
            mTvGifTip.setVisibility(GONE);
            sv.setHierarchy(hierarchy);
            sv.setImageURI("http://img.example/" + item + "?imageView2/1/w/200/h/200");

        }
        setOnClickListener(v -> notifyItemAction(1000));
    }

    @Override
    public int getLayoutId() {
        return R.layout.secret_image_item;
    }
}
