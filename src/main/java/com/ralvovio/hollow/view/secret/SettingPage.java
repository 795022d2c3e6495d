/*
 * Shows the user's settings and saves changes to them. initView loads every switch from stored
 * preferences. The private-message and match switches send a request through the presenter and
 * store the new value only when onInvalidateUI reports success for that tag; the voice, vibration
 * and night switches store their value at once. pendingSwitch ties a running request to the switch
 * that started it, so onError can flip that switch back. Feedback requests clear it, so a feedback
 * error leaves the switches alone.
 */
package com.ralvovio.hollow.view.secret;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.bus.MatchEvent;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.qualifier.IntentType;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.view.common.UnblockPage;
import com.ralvovio.hollow.widget.dialog.DialogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：私信与匹配开关（同步到服务端），通知声音、震动和夜间模式（仅本地），编辑资料、多语言、解封和意见反馈入口。
 */
@RequestPresenter(Presenter.class)
public class SettingPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo> {

    @BindView(R.id.sw_pm)
    SwitchCompat mSwPm;
    @BindView(R.id.sw_match)
    SwitchCompat mSwMatch;
    @BindView(R.id.sw_push_voice)
    SwitchCompat mSwPushVoice;
    @BindView(R.id.sw_push_shock)
    SwitchCompat mSwPushShock;
    @BindView(R.id.sw_night)
    SwitchCompat mSwNight;
    @BindView(R.id.tv_edit_info)
    TextView mTvEditInfo;
    @BindView(R.id.tv_bind_phone)
    TextView mTvBindPhone;
    @BindView(R.id.tv_language)
    TextView mTvLanguage;
    @BindView(R.id.tv_unblock)
    TextView mTvUnblock;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;

    /**
     * The server switch whose request is running. An error puts it back, since all three single
     * requests report failures with the same -1.
     */
    SwitchCompat pendingSwitch;

    @Override
    protected int getLayoutResId() {
        return R.layout.setting_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        return getString(R.string.action_setting);
    }

    @Override
    protected void initView() {
        // Switches start from stored values, which hold what the last successful request or local
        // click saved.
        mSwPm.setChecked(PrefserHelperUtil.getPmStatus());
        mSwMatch.setChecked(PrefserHelperUtil.getUserMatchMe());
        mSwPushVoice.setChecked(PrefserHelperUtil.getIsOpenVoice());
        mSwPushShock.setChecked(PrefserHelperUtil.getIsOpenShock());
        mSwNight.setChecked(PrefserHelperUtil.getIsNight());
    }

    @Override
    protected void setUpListener() {
        // Click listeners, not checked-change ones, so putting a switch back does not send again.
        mSwPm.setOnClickListener(v -> {
            pendingSwitch = mSwPm;
            showWaitDialog();
            // A switch has already toggled when its click listener runs, so isChecked is the new
            // state: "1" for on, "0" for off.
            getPresenter().updatePmStatus(PrefserHelperUtil.getUid(), mSwPm.isChecked() ? "1" : "0");
        });
        mSwMatch.setOnClickListener(v -> {
            pendingSwitch = mSwMatch;
            showWaitDialog();
            getPresenter().updateMatchStatus(PrefserHelperUtil.getUid(), mSwMatch.isChecked() ? "1" : "0");
        });
        // App and NotificationHelper read these when they set up push notifications.
        mSwPushVoice.setOnClickListener(v -> PrefserHelperUtil.savePushVoice(mSwPushVoice.isChecked()));
        mSwPushShock.setOnClickListener(v -> PrefserHelperUtil.savePushShock(mSwPushShock.isChecked()));
        mSwNight.setOnClickListener(v -> PrefserHelperUtil.saveIsNight(mSwNight.isChecked()));
        mTvEditInfo.setOnClickListener(v -> navigator.toUserInfoPage(this, PrefserHelperUtil.getUserInfo()));
        // 未绑定手机时可以绑定（RegisteredPage 的 bind_phone 模式）
        mTvBindPhone.setVisibility(PrefserHelperUtil.getBindPhoneStatus() ? View.GONE : View.VISIBLE);
        mTvBindPhone.setOnClickListener(v -> navigator.toRegisteredPage(this, IntentType.INTENT_TO_BIND_PHONE));
        mTvLanguage.setOnClickListener(v -> startActivity(new Intent(this, SettingLanguagePage.class)));
        mTvUnblock.setOnClickListener(v -> startActivity(new Intent(this, UnblockPage.class)));
        mTvFeedback.setOnClickListener(v -> showFeedbackDialog());
    }

    private void showFeedbackDialog() {
        // The dialog's input is a plain EditText built here, and the confirm listener reads it
        // through this captured variable.
        EditText input = new EditText(this);
        input.setHint(R.string.feedback_hint);
        DialogUtils.getConfirmDialog(this, getString(R.string.feedback), input,
                (dialog, which) -> {
                    String content = input.getText().toString().trim();
                    // Text is trimmed first, so input that is only whitespace counts as empty: a
                    // toast is shown and no request is sent.
                    if (StringUtils.isEmpty(content)) {
                        ToastUtil.showShortToast(getString(R.string.edit_empty));
                        return;
                    }
                    // Cleared so that a feedback error does not flip whichever switch was used
                    // last.
                    pendingSwitch = null;
                    showWaitDialog();
                    getPresenter().feedback(PrefserHelperUtil.getUid(), content);
                }, null).show();
    }

    @Override
    public void onInvalidateUI(ResponseInfo response, String tag) {
        hideWaitDialog();
        switch (tag) {
            case "change_pm_status":
                // The switch already shows the new state. Storing it only here keeps the
                // preferences unchanged when the request fails.
                PrefserHelperUtil.savePmStatusBoolean(mSwPm.isChecked());
                break;
            case "change_match_status":
                PrefserHelperUtil.saveUserMatchMe(mSwMatch.isChecked());
                // MainPage opens its match socket on this event; turning matching off needs no
                // socket change until the next start.
                if (mSwMatch.isChecked()) {
                    EventBus.getDefault().post(new MatchEvent(true));
                }
                break;
            // Any other tag is treated as the feedback reply and gets the success toast.
            default:
                ToastUtil.showShortToast(getString(R.string.feedback_success));
                break;
        }
        // Cleared after each success so a later error cannot undo this switch.
        pendingSwitch = null;
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo response, String tag, int count) {

    }

    @Override
    public void onError(Throwable throwable, int page) {
        if (pendingSwitch != null) {
            // Example: the user turns matching on and the request fails. The switch returns to
            // off, and the preferences, never written, still say off.
            pendingSwitch.setChecked(!pendingSwitch.isChecked());
            pendingSwitch = null;
        }
        mResultErrorHelper.handler(this, throwable, null, null, page);
    }
}
