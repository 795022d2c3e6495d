/*
 * Bottom sheet that creates a topic, or edits an existing one, from a name, a summary and a cover
 * image. The cover is picked through PictureSelector. On submit the inputs are validated and the
 * cover is uploaded through QiniuHelper; the upload callback then hands the remote path to the
 * presenter's create or edit call. The presenter's result lands in onInvalidateUI, which either
 * signals an edit through EventBus or opens the publish page for the new topic. Edit mode depends
 * on the static entity passed to getInstance.
 */
package com.ralvovio.hollow.view.topic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseBottomSheetFragment;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.bus.MatchEvent;
import com.ralvovio.hollow.entity.ImgIndex;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.SpannableEntity;
import com.ralvovio.hollow.entity.TopicEntity;
import com.ralvovio.hollow.interfaxx.UploadSortListener;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.QiniuHelper;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateTopicFragment extends BaseBottomSheetFragment<Presenter> implements ViewCallBack<ResponseInfo>, UploadSortListener {

    /**
     * Static, so it is shared by all instances: getInstance overwrites it on each call, and
     * passing null puts the next fragment in create mode.
     */
    private static TopicEntity mTopicEntity;
    @BindView(R.id.et_topic_name)
    EditText mEtTopicName;
    @BindView(R.id.et_topic_summary)
    EditText mEtTopicSummary;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.btn_create)
    Button mBtnCreate;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Upload token read once in initView and reused for every upload from this fragment.
     */
    String QNToken;
    /**
     * Local file path of the picked cover; set in onActivityResult and required by checkInput.
     */
    String localCoverPath;
    String topicName;
    String topicSummary;
    /**
     * Remote path returned by the upload; filled in success just before createTopic runs.
     */
    String coverPath;

    public static CreateTopicFragment getInstance(TopicEntity entity) {
        mTopicEntity = entity;
        return new CreateTopicFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.create_topic_layout;
    }

    @Override
    protected Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void initView() {
        QNToken = PrefserHelperUtil.getQNToken();
    }

    @Override
    public void setUpListener() {
        // In edit mode the name is prefilled and locked, while the summary and the cover must be
        // entered again before checkInput lets the submit through.
        if (mTopicEntity != null) {
            mEtTopicName.setText(mTopicEntity.getName());
            mEtTopicName.setEnabled(false);
            mBtnCreate.setText("提交修改");
            mTvTitle.setText("编辑话题");
        }
        mBtnCreate.setOnClickListener(view -> checkInput());
        mIvCover.setOnClickListener(v -> {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .isGif(false)
                    .enableCrop(false)
                    .hideBottomControls(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        });
    }

    private void checkInput() {
        topicName = mEtTopicName.getText().toString().trim();
        topicSummary = mEtTopicSummary.getText().toString().trim();
        // Checks run in the order cover, name, summary, and only the first missing one is
        // reported; for example, with no cover picked the name is never checked.
        if (StringUtils.isEmpty(localCoverPath)) {
            ToastUtil.showShortToast("请选择封面");
        } else if (StringUtils.isEmpty(topicName)) {
            ToastUtil.showShortToast("请输入话题名称");
        } else if (StringUtils.isEmpty(topicSummary)) {
            ToastUtil.showShortToast("请输入话题简介");
        } else {
            uploadCover();
        }
    }

    private void uploadCover() {
        showWaitDialog("创建中...");
        List<String> images = new ArrayList<>();
        images.add(localCoverPath);
        // Completes asynchronously through success or filed. The wait dialog stays up until filed,
        // onError or onInvalidateUI hides it.
        QiniuHelper.uploadImg(PrefserHelperUtil.getUid(), images, QNToken, this);
    }

    private void createTopic() {
        // The two presenter calls take their arguments in different orders; edit also passes the
        // existing topic's id.
        if (mTopicEntity != null)
            getPresenter().editTopic(PrefserHelperUtil.getUid(), topicName, topicSummary, coverPath, mTopicEntity.getId());
        else
            getPresenter().createTopic(PrefserHelperUtil.getUid(), topicSummary, coverPath, topicName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    // Only one image can be picked (maxSelectNum 1), so the first entry is the
                    // cover.
                    localCoverPath = localMedias.get(0).getPath();
                    // From Android N on, the image is shown through a content URI from the
                    // FileProvider, whose authority must match the declared provider. Older
                    // versions parse the raw path instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(getActivity(), "com.ralvovio.hollow.fileprovider", new File(localCoverPath));
                        mIvCover.setImageURI(uri);
                    } else {
                        mIvCover.setImageURI(Uri.parse(localCoverPath));
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInvalidateUI(ResponseInfo result, String tag) {
        hideWaitDialog();
        // Any tag other than edit_topic is treated as a successful create whose data is a
        // TopicEntity.
        if (tag.equals("edit_topic")) {
            EventBus.getDefault().post(new MatchEvent(true));
            dismiss();
        } else {
            ToastUtil.showShortToast("话题创建成功");
            TopicEntity entity = (TopicEntity) result.getData();
            SpannableEntity spannableEntity = new SpannableEntity();
            spannableEntity.setId(String.valueOf(entity.getId()));
            // Strips every '#' before the topic goes to the publish page; for example, "#Music#"
            // becomes "Music".
            spannableEntity.setName(entity.getName().replaceAll("#", ""));
            spannableEntity.setType("topic");
            navigator.toPublishPage(getActivity(), "super_secret", mBtnCreate, spannableEntity);
            dismiss();
        }
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo result, String tag, int state) {

    }

    @Override
    public void onError(Throwable e, int page) {
        hideWaitDialog();
        mResultErrorHelper.handler(getContext(), e, null, null, page);
    }

    @Override
    public void success(List<ImgIndex> imgIndices) {
        // Only a single image was uploaded, so the first index holds the cover's remote path.
        coverPath = imgIndices.get(0).getPath();
        createTopic();
    }

    @Override
    public void filed() {
        hideWaitDialog();
        ToastUtil.showShortToast("图片上传失败");
    }
}
