/*
 * Renders a business card: age, constellation and summary text, plus an optional three-column
 * picture grid parsed from a comma-separated field. The constructor binds the views and sets up
 * the grid once. Each bind builds a fresh adapter that hands the raw picture names to
 * SecretImageIV, and keeps a parallel list of URLs for the photo viewer opened when a picture is
 * tapped. Tapping the card itself reports action id 1000.
 */
package com.ralvovio.hollow.view.adapter.business;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.common.Navigator;
import com.ralvovio.hollow.common.line.PicsItemDecoration;
import com.ralvovio.hollow.entity.UserBusiness;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.view.adapter.secret.SecretImageIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Business Card视图
 */
public class BusinessIV extends BindableRelativeLayout<UserBusiness> {
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;


    Context mContext;
    Navigator navigator;

    public BusinessIV(Context context) {
        super(context);
        // This must run before rvPic is touched below, because the @BindView fields stay null
        // until they are bound.
        ButterKnife.bind(this);
        mContext = context;
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        navigator = ((BaseActivity) context).navigator;
        // Layout and decoration are set once here rather than in bind, since each
        // addItemDecoration call adds another decoration.
        rvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPic.addItemDecoration(new PicsItemDecoration(mContext, 3, 2));
    }

    @Override
    public void bind(UserBusiness item) {
        String summaryTxt = (item.getAge() + "·" + item.getConstellation() + "\n\n" + item.getSummary());
        tvSummary.setText(summaryTxt);

        List<String> summaryPics = new ArrayList<>();
        if (!StringUtils.isEmpty(item.getSummaryPic())) {
            if (item.getSummaryPic().contains(",")) {
                summaryPics = Arrays.asList(item.getSummaryPic().split(","));
            } else {
                summaryPics.add(item.getSummaryPic());
            }
            rvPic.setVisibility(VISIBLE);
            final List<String> finalImgs = new ArrayList<>();
            // finalImgs is built in the same order as summaryPics, so the adapter position of a
            // tapped picture indexes its URL here. For example, "a.jpg,b.gif" gives the plain URL
            // for a.jpg and the 200x200 thumbnail URL for b.gif.
            for (int i = 0; i < summaryPics.size(); i++) {
                if (summaryPics.get(i).contains("gif")) {
                    finalImgs.add("http://img.hollow.example/" + summaryPics.get(i) + "?imageView2/1/w/200/h/200");
                } else {
                    finalImgs.add("http://img.hollow.example/" + summaryPics.get(i));
                }
            }
            SmartAdapter.items(summaryPics)
                    .map(String.class, SecretImageIV.class)
                    .listener(new ViewEventListener() {
                        @Override
                        public void onViewEvent(int eventId, Object data, int position, View view) {
                            navigator.navigateToPhotoView(mContext, position, (ArrayList<String>) finalImgs);
                        }
                    })
                    .into(rvPic);
        } else {
            // Visibility is set in both branches, so a later bind without pictures hides a grid
            // shown by an earlier one.
            rvPic.setVisibility(GONE);
        }
        setOnClickListener((view) -> {
            notifyItemAction(1000);
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.business_card_item;
    }
}
