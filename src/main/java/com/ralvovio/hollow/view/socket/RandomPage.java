/*
 * Random-match screen: a pulsing button starts the match, and the result arrives over the shared
 * WebSocket. A click from a logged-in user whose status check passes hides the button and starts a
 * frame animation. initSocket then registers this activity as SocketUtil's message listener and
 * sends a start_match message built from the stored user profile. onMessage parses each incoming
 * JSON text and, on match_success, opens the conversation page with the matched peer and closes
 * this screen.
 */
package com.ralvovio.hollow.view.socket;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.entity.SocketMsg;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.interfaxx.SocketMessageListener;
import com.ralvovio.hollow.utils.LoginStatus;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.utils.user.UserStatusUtil;

import okhttp3.WebSocket;

public class RandomPage extends BaseActivity implements SocketMessageListener {

    /**
     * Filled from the Intent extra "summary" by the router's injector; initView reads it only to
     * choose the tip text.
     */
    @Autowired
    public String summary;

    @BindView(R.id.btn_start_match)
    Button mBtnStartMatch;
    @BindView(R.id.iv_background)
    ImageView mIvBackGround;
    @BindView(R.id.iv_anim_view)
    ImageView mIvAnim;
    @BindView(R.id.tv_match_tip)
    TextView mTvMatchTip;

    Gson mGson;
    /**
     * Carries this user's uid, nickname, avatar and sex; its type is set to start_match just
     * before it is serialized and sent.
     */
    SocketMsg mSocketMsg;
    WebSocket mWebSocket;

    @Override
    protected int getLayoutResId() {
        return R.layout.random_match_layout;
    }

    @Override
    protected void initView() {
        mGson = new Gson();
        UserEntity userInfo = PrefserHelperUtil.getUserInfo();
        mSocketMsg = new SocketMsg(userInfo.getUid(), userInfo.getNickName(), userInfo.getHeadCover(), userInfo.getSex());
        // Both axes scale 1.1 → 1 → 1.1 over 800 ms and repeat forever, so the button pulses until
        // it is hidden on click.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBtnStartMatch, "scaleX", 1.1f, 1f, 1.1f);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBtnStartMatch, "scaleY", 1.1f, 1f, 1.1f);
        animator2.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        set.play(animator1).with(animator2);
        set.setDuration(800);
        set.start();

        // Only a summary containing this marker text replaces the default hint with a different
        // tip.
        if (summary.contains("免积分")) {
            mTvMatchTip.setText("匹配时不要离开此页面哦");
        }
    }

    @Override
    protected void setUpListener() {
        mBtnStartMatch.setOnClickListener(view -> {
            if (LoginStatus.isLogin(this)) {
                if (UserStatusUtil.userStatus(this)) {
                    mBtnStartMatch.setVisibility(View.GONE);
                    mIvAnim.setBackgroundResource(R.drawable.random_match_anim);
                    AnimationDrawable drawable = (AnimationDrawable) mIvAnim.getBackground();
                    drawable.start();
                    initSocket();
                } else {
                    ToastUtil.showShortToast("禁言中！");
                }
            }
        });
    }

    private void initSocket() {
        // Passing null replaces any connection listener that was registered on the shared socket,
        // and this activity becomes the sole message listener. An already open socket is reused
        // rather than a new one being created.
        mWebSocket = SocketUtil.instance(null, this);
        mSocketMsg.setType("start_match");
        String toJson = mGson.toJson(mSocketMsg);
        // OkHttp queues the text, so it goes out once the handshake completes even if the socket
        // was only just created.
        mWebSocket.send(toJson);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        Log.i("web_socket", "onMessage_text:" + text);
        SocketMsg socketMsg = mGson.fromJson(text, SocketMsg.class);
        String type = socketMsg.getType();
        // Only match_success is acted on; any other type is ignored.
        switch (type) {
            case "match_success":
                ConversationListEntity entity = new ConversationListEntity();
                // The fields read from this reply describe the matched peer, not the current user.
                entity.setFromAccount(socketMsg.getUid());
                entity.setFromName(socketMsg.getName());
                entity.setFromPortrait(socketMsg.getPortrait());
                entity.setServiceVersion("1002");
                ARouter.getInstance()
                        .build("/im/conversationPage")
                        .withParcelable("conversation_list_entity", entity)
                        .navigation();
                // Closes the matching screen, so going back from the conversation skips it.
                finish();
                break;
        }

    }
}
