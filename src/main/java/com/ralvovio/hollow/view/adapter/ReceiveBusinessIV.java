/*
 * Renders a row for a ReceiveBusinessEntity with an avatar, a name, a sign line, an age,
 * constellation and summary block, a grid of summary pictures, and chat and refuse buttons. The
 * constructor needs a BaseActivity context, borrows its navigator, sets up a 3-column picture grid
 * and builds a rounded avatar hierarchy. Each bind splits the comma-separated picture list and
 * feeds the raw names to a nested SmartAdapter of BusinessPicIV cells. It also keeps a parallel
 * list of full URLs, so a tap on cell n opens the photo viewer at index n of that list.
 */
package com.ralvovio.hollow.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.common.Navigator;
import com.ralvovio.hollow.common.line.PicsItemDecoration;
import com.ralvovio.hollow.entity.ReceiveBusinessEntity;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.view.adapter.business.BusinessPicIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReceiveBusinessIV extends BindableRelativeLayout<ReceiveBusinessEntity> {

    SimpleDraweeView mIvHeader;
    TextView mTvNickName;
    TextView mTvTime;
    RecyclerView mRvPic;
    TextView mTvSummary;
    RelativeLayout mRlChat;
    RelativeLayout mRlRefuse;

    Navigator navigator;

    Context mContext;

    GenericDraweeHierarchy hierarchy;

    public ReceiveBusinessIV(Context context) {
        super(context);
        // This must run before the grid setup below, which reads mRvPic.
        ButterKnife.bind(this);
        mContext = context;
        // The cast throws ClassCastException if the row is created with any context other than a
        // BaseActivity.
        navigator = ((BaseActivity) mContext).navigator;

        mRvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The layout manager and decoration are added once here; adding them in bind would stack
        // another decoration on every rebind.
        mRvPic.addItemDecoration(new PicsItemDecoration(mContext, 3, 2));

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
    public void bind(ReceiveBusinessEntity data) {
        mIvHeader.setHierarchy(hierarchy);
        // The avatar URL is rebuilt on every bind from getHeadConver, placed between a fixed
        // prefix and a fixed query suffix.
        mIvHeader.setImageURI("http://img-cdn.example/"+data.getHeadConver()+"?imageView2/1/w/200/h/200");
        mTvNickName.setText(data.getUserName());
        mTvTime.setText(data.getSign());
        // getUserBusiness must be non-null. For example, age 22, constellation Leo and summary hi
        // give "22·Leo", a blank line, then "hi".
        String content = data.getUserBusiness().getAge() + "·" + data.getUserBusiness()
                .getConstellation() + "\n" + "\n" + data.getUserBusiness().getSummary();
        mTvSummary.setText(content);

        List<String> imgs = new ArrayList<>();

        if(!StringUtils.isEmpty(data.getUserBusiness().getSummaryPic())) {
            // Both branches produce the same entries. Arrays.asList returns a fixed-size list, so
            // nothing may be added to imgs afterwards. split drops trailing empty parts, so
            // "a.jpg,b.gif," becomes [a.jpg, b.gif], while ",a.jpg" keeps a leading empty name.
            if (data.getUserBusiness().getSummaryPic().contains(",")) {
                imgs = Arrays.asList(data.getUserBusiness().getSummaryPic().split(","));
            } else {
                imgs.add(data.getUserBusiness().getSummaryPic());
            }

            mRvPic.setVisibility(VISIBLE);
            // full image URLs handed to the photo viewer
            final List<String> finalImgs = new ArrayList<>();
            // finalImgs is filled index by index from imgs, so grid position p maps to
            // finalImgs.get(p). Names containing gif anywhere also get the query suffix: b.gif
            // becomes prefix, name and suffix, while a.jpg gets only the prefix.
            for (int i = 0; i < imgs.size(); i++) {
                if(imgs.get(i).contains("gif")){
                    finalImgs.add("http://img-cdn.example/" + imgs.get(i)+"?imageView2/1/w/200/h/200");
                }else{
                    finalImgs.add("http://img-cdn.example/" + imgs.get(i));
                }
            }

            // The grid adapter receives the raw names, not finalImgs, and a fresh adapter chain is
            // built on each bind.
            SmartAdapter.items(imgs)
                    .map(String.class, BusinessPicIV.class)
                    .listener(new ViewEventListener() {
                        @Override
                        public void onViewEvent(int eventType, Object o, int position, View view) {
                            // eventType and the item are ignored, so any event a BusinessPicIV
                            // cell reports opens the viewer at that cell's position. The cast
                            // holds because finalImgs was created as an ArrayList.
                            navigator.navigateToPhotoView(mContext,position, (ArrayList<String>)finalImgs);
                        }
                    })
                    .into(mRvPic);
        }else{
            // With no pictures the grid is hidden, and whatever adapter it had before is left
            // unchanged.
            mRvPic.setVisibility(GONE);
        }

        // Both listeners are replaced on every bind: chat reports event code 1001 and refuse
        // reports 1012.
        mRlChat.setOnClickListener(v -> notifyItemAction(1001));
        mRlRefuse.setOnClickListener(v -> notifyItemAction(1012));
    }

    @Override
    public int getLayoutId() {
        return R.layout.receive_business_item;
    }
}
