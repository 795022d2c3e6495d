/*
 * Welcome page that creates or restores the user when the enter button is tapped, then opens the
 * main page or the profile setup page. initView sets a translucent status bar, loads or derives
 * the device id the same way as the splash page, and logs the SHA-1 fingerprint of the app's
 * signing certificate. The button shows a wait dialog and sends the device id and the push
 * registration id to the presenter. onInvalidateUI caches the returned profile and finishes the
 * page, and onDestroy releases the location client if one was started.
 */
package com.ralvovio.hollow.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Button;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

@RequestPresenter(Presenter.class)
public class VideoWelcome extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo> {

    Button mBtnEnter;

    String deviceId;


    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.video_welcome;
    }

    @Override
    protected void initView() {
        setTranslucentStatus(true);
        if (!StringUtils.isEmpty(PrefserHelperUtil.getDeviceId())){
            deviceId = PrefserHelperUtil.getDeviceId();
        }else{
            // Derived as on the splash page: a hashCode of -123 gives "123", which is saved for
            // later launches.
            deviceId = String.valueOf(Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID).hashCode()).replace("-","");
            PrefserHelperUtil.saveDeviceId(deviceId);
        }

        if (!StringUtils.isEmpty(sHA1(this))){
            Log.i("apksha1",sHA1(this));
        }
    }

    private void createUser() {
        Presenter presenter = getPresenter();
        String id = PushAgent.getInstance(this).getRegistrationId();
        presenter.createUser(deviceId,id);
    }

    @Override
    protected void setUpListener() {
        mBtnEnter.setOnClickListener(v -> {
            showWaitDialog(getString(R.string.wait_loading));
            this.createUser();
        });
    }

    /**
     * Builds a client with high-accuracy mode and a 20000 ms HTTP timeout, then starts it, and
     * results go to mLocationListener. The client is kept in a field so that onDestroy can release
     * it.
     */
    private void startLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setHttpTimeOut(20000);

        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * Logs the address when the error code is 0, and otherwise logs the code and its message; a
     * null location is ignored.
     */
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

    /**
     * 获得SHA1值
     */
    public static String sHA1(Context context) {
        // Hashes the first signing certificate with SHA1 and writes each digest byte as two
        // uppercase hex digits joined by colons, so the bytes 0x0A and 0xFF give "0A:FF". A
        // missing package or algorithm is printed and null is returned.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 before formatting,
                // and toHexString gives only one digit for values under 16, hence the leading
                // zero.
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the colon appended after the last byte.
            return result.substring(0, result.length()-1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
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

        // A non-empty sex means an existing profile, which leads to the main page. Unlike the
        // splash page, the report count, experience and integral are not cached here.
        if (!StringUtils.isEmpty(sex)) {

            PrefserHelperUtil.saveSex(entity.getSex());
            PrefserHelperUtil.saveUserNickName(entity.getNickName());
            PrefserHelperUtil.saveUserCreateTime(entity.getCreateTime());
            PrefserHelperUtil.saveSendHeart(entity.getSendHeartNum());
            PrefserHelperUtil.saveGetHeart(entity.getReceiveHeartNum());
            PrefserHelperUtil.saveHeardCover(entity.getHeadCover());

            navigator.toMainPage(this);
        } else {
            navigator.toUserInfoPage(this,null);
        }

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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocationClient stays null unless startLocation has run, so the check avoids calling
        // onDestroy on null.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

}
