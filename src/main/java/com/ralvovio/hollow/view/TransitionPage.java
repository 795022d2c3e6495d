/*
 * Splash page that registers or restores the user with the server and then routes on to the main
 * page or the profile setup page. initView loads or derives a device id, reads the first-launch
 * flag and schedules an automatic createUser after 2000 ms. Tapping the enter button sets
 * isEntered and calls createUser at once. createUser sends the device id together with the push
 * registration id, and onInvalidateUI stores the returned user and closes this page.
 */
package com.ralvovio.hollow.view;

import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocationListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.umeng.message.PushAgent;

@RequestPresenter(Presenter.class)
public class TransitionPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo> {
    private static final String POSITION_ID = "YOUR_POSITION_ID";

    Button mBtnEnter;
    ViewGroup mContainer;

    RelativeLayout adCoverView;

    SimpleDraweeView mSv;

    /**
     * Device identifier sent with createUser; it is cached in preferences after it is first
     * derived.
     */
    String deviceId;

    boolean isFirstIn;

    /**
     * Set by the enter button, so a tap before the delay ends keeps the timer from sending a
     * second request.
     */
    boolean isEntered;

    private String TAG = "广告";

    private AMapLocationListener mLocationListener = location -> {
        if (null != location) {
            if (location.getErrorCode() == 0) {
                Log.i("定位信息", location.getAddress());
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setContentViewBefore() {
        super.setContentViewBefore();
        setTranslucentStatus(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.transition_layout;
    }

    @Override
    protected void initView() {
        mSv.setImageResource(R.mipmap.ic_open_pic);

        if (!StringUtils.isEmpty(PrefserHelperUtil.getDeviceId())) {
            deviceId = PrefserHelperUtil.getDeviceId();
        } else {
            // With no cached id, the ANDROID_ID string is reduced to the decimal form of its
            // hashCode with any minus sign removed, so a hash of -123 becomes "123". The result is
            // saved so that later launches reuse it.
            deviceId = String.valueOf(Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID).hashCode()).replace("-", "");
            PrefserHelperUtil.saveDeviceId(deviceId);
        }


        isFirstIn = PrefserHelperUtil.getIsFirst();

        taskSkip();
    }

    private void taskSkip() {
        // After 2000 ms the user is created automatically. This is skipped if the page is already
        // finishing or the user has already tapped the enter button.
        new Handler().postDelayed(() -> {
            if (!isFinishing() && !isEntered) {
                showWaitDialog(getString(R.string.wait_loading));
                this.createUser();
            }
        }, 2000);
    }

    private void toMain() {
        showWaitDialog(getString(R.string.wait_loading));
        this.createUser();
    }

    private void createUser() {
        Presenter presenter = getPresenter();

        // The registration id is sent together with the device id, so the server receives both
        // identifiers in one request.
        String id = PushAgent.getInstance(this).getRegistrationId();
        presenter.createUser(deviceId, id);
    }

    @Override
    protected void setUpListener() {
        mBtnEnter.setOnClickListener(v -> {
            isEntered = true;
            showWaitDialog(getString(R.string.wait_loading));
            this.createUser();
        });
    }


    @Override
    public void onInvalidateUI(ResponseInfo response, String type) {
        hideWaitDialog();
        // The cast assumes the createUser response carries a UserEntity.
        UserEntity entity = (UserEntity) response.getData();
        PrefserHelperUtil.saveUserId(entity.getUid());

        String qnUpToken = entity.getQnUpToken();
        StringUtils.isEmpty(qnUpToken);

        String sex = entity.getSex();

        // A non-empty sex marks an existing profile: its fields are cached locally and the user
        // goes to the main page. Otherwise the profile setup page opens with a null argument.
        if (!StringUtils.isEmpty(sex)) {

            PrefserHelperUtil.saveSex(entity.getSex());
            PrefserHelperUtil.saveUserNickName(entity.getNickName());
            PrefserHelperUtil.saveUserCreateTime(entity.getCreateTime());
            PrefserHelperUtil.saveSendHeart(entity.getSendHeartNum());
            PrefserHelperUtil.saveGetHeart(entity.getReceiveHeartNum());
            PrefserHelperUtil.saveHeardCover(entity.getHeadCover());
            PrefserHelperUtil.saveReportNum(entity.getReportNum());
            PrefserHelperUtil.saveExp(entity.getExp());
            PrefserHelperUtil.saveIntegral(entity.getIntegral());

            navigator.toMainPage(this);
        } else {
            navigator.toUserInfoPage(this, null);
        }

        // Finishing in both branches removes the splash page from the back stack.
        finish();
    }


    @Override
    public void onInvalidateListAndMore(ResponseInfo response, String type, int lastIndex) {

    }

    @Override
    public void onError(Throwable throwable, int page) {
        // This page has no state view or refresh layout, so both are passed as null.
        mResultErrorHelper.handler(this, throwable, null, null, page);
    }
}
