/*
 * Pager adapter for a fixed set of full-screen guide images. The constructor builds one ImageView
 * per resource id up front, and the pager adds and removes these same instances, using each view
 * as its own page key.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class GuidePageAdapter extends PagerAdapter {
    private Context context;
    private int[] resIDs;

    public GuidePageAdapter(Context context, int[] resIDs) {
        this.context = context;
        this.resIDs = resIDs;
        initView();
    }

    /**
     * Field initializers run before the constructor body, so this list already exists when
     * initView fills it.
     */
    private ArrayList<View> views = new ArrayList<View>();

    private void initView() {
        for (int resID : resIDs) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView view = new ImageView(context);
            // Set as the background, so the drawable stretches to fill the view.
            view.setBackgroundResource(resID);
            view.setLayoutParams(params);
            views.add(view);
        }
    }
    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the view itself.
        return view == (object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

}
