/*
 * Shows the signed-in user's business card: an age and constellation line with the summary, a
 * three-column grid of pictures, and a review-status badge, with a button that opens the card
 * editor. Card data arrives two ways: the presenter's getBusiness request made in onLoadingTask,
 * answered through onInvalidateUI, and UserBusinessBus events on the default EventBus, which the
 * activity joins in onCreate and leaves in onDestroy. Both paths end in setData2Business. It
 * stores the card through PrefserHelperUtil, the same helper the edit button reads the card from,
 * and then draws it. Tapping a picture builds full URLs from the names kept in imgs and opens the
 * photo viewer at that position.
 */
package com.ralvovio.hollow.view.find;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.bus.UserBusinessBus;
import com.ralvovio.hollow.common.line.PicsItemDecoration;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.UserBusiness;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.view.adapter.business.BusinessPicIV;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的名片
 */
@RequestPresenter(Presenter.class)
public class MyBusinessPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo<UserBusiness>>, ViewEventListener {

    /**
     * Assigned by MyBusinessPage_ViewBinding from the layout and set back to null on unbind; this
     * class never assigns them itself.
     */
    RecyclerView mRvPic;
    TextView mTvSummary;
    Button mBtnEditBusiness;
    ImageView mIvAddPic;
    TextView mTvReviewStatus;

    /**
     * Created in initView; it maps each String item to a BusinessPicIV row and reports item events
     * to onViewEvent.
     */
    RecyclerMultiAdapter mAdapter;

    /**
     * Picture names of the card last shown. It stays null until setData2Business runs with a
     * non-null card, and onViewEvent reads it to build the viewer's URL list.
     */
    List<String> imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so userBusiness only receives events
        // while the activity is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.business_card_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        return "我的名片";
    }

    @Override
    protected void initView() {
        // The item decoration below is built with the same column count of 3 as this grid.
        mRvPic.setLayoutManager(new GridLayoutManager(this, 3));
        mRvPic.addItemDecoration(new PicsItemDecoration(this, 3, 2));
        mAdapter =
                SmartAdapter.empty()
                        .map(String.class, BusinessPicIV.class)
                        .listener(this)
                        .into(mRvPic);
        // Passes the card read from PrefserHelperUtil, which setData2Business writes on every
        // update, rather than a field of this activity.
        mBtnEditBusiness.setOnClickListener(v -> {
            navigator.toEditBusiness(this, PrefserHelperUtil.getBusiness());
        });
    }

    /**
     * Sends a posted card through the same display path as the network response. A null event is
     * ignored, but an event carrying a null card still clears the screen.
     */
    @Subscribe
    public void userBusiness(UserBusinessBus userBusinessBus) {
        if (userBusinessBus != null) {
            setData2Business(userBusinessBus.getUserBusiness());
        }
    }

    @Override
    protected void onLoadingTask() {
        // The result comes back through onInvalidateUI; onError does nothing here.
        getPresenter().getBusiness(PrefserHelperUtil.getUid());
    }

    /**
     * 显示数据
     */
    private void setData2Business(UserBusiness business) {
        // Saved before the null check, so a null card is passed to saveBusiness as well.
        PrefserHelperUtil.saveBusiness(business);
        if (business != null) {
            // For example, age 25 and constellation Leo give "25·Leo", shown above the summary
            // with a blank line between them.
            String gender = business.getAge() + "·" + business.getConstellation();
            mTvSummary.setText(gender + "\n\n" + business.getSummary());
            // A new list on every call, so pictures from an earlier card never carry over.
            imgs = new ArrayList<>();
            if (!StringUtils.isEmpty(business.getSummaryPic())) {
                mIvAddPic.setVisibility(View.GONE);
                mRvPic.setVisibility(View.VISIBLE);
                if (business.getSummaryPic().contains(",")) {
                    // A value such as "a.jpg,b.gif" becomes two items; Arrays.asList returns a
                    // fixed-size list backed by the split array.
                    imgs = Arrays.asList(business.getSummaryPic().split(","));
                } else {
                    // A value with no comma is one picture name.
                    imgs.add(business.getSummaryPic());
                }
                mAdapter.setItems(imgs);
            } else {
                // With no pictures, the add-picture image takes the grid's place.
                mIvAddPic.setVisibility(View.VISIBLE);
                mRvPic.setVisibility(View.GONE);
            }
            // 审核状态
            mTvReviewStatus.setVisibility(View.VISIBLE);
            // Only status codes 0, 1 and 2 set the badge. Any other value leaves it visible with
            // whatever text and background it had before.
            if(business.getReviewStatus() == 0) {
                mTvReviewStatus.setText("审核中");
                mTvReviewStatus.setBackgroundResource(R.drawable.review_status_ing);
            } else if (business.getReviewStatus() == 1) {
                mTvReviewStatus.setText("审核通过");
                mTvReviewStatus.setBackgroundResource(R.drawable.review_status_pass);
            } else if (business.getReviewStatus() == 2) {
                mTvReviewStatus.setText("审核未通过");
                mTvReviewStatus.setBackgroundResource(R.drawable.review_status_pass);
            }
        } else {
            // A null card empties the summary, hides the badge and shows the add-picture image.
            mTvSummary.setText("");
            mTvReviewStatus.setVisibility(View.GONE);
            mIvAddPic.setVisibility(View.VISIBLE);
            mRvPic.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInvalidateUI(ResponseInfo<UserBusiness> userBusinessResponseInfo, String tag) {
        // The response data goes straight to setData2Business, whose null branch handles a missing
        // card.
        setData2Business(userBusinessResponseInfo.getData());
    }

    @Override
    public void onError(Throwable e, int tag) {

    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo<UserBusiness> listResponseInfo, String tag, int page) {

    }

    @Override
    public void onViewEvent(int viewType, Object item, int position, View view) {
        switch (viewType) {
            // Events with view type 1000 open the photo viewer; all other types are ignored.
            case 1000:
                // Every stored name gets the same base URL in front, and names containing "gif"
                // also get a fixed query suffix. Because position indexes both imgs and this list,
                // the viewer opens on the tapped picture.
                ArrayList<String> gifUrls = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {
                    if (imgs.get(i).contains("gif")) {
                        gifUrls.add("http://cdn.example/" + imgs.get(i) + "?imageView2/1/w/200/h/200");
                    } else {
                        gifUrls.add("http://cdn.example/" + imgs.get(i));
                    }
                }
                navigator.navigateToPhotoView(this, position, gifUrls);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard keeps unregister from running for an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
