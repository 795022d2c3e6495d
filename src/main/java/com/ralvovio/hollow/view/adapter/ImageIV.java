/*
 * Shows a local image file in a cell with a clear button. bind turns the file path into a content
 * URI through FileProvider on API 24 and above, or a plain file URI below that, and builds a
 * Fresco controller that plays animations. Tapping the clear button sends action 1000.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

import java.io.File;

public class ImageIV extends BindableRelativeLayout<String> {
    @BindView(R.id.sv)
    SimpleDraweeView sv;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    Context mContext;

    /**
     * The controller from the latest bind. Each new one is built with the previous one as the old
     * controller, so Fresco can reuse it.
     */
    DraweeController draweeController;

    public ImageIV(Context context) {
        super(context);
        this.mContext = context;
        ButterKnife.bind(this);
    }

    @Override
    public void bind(String item) {
        if (Build.VERSION.SDK_INT >= 24) {
            // getUriForFile throws IllegalArgumentException if the file lies outside the paths
            // configured for this authority.
            Uri uri = FileProvider.getUriForFile(mContext, "com.ralvovio.hollow.fileprovider", new File(item));
            draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .setOldController(sv.getController())
                    .build();
        } else {
            // Example: "/sdcard/a.jpg" becomes "file:/sdcard/a.jpg".
            draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri("file:" + item)
                    .setAutoPlayAnimations(true)
                    .setOldController(sv.getController())
                    .build();
        }

        sv.setController(draweeController);
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(1000);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_item;
    }
}
