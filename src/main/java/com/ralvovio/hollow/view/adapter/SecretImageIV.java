/*
 * Shows one image name as a thumbnail cell in the picture grids of SecretIV and ReportInfoIV. The
 * name is turned into a full URL with a fixed query suffix. Names containing ".gif" show a tip
 * label and keep the view's current hierarchy, while other names get a rounded placeholder
 * hierarchy built once in the constructor.
 */
package com.ralvovio.hollow.view.adapter;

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

    GenericDraweeHierarchy hierarchy;
    ImageDecodeOptions decodeOptions;


    public SecretImageIV(Context context) {
        super(context);
        ButterKnife.bind(this);

        // Built once per cell and reused on every bind of a non-GIF path.
        hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                // 占位图设置
                .setPlaceholderImage(R.mipmap.ic_placeholder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8);
        hierarchy.setRoundingParams(roundingParams);


         // These decode options force static images, and they are kept in a field.
         decodeOptions = new ImageDecodeOptionsBuilder()
                .setForceStaticImage(true)
                .build();
    }



    @Override
    public void bind(String path) {
        // The check matches ".gif" anywhere in the path, not just at the end. A GIF path skips
        // setHierarchy, so the view keeps whatever hierarchy it already has.
        if (path.contains(".gif")){
            mTvGifTip.setVisibility(VISIBLE);
            sv.setImageURI("http://images.example/" + path + "?imageView2/1/w/200/h/200");
        }else {
            mTvGifTip.setVisibility(GONE);
            sv.setHierarchy(hierarchy);
            sv.setImageURI("http://images.example/" + path + "?imageView2/1/w/200/h/200");
        }

        // Reset on every bind so the click matches the current image.
        setOnClickListener(v -> {
            navigate(1000);
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.secret_image_item;
    }
}
