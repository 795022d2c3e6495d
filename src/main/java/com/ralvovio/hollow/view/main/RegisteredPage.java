/*
 * An Android screen that runs one phone-and-SMS-code flow in three modes, chosen by the "type"
 * extra: registration, phone binding or password reset. Tapping the code button validates the
 * number and asks the SMS SDK for a code. When the SDK reports the request done, a Timer counts
 * the button down from 60 seconds. Submitting checks the code and password locally, then asks the
 * SDK to confirm the code. Only that confirmation starts the presenter request for the current
 * mode. Timer ticks and SDK results reach the views as messages to handler, which updates them on
 * the thread that created the activity.
 */
package com.ralvovio.hollow.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SMSErrorEntity;
import com.ralvovio.hollow.jni.J2CMethod;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
import com.umeng.message.PushAgent;

import java.util.Timer;
import java.util.TimerTask;

@RequestPresenter(Presenter.class)
public class RegisteredPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo> {

    /**
     * Key of the extra that carries the mode; getIntentData copies its value into CACHE_type
     * before initView switches on it.
     */
    private static final String INTENT_TYPE = "type";

    /**
     * Step state: getSmsVerifyCode sets phone, submitVerifyCode sets code and pwd, and
     * startRegistered sends all of them.
     */
    String phone;
    String pwd;
    String code;
    String CACHE_type;
    String deviceId;
    String deviceToken;
    Object data;
    /**
     * Countdown seconds: message 1 lowers it by one and puts it back to 60 once it drops below
     * zero.
     */
    int time = 60;
    private Timer timer;

    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.tv_code_tip)
    TextView mTvCodeTip;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;

    /**
     * Passes SDK results to handler: message 2 for a confirmed code, message 3 for any failure,
     * and a direct countdown start for a completed code request.
     */
    private EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            Log.i("事件", event + "");
            Log.i("结果", result + "");
            Log.i("内容", data.toString());
            if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
                //提交验证码成功
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    handler.sendMessage(msg);

                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    runTimer();
                }
            } else {
                ((Throwable) data).printStackTrace();
                // On failure the event kind goes in arg1 and the error text in the bundle, so case
                // 3 can tell which button to restore.
                Message msg = handler.obtainMessage();
                msg.what = 3;
                msg.arg1 = event;
                Bundle bundle = new Bundle();
                bundle.putString("data", data.toString());
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 is a timer tick, 2 is a confirmed code and 3 is an SDK failure.
            switch (msg.what) {
                case 1:
                    // Example: starting at 60, the first tick shows "59s…" and the sixtieth shows
                    // "0s…". The sixty-first tick takes time to -1, which resets it to 60, stops
                    // the timer and enables the button again.
                    time--;
                    if (time >= 0) {
                        mBtnGetCode.setText(String.valueOf(time) + "s后重新获取");
                    } else {
                        time = 60;
                        timer.cancel();
                        mBtnGetCode.setText("获取验证码");
                        mBtnGetCode.setEnabled(true);
                    }
                    break;
                case 2:
                    startRegistered();
                    break;
                case 3:
                    Bundle bundle = msg.getData();
                    String error = bundle.getString("data");
                    // The JSON part is taken from the first '{' to the end of the error text; with
                    // no brace, the generic retry toast is shown.
                    int start = error.indexOf("{");
                    SMSErrorEntity errorEntity = null;
                    if (start >= 0) {
                        String json = error.substring(start, error.length());
                        Log.i("Json", json);
                        Gson gson = new Gson();
                        errorEntity = gson.fromJson(json, SMSErrorEntity.class);
                    }
                    hideWaitDialog();
                    // Only a failed code request re-enables the button, because a failed submit
                    // never disabled it.
                    if (msg.arg1 == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        mBtnGetCode.setText("获取验证码");
                        mBtnGetCode.setEnabled(true);
                    }
                    if (errorEntity != null) {
                        ToastUtil.showShortToast(errorEntity.getDetail() + "或验证码");
                    } else {
                        ToastUtil.showShortToast("请求失败，请重试");
                    }
                    break;
            }

        }
    };

    /**
     * type should be "registered", "bind_phone" or "forget_pwd". Any other value matches no case
     * in the three switches, so the label stays as it was, the title is empty and no request is
     * ever sent.
     */
    public static Intent getCallingIntent(Context context, String type) {
        Intent intent = new Intent(context, RegisteredPage.class);
        intent.putExtra(INTENT_TYPE, type);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.registered_page;
    }

    @Override
    protected void getIntentData() {
        CACHE_type = getIntent().getStringExtra(INTENT_TYPE);
    }

    @Override
    protected void initView() {

        mTvUserAgreement.setText(Html.fromHtml("注册既表示你接受" + "<a href = 'http://203.0.113.1/hollow/files/UserAgreement.html'>" + "用户协议" + "</a>"
                + "和"+ "<a href = 'http://203.0.113.1/hollow/files/privacy.html'>" + "隐私政策" + "</a>"));
        // Without this movement method the anchors render but cannot be tapped.
        mTvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Hash of the ID string as a decimal with any minus sign removed, for example -12345
        // becomes "12345".
        deviceId = String.valueOf(Settings.System.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID).hashCode()).replace("-","");

        deviceToken = PushAgent.getInstance(this).getRegistrationId();

        // Registered here and removed in onDestroy, so callbacks only arrive while the screen
        // exists.
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调

        switch (CACHE_type) {
            case "registered":
                mBtnLogin.setText(R.string.registered);
                break;
            case "bind_phone":
                mBtnLogin.setText(R.string.bind);
                break;
            case "forget_pwd":
                mBtnLogin.setText(R.string.reset_pwd);
                break;
        }

        mBtnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSmsVerifyCode();
            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A valid form only starts SDK verification; the server request waits for message
                // 2.
                if (submitVerifyCode()) {
                    verifyCode();
                }
            }
        });
    }

    private void getSmsVerifyCode() {
        String phone = mEtAccount.getText().toString().trim();
        // Accepts 11 characters beginning with "1". The phone field is stored only on success, and
        // the button stays disabled until the countdown ends or the request fails.
        if (phone.length() == 11 && phone.substring(0, 1).equals("1")) {
            this.phone = phone;
            //获取验证码
            mBtnGetCode.setText("发送中...");
            mBtnGetCode.setEnabled(false);
            SMSSDK.getVerificationCode("+86", phone);
        } else {
            ToastUtil.showShortToast("请输入正确的手机号");
        }
    }

    /**
     * Stops at the first failing check with a toast and returns false. The code must be exactly 6
     * characters and the password at least 6, both after trimming. A valid code is kept even when
     * the password then fails.
     */
    private boolean submitVerifyCode() {
        String code = mEtVerifyCode.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        if (!StringUtils.isEmpty(code) && code.length() == 6) {
            this.code = code;
        } else {
            ToastUtil.showShortToast("请输入正确的验证码");
            return false;
        }
        if (!StringUtils.isEmpty(pwd) && pwd.length() >= 6) {
            // Only the value returned by J2CMethod.stringToMd5 is kept; the typed password is
            // never stored.
            this.pwd = J2CMethod.stringToMd5(pwd);
        } else {
            ToastUtil.showShortToast("秘密长度不能小于6位");
            return false;
        }
        return  true;
    }

    private void verifyCode() {
        showWaitDialog("正在提交...");
        SMSSDK.submitVerificationCode("86", phone, code);
    }

    /**
     * Runs after SMS confirmation and picks the presenter call for the mode; binding also sends
     * the uid saved in preferences.
     */
    private void startRegistered() {
        switch (CACHE_type) {
            case "registered":
                getPresenter().registered(phone, pwd, "86", deviceId, deviceToken);
                break;
            case "bind_phone":
                String uid = PrefserHelperUtil.getUid();
                getPresenter().bindPhone(phone, pwd, uid);
                break;
            case "forget_pwd":
                getPresenter().resetPwd(phone, pwd);
                break;
        }

    }

    /**
     * Presenter success for any mode closes the dialog, shows a mode-specific toast and closes the
     * screen; binding also records the bound status.
     */
    @Override
    public void onInvalidateUI(ResponseInfo data, String extra) {
        hideWaitDialog();
        switch (CACHE_type) {
            case "registered":
                ToastUtil.showShortToast("注册成功，请登录");
                break;
            case "bind_phone":
                PrefserHelperUtil.saveBindPhoneStatus(true);
                ToastUtil.showShortToast("绑定成功");
                break;
            case "forget_pwd":
                ToastUtil.showShortToast("重置成功，请登录");
                break;
        }
        finish();
    }
    @Override
    public void onInvalidateListAndMore(ResponseInfo data, String extra, int pageNum) {

    }

    private void runTimer() {
        // A new Timer on each successful code request. It ticks first after 100 ms and then every
        // second, and it posts ticks instead of touching views because it runs on its own thread.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 100, 1000); // 1000ms
    }

    @Override
    public void onError(Throwable e, int page) {
        // Request errors go to the base class helper together with the page number.
        mResultErrorHelper.handler(RegisteredPage.this, e, null, null, page);
    }

    @Override
    protected CharSequence getTitleName() {
        // Stays empty when the mode matches none of the cases.
        CharSequence title = "";
        switch (CACHE_type) {
            case "registered":
                title = getString(R.string.registered);
                break;
            case "bind_phone":
                title = getString(R.string.bind_phone);
                break;
            case "forget_pwd":
                title = getString(R.string.reset_pwd);
                break;
        }
        return title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and removing pending message 1 keeps late ticks from updating the
        // views of a destroyed screen.
        SMSSDK.unregisterEventHandler(eventHandler);
        if(timer!=null){
            timer.cancel();
            handler.removeMessages(1);
            handler= null;
            timer=null;
        }
    }


}
