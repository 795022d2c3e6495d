/*
 * Composes and sends a text comment on a secret, either directly or as a reply to one floor.
 * getCallingIntent packs the target into extras, and getIntentData reads them back into fields
 * that drive both the title and the request. Tapping send trims the text, refuses empty input with
 * a toast, shows a wait dialog and hands the fixed argument list to the presenter. A success
 * callback closes the page with a result code. An error goes to the shared error helper and leaves
 * the page open.
 */
package com.ralvovio.hollow.view.secret;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.qualifier.CommentType;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;

import butterknife.BindView;

/**
 * 发表评论：评论秘密，或回复某一楼的评论。
 * 发送成功后以 SecretDetailPage.COMMENT_FOR_RESULT（1001）为结果码关闭，详情页据此重新加载评论。
 */
@RequestPresenter(Presenter.class)
public class CommentPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo> {

    /**
     * These keys are shared by getCallingIntent and getIntentData, so a key changed on one side
     * only would make that extra read back as null.
     */
    private static final String INTENT_SID = "sid";
    private static final String INTENT_TO_ID = "to_id";
    private static final String INTENT_TO_FLOOR = "to_floor";
    private static final String INTENT_TO_NAME = "to_name";
    private static final String INTENT_TO_COMMENT_ID = "to_comment_id";

    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.btn_send)
    Button mBtnSend;

    /**
     * 秘密id
     */
    String sid;
    /**
     * 回复的楼层，"0" 为直接评论秘密
     */
    String floor;
    /**
     * 被回复人的昵称
     */
    String toName;
    /**
     * 被回复的评论id，直接评论秘密时为空
     */
    String toCommentId;

    /**
     * @param sid         秘密id
     * @param toid        被回复人的id
     * @param toFloor     被回复的楼层（"0" 为不回复）
     * @param toname      被回复人的昵称
     * @param toCommentId 被回复的评论id
     */
    public static Intent getCallingIntent(Activity activity, String sid, String toid, String toFloor, String toname, String toCommentId) {
        // Null arguments are stored as given; a null toCommentId is later sent as "" through
        // nullStrToEmpty.
        Intent intent = new Intent(activity, CommentPage.class);
        intent.putExtra(INTENT_SID, sid);
        intent.putExtra(INTENT_TO_ID, toid);
        intent.putExtra(INTENT_TO_FLOOR, toFloor);
        intent.putExtra(INTENT_TO_NAME, toname);
        intent.putExtra(INTENT_TO_COMMENT_ID, toCommentId);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.comment_layout;
    }

    @Override
    protected void getIntentData() {
        sid = getIntent().getStringExtra(INTENT_SID);
        floor = getIntent().getStringExtra(INTENT_TO_FLOOR);
        toName = getIntent().getStringExtra(INTENT_TO_NAME);
        toCommentId = getIntent().getStringExtra(INTENT_TO_COMMENT_ID);
    }

    @Override
    protected CharSequence getTitleName() {
        // A null or empty toCommentId means a direct comment. Otherwise floor and toName fill
        // reply_to's placeholders in that order, so floor "3" goes in the first one.
        if (StringUtils.isEmpty(toCommentId)) {
            return getString(R.string.comment);
        }
        return getString(R.string.reply_to, floor, toName);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setUpListener() {
        mBtnSend.setOnClickListener(v -> sendComment());
    }

    private void sendComment() {
        // Trimming makes whitespace-only input count as empty, so no request is sent.
        String content = mEtComment.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showShortToast(getString(R.string.comment_empty));
            return;
        }
        showWaitDialog();
        // Presenter 的参数按位置传给 Model.sendComment(uid, targetId, postId, postType, content,
        // fileType, files, duration, status, onlyMe, imgCount)：文字评论，没有图片和语音，
        // postType 1 为秘密，status 为自己是否接受私信
        getPresenter().sendComment(PrefserHelperUtil.getUid(), StringUtils.nullStrToEmpty(toCommentId), sid, 1, content,
                CommentType.COMMON_TYPE_2_COMMON, "", "0", PrefserHelperUtil.getPmStatus() ? "1" : "0", 0, "0");
    }

    @Override
    public void onInvalidateUI(ResponseInfo response, String tag) {
        // Neither response nor tag is checked, so any successful callback closes the page.
        hideWaitDialog();
        setResult(SecretDetailPage.COMMENT_FOR_RESULT);
        finish();
    }

    /**
     * Intentionally empty, because this page sends one request and shows no list.
     */
    @Override
    public void onInvalidateListAndMore(ResponseInfo response, String tag, int count) {

    }

    @Override
    public void onError(Throwable throwable, int page) {
        // finish is not called here, so the typed text stays for another try.
        mResultErrorHelper.handler(this, throwable, null, null, page);
    }
}
