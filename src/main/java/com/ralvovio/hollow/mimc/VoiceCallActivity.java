/*
 * Runs a one-to-one voice call screen: it either dials the account passed in the intent or, when a
 * nonzero call id arrives, waits for the user to answer or refuse that incoming call. It registers
 * itself with UserManager as the call-state listener, so answer, close and data callbacks for the
 * matching call id drive the screen. Microphone frames from AudioCapture are sent through
 * UserManager while the call is connected, and incoming audio frames go to AudioPlayer. end() is
 * the single way out: it stops capture, shows the ended state and finishes the activity a second
 * later.
 */
package com.ralvovio.hollow.mimc;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.common.router.RouterConstant;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.entity.VoipCallMsgInfo;
import com.ralvovio.hollow.mimc.listener.OnAudioCapturedListener;
import com.ralvovio.hollow.mimc.listener.OnCallStateListener;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
import com.xiaomi.mimc.data.RtsDataType;

import butterknife.BindView;

import device.AudioCapture;
import device.AudioPlayer;

/**
 * 语音通话界面（路由 /im/voiceCallActivity）：显示对方的头像和昵称、通话状态。
 * call_id为0（或没有）时呼叫app_account；不为0时是这个通话的来电，可接听或挂断（拒绝）。
 * 通话中麦克风采集的声音发给对方，收到的声音交给扬声器；挂断后对方的通话也结束。
 */
public class VoiceCallActivity extends BaseActivity implements OnCallStateListener, OnAudioCapturedListener {

    private String appName;
    private String appAccount;
    private String appPortrait;
    /**
     * Written on the main thread and compared against ids in listener callbacks; volatile makes
     * those reads see the latest value.
     */
    private volatile long callId;
    /** 来电（打开时带着call_id） */
    private boolean incoming;
    /**
     * Set once the call is answered by either side; leave() uses it to choose between refusing and
     * closing.
     */
    private boolean connected;
    /**
     * Guards end() and the hang-up button so the closing steps run at most once.
     */
    private boolean ended;

    @BindView(R.id.sv_portrait)
    SimpleDraweeView mSvPortrait;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_call_status)
    TextView mTvStatus;
    @BindView(R.id.btn_hang_up)
    Button mBtnHangUp;
    @BindView(R.id.btn_answer)
    Button mBtnAnswer;
    /** 麦克风和扬声器 */
    final AudioCapture capture = new AudioCapture(this);
    final AudioPlayer player = new AudioPlayer();

    @Override
    protected int getLayoutResId() {
        return R.layout.voice_call_layout;
    }

    @Override
    protected void getIntentData() {
        appName = getIntent().getStringExtra(RouterConstant.ROUTER_PARAM_TO_APP_NAME);
        appAccount = getIntent().getStringExtra(RouterConstant.ROUTER_PARAM_TO_APP_ACCOUNT);
        appPortrait = getIntent().getStringExtra(RouterConstant.ROUTER_PARAM_TO_APP_PORTRAIT);
        // A missing extra reads as 0, which marks an outgoing call.
        callId = getIntent().getLongExtra(RouterConstant.ROUTER_PARAM_TO_CALL_ID, 0L);
        incoming = callId != 0;
    }

    @Override
    protected void initView() {
        // Falls back to the account when no display name was passed.
        mTvName.setText(StringUtils.isEmpty(appName) ? appAccount : appName);
        if (!StringUtils.isEmpty(appPortrait)) {
            // Requests a 200x200 cropped thumbnail of the portrait key.
            mSvPortrait.setImageURI("http://media.example/" + appPortrait + "?imageView2/1/w/200/h/200");
        }
        // Registered before dialing so answer or close callbacks for the new call reach this
        // screen.
        UserManager.getInstance().setOnCallStateListener(this);
        if (incoming) {
            mTvStatus.setText(R.string.voice_incoming);
            mBtnAnswer.setVisibility(View.VISIBLE);
        } else {
            UserEntity me = PrefserHelperUtil.getUserInfo();
            VoipCallMsgInfo callInfo = new VoipCallMsgInfo();
            callInfo.setSenderId(UserManager.getInstance().getAccount());
            callInfo.setSenderName(me.getNickName());
            callInfo.setPortrait(me.getHeadCover());
            callInfo.setToAccount(appAccount);
            callInfo.setVoipType("AUDIO");
            callInfo.setToAppName(appName);
            callInfo.setToAppPortrait(appPortrait);
            // The id returned here is what every later callback is matched against.
            callId = UserManager.getInstance().dialCall(appAccount, callInfo);
        }
    }

    @Override
    protected void setUpListener() {
        // Leaves the call on the server side first, then tears down the screen.
        mBtnHangUp.setOnClickListener(v -> {
            if (!ended) {
                leave();
                end(null);
            }
        });
        mBtnAnswer.setOnClickListener(v -> {
            UserManager.getInstance().answerCall(callId, true);
            connected();
        });
    }

    /** 未接听的来电为拒绝，否则挂断 */
    private void leave() {
        // An incoming call that was never answered is refused; an outgoing call, or any connected
        // call, is closed.
        if (incoming && !connected) {
            UserManager.getInstance().answerCall(callId, false);
        } else {
            UserManager.getInstance().closeCall(callId);
        }
    }

    private void connected() {
        connected = true;
        mBtnAnswer.setVisibility(View.GONE);
        mTvStatus.setText(R.string.voice_connected);
        // From here on each captured frame triggers onAudioCaptured.
        capture.start();
    }

    private void end(String toast) {
        // Both the remote close callback and the hang-up button can reach this; the second call
        // does nothing.
        if (ended) {
            return;
        }
        ended = true;
        capture.stop();
        mBtnAnswer.setVisibility(View.GONE);
        mTvStatus.setText(R.string.voice_ended);
        if (toast != null) {
            ToastUtil.showShortToast(toast);
        }
        // The one-second delay keeps the ended status and any toast visible before the screen
        // closes.
        mTvStatus.postDelayed(this::finish, 1000);
    }

    @Override
    public void onAudioCaptured(byte[] audioData) {
        UserManager.getInstance().sendCallData(callId, audioData);
    }

    /** 通话时又有来电：占线，拒绝 */
    @Override
    public void onLaunched(String fromAccount, String toAccount, long callId, byte[] token) {
        // The callId parameter is the new call's id and shadows the field, so every new incoming
        // call is refused while this screen is open.
        UserManager.getInstance().answerCall(callId, false);
    }

    @Override
    public void onAnswered(long callId, boolean accepted, String errMsg) {
        // Answers for other calls are ignored; the UI work is posted to the main thread with
        // runOnUiThread.
        if (callId != this.callId) {
            return;
        }
        runOnUiThread(() -> {
            // The user may already have hung up before the answer arrives.
            if (ended) {
                return;
            }
            if (accepted) {
                connected();
            } else {
                // A refusal without an error message shows the default refused text.
                end(StringUtils.isEmpty(errMsg) ? getString(R.string.voice_refused) : errMsg);
            }
        });
    }

    @Override
    public void onClosed(long callId, String errMsg) {
        if (callId == this.callId) {
            runOnUiThread(() -> end(null));
        }
    }

    @Override
    public void handleData(long callId, RtsDataType dataType, byte[] data) {
        // Only audio packets of the current call reach the speaker; other data types are dropped.
        if (callId == this.callId && dataType == RtsDataType.AUDIO) {
            player.onAudioDecoded(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the screen by any other route still refuses or closes the call on the server.
        if (!ended) {
            leave();
        }
        capture.stop();
        // Clears the listener only if it is still this screen, so a newer call screen's
        // registration is left alone.
        if (UserManager.getInstance().getOnCallStateListener() == this) {
            UserManager.getInstance().setOnCallStateListener(null);
        }
    }
}
