/*
 * Renders a full business card in a find list: avatar, nickname, signature, gender icon, summary
 * text, picture grid and two action buttons. The constructor binds the views, sets up a
 * three-column grid and builds one rounded-corner avatar hierarchy. bind then fills everything
 * from a UserBusiness and its user info, which must be non-null. Pictures follow the same path as
 * in BusinessIV, except that each raw name goes to BusinessPicIV, while a parallel list of full
 * URLs backs the photo viewer. The edit and force-chat buttons report action ids 1001 and 1014.
 */
package com.ralvovio.hollow.view.adapter.business;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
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
import com.ralvovio.hollow.entity.UserBusiness;
import com.ralvovio.hollow.utils.CommonUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindBusinessIV extends BindableFrameLayout<UserBusiness> {

    @BindView(R.id.iv_header)
    SimpleDraweeView mIvHeader;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_summary)
    TextView mTvSummary;
    @BindView(R.id.rv_pic)
    RecyclerView mRvPic;
    @BindView(R.id.btn_edit_business)
    Button mBtnEditBusiness;
    @BindView(R.id.btn_force_chat)
    Button mBtnForceChat;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;

    Context mContext;
    Navigator navigator;
    GenericDraweeHierarchy hierarchy;

    public FindBusinessIV(Context context) {
        super(context);
        ButterKnife.bind(this);
        mContext = context;
        // Throws ClassCastException unless the context is a BaseActivity.
        navigator = ((BaseActivity) context).navigator;
        mRvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvPic.addItemDecoration(new PicsItemDecoration(mContext, 3, 2));
        // One hierarchy is built here and set on the avatar in every bind: the placeholder is
        // stretched to fill and the corners are rounded by 8.
        hierarchy = new GenericDraweeHierarchyBuilder(getResources()).
                setPlaceholderImage(R.mipmap.ic_placeholder).
                setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY).
                build();
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(8.0F);
        hierarchy.setRoundingParams(roundingParams);
    }

    @Override
    public void bind(UserBusiness item) {
        mTvNickName.setText(item.getUserInfo().getNickName());
        mIvHeader.setHierarchy(hierarchy);
        mIvHeader.setImageURI("http://img.hollow.example/" + item.getUserInfo().getHeadCover() + "?imageView2/1/w/200/h/200");
        // mTvTime shows the signature, or a fixed placeholder line when the signature is empty.
        if (!StringUtils.isEmpty(item.getUserInfo().getSignature())) {
            mTvTime.setText(item.getUserInfo().getSignature());
        } else {
            mTvTime.setText("这个人有点懒哦_(:з」∠)_");
        }
        // An empty sex hides the icon; any value other than "男" gets the women icon.
        if (!StringUtils.isEmpty(item.getUserInfo().getSex())) {
            mIvSex.setVisibility(VISIBLE);
            if (item.getUserInfo().getSex().equals("男")) {
                mIvSex.setImageResource(R.mipmap.ic_gender_man);
            } else {
                mIvSex.setImageResource(R.mipmap.ic_gender_women);
            }
        } else {
            mIvSex.setVisibility(GONE);
        }
        String summaryTxt = (item.getAge() + "·" + item.getConstellation() + "\n\n" + item.getSummary());
        mTvSummary.setText(summaryTxt);
        // This is tested separately from the icon. A null sex gives the default background, but an
        // empty string is not "男", so it gets the woman background while the icon stays hidden.
        if (item.getUserInfo().getSex() != null && !item.getUserInfo().getSex().equals("男")) {
            mBtnEditBusiness.setBackgroundResource(R.drawable.btn_edit_business_woman);
        } else {
            mBtnEditBusiness.setBackgroundResource(R.drawable.btn_edit_business);
        }
        List<String> summaryPics = new ArrayList<>();
        if (!StringUtils.isEmpty(item.getSummaryPic())) {
            if (item.getSummaryPic().contains(",")) {
                // For example, "p1.jpg,p2.gif" gives two names, and a value with no comma becomes
                // a one-element list.
                summaryPics = Arrays.asList(item.getSummaryPic().split(","));
            } else {
                summaryPics.add(item.getSummaryPic());
            }
            mRvPic.setVisibility(VISIBLE);
            final List<String> finalImgs = new ArrayList<>();
            // Index i here matches the adapter position, so a tapped picture opens at its own URL.
            // Names containing gif get the 200x200 thumbnail query; all others get the plain URL.
            for (int i = 0; i < summaryPics.size(); i++) {
                if (summaryPics.get(i).contains("gif")) {
                    finalImgs.add("http://img.hollow.example/" + summaryPics.get(i) + "?imageView2/1/w/200/h/200");
                } else {
                    finalImgs.add("http://img.hollow.example/" + summaryPics.get(i));
                }
            }
            SmartAdapter.items(summaryPics)
                    .map(String.class, BusinessPicIV.class)
                    .listener(new ViewEventListener() {
                        @Override
                        public void onViewEvent(int eventId, Object data, int position, View view) {
                            // The cast works because finalImgs is created as an ArrayList.
                            navigator.navigateToPhotoView(mContext, position, (ArrayList<String>) finalImgs);
                        }
                    })
                    .into(mRvPic);
        } else {
            // Visibility is set on both branches, so rebinding a card without pictures hides a
            // grid left from an earlier item.
            mRvPic.setVisibility(GONE);
        }
        // The button is shown or hidden on every bind from CommonUtil.isOdd(), which takes no
        // argument from the item.
        if (CommonUtil.isOdd()) {
            mBtnForceChat.setVisibility(VISIBLE);
        } else {
            mBtnForceChat.setVisibility(GONE);
        }
        // Listeners are reassigned on each bind, replacing those set for any earlier item.
        mBtnEditBusiness.setOnClickListener((v -> notifyItemAction(1001)));
        mBtnForceChat.setOnClickListener((v -> notifyItemAction(1014)));
    }


    @Override
    public int getLayoutId() {
        return R.layout.find_business_item;
    }
}
