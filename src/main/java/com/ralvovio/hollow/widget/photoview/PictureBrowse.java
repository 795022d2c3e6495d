/*
 * A full-screen activity that pages through images given as a list of paths or URLs in the intent
 * extras. Its layout is built in code: a black frame holding a ViewPager and an index label at the
 * bottom. Builder packs the list, the starting position, the animation flag and the local flag
 * into the intent and applies the opening transition. finish applies the matching closing
 * transition, and tapping any image closes the page.
 */
package com.ralvovio.hollow.widget.photoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * 大图浏览：全屏左右翻页，点击图片关闭。
 */
public class PictureBrowse extends Activity {

    /**
     * Extra keys shared by Builder.start and onCreate, so both sides use the same names.
     */
    private static final String EXTRA_PHOTOS = "photo_string_list";
    private static final String EXTRA_POSITION = "current_position";
    private static final String EXTRA_ANIMATION = "enabled_animation";
    private static final String EXTRA_IS_LOCAL = "is_local";

    private ArrayList<String> mPhotos;
    private boolean mIsLocal;
    private boolean mAnimation;
    private TextView mTvIndex;

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        mPhotos = intent.getStringArrayListExtra(EXTRA_PHOTOS);
        // A missing list becomes an empty one, so the adapter reports zero pages instead of
        // failing on null.
        if (mPhotos == null) {
            mPhotos = new ArrayList<>();
        }
        mIsLocal = intent.getBooleanExtra(EXTRA_IS_LOCAL, false);
        mAnimation = intent.getBooleanExtra(EXTRA_ANIMATION, false);
        int position = intent.getIntExtra(EXTRA_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // -1 is MATCH_PARENT, so the pager fills the frame. The -2 below is WRAP_CONTENT for the
        // label.
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        mTvIndex = new TextView(this);
        mTvIndex.setTextColor(Color.WHITE);
        mTvIndex.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(mTvIndex, lp);
        setContentView(root);

        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An out-of-range position is ignored and the pager stays on page 0.
        if (position >= 0 && position < mPhotos.size()) {
            // Passing false skips the scroll animation, so the page opens directly on the chosen
            // image.
            pager.setCurrentItem(position, false);
        }
        // Called directly because the page-change listener does not report the first page shown.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // The label appears only when there is more than one photo. Example: the third of five
        // shows 3/5.
        mTvIndex.setText(mPhotos.size() > 1 ? (position + 1) + "/" + mPhotos.size() : "");
    }

    @Override
    public void finish() {
        // The transition is overridden right after super.finish, so it applies to this close: a
        // fade, or none when animation is off.
        super.finish();
        if (mAnimation) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView view = new SimpleDraweeView(container.getContext());
            view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            String photo = mPhotos.get(position);
            // Local entries are file paths turned into file URIs; other entries are parsed as URIs
            // as given.
            view.setImageURI(mIsLocal ? Uri.fromFile(new File(photo)) : Uri.parse(photo));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public static class Builder {
        private final Context mContext;
        private ArrayList<String> mPhotoList;
        private int mCurrentPosition;
        private boolean mEnabledAnimation;
        private boolean mIsLocal;

        /**
         * Package-private, so callers outside the package get a Builder through newBuilder.
         */
        Builder(Context context) {
            mContext = context;
        }

        public Builder setPhotoStringList(ArrayList<String> photoList) {
            mPhotoList = photoList;
            return this;
        }

        public Builder setCurrentPosition(int position) {
            mCurrentPosition = position;
            return this;
        }

        public Builder enabledAnimation(boolean enabled) {
            mEnabledAnimation = enabled;
            return this;
        }

        public Builder setIsLocal(boolean isLocal) {
            mIsLocal = isLocal;
            return this;
        }

        public void start() {
            Intent intent = new Intent(mContext, PictureBrowse.class);
            intent.putStringArrayListExtra(EXTRA_PHOTOS, mPhotoList);
            intent.putExtra(EXTRA_POSITION, mCurrentPosition);
            intent.putExtra(EXTRA_ANIMATION, mEnabledAnimation);
            intent.putExtra(EXTRA_IS_LOCAL, mIsLocal);
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            // Only an activity can override its transition, so other contexts get the default one.
            if (mContext instanceof Activity) {
                if (mEnabledAnimation) {
                    ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    ((Activity) mContext).overridePendingTransition(0, 0);
                }
            }
        }
    }
}
