package com.ralvovio.hollow.mimc;

import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.common.router.RouterConstant;
import com.ralvovio.hollow.mimc.listener.OnCallStateListener;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
import com.xiaomi.mimc.data.RtsDataType;

/**
 * 语音通话界面（路由 /im/voiceCallActivity）：显示对方的头像和昵称、通话状态，挂断结束通话。
 * 声音的采集和播放属于设备，这里只跟随通话状态。
 */
public class VoiceCallActivity extends BaseActivity implements OnCallStateListener {

    private String appName;
    private String appAccount;
    private String appPortrait;
    private long callId;

    private TextView mTvStatus;

    @Override
    protected int getLayoutResId() {
        return R.layout.voice_call_layout;
    }

    @Override
    protected void getIntentData() {
        appName = getIntent().getStringExtra(RouterConstant.ROUTER_PARAM_TO_APP_NAME);
        appAccount = getIntent().getStringExtra(RouterConstant.ROUTER_PARAM_TO_APP_ACCOUNT);
        appPortrait = getIntent().getStringExtra(RouterConstant.ROUTER_PARAM_TO_APP_PORTRAIT);
        callId = getIntent().getLongExtra(RouterConstant.ROUTER_PARAM_TO_CALL_ID, 0L);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_name)).setText(StringUtils.isEmpty(appName) ? appAccount : appName);
        if (!StringUtils.isEmpty(appPortrait)) {
            ((SimpleDraweeView) findViewById(R.id.sv_portrait))
                    .setImageURI("http://media.example/" + appPortrait + "?imageView2/1/w/200/h/200");
        }
        mTvStatus = findViewById(R.id.tv_call_status);
    }

    @Override
    protected void setUpListener() {
        ((Button) findViewById(R.id.btn_hang_up)).setOnClickListener(v -> onClosed(callId, null));
    }

    @Override
    public void onLaunched(String fromAccount, String toAccount, long callId, byte[] token) {
        this.callId = callId;
    }

    @Override
    public void onAnswered(long callId, boolean accepted, String errMsg) {
        runOnUiThread(() -> {
            if (accepted) {
                mTvStatus.setText(R.string.chat_voice_connected);
            } else {
                ToastUtil.showShortToast(getString(R.string.chat_voice_refused));
                finish();
            }
        });
    }

    @Override
    public void onClosed(long callId, String errMsg) {
        runOnUiThread(this::finish);
    }

    @Override
    public void handleData(long callId, RtsDataType dataType, byte[] data) {
    }
}
