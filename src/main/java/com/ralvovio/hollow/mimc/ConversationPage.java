package com.ralvovio.hollow.mimcim;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.BindPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.callback.DataCallback;
import com.ralvovio.hollow.event.BlackEvent;
import com.ralvovio.hollow.common.line.PicsItemDecoration;
import com.ralvovio.hollow.upload.UploadCallback;
import com.ralvovio.hollow.entity.ChatMsg;
import com.ralvovio.hollow.entity.ImgIndex;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.exception.ApiException;
import com.ralvovio.hollow.presenter.ReportPresenter;
import com.ralvovio.hollow.utils.ImageJsonUtils;
import com.ralvovio.hollow.utils.PermissionDialogs;
import com.ralvovio.hollow.utils.PicUploader;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtils;
import com.ralvovio.hollow.utils.UserSession;
import com.ralvovio.hollow.helper.AudioPlayer;
import com.ralvovio.hollow.helper.popup.PopupHelper;
import com.ralvovio.hollow.helper.adapter.AdapterFactory;
import com.ralvovio.hollow.helper.adapter.listener.ItemClickListener;
import com.ralvovio.hollow.mimcim.common.AccountManager;
import com.ralvovio.hollow.mimcim.common.ChatAdapter;
import com.ralvovio.hollow.mimcim.store.MimcMessageManager;
import com.ralvovio.hollow.view.adapter.ImageIV;
import com.ralvovio.hollow.widget.customview.RecordButton;
import com.ralvovio.hollow.widget.customview.StateButton;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * IM消息主界面
 */
@BindPresenter(ReportPresenter.class)
public class ConversationPage extends BaseActivity<ReportPresenter> implements UploadCallback, DataCallback<ResponseInfo>, TextWatcher, ItemClickListener<Object> {
	String logTag = ConversationPage.class.getSimpleName() + "MIMC----IM";
	private final static int REQUEST_CODE_PREVIEW = 1004;
	//举报场景
	String reportPicMode = "report_pic";
	//IM消息发送图片场景
	private static final int TYPE_PIC_MSG = 104;
	private static final int MAX_SELECT_NUM = 99;
	private final String sendPicMode = "send_pic";
	List<String> selectedPics = new ArrayList<>();
	@BindView(R.id.btn_send)
	StateButton mBtnSend;
	@BindView(R.id.et_content)
	EditText mEtMsg;
	@BindView(R.id.rv_msg)
	RecyclerView mRvMsg;
	@BindView(R.id.im_root_layout)
	RelativeLayout mRootLayout;
	@BindView(R.id.iv_sex)
	ImageView mIvSex;
	@BindView(R.id.ivAudio)
	ImageView mIvAudio;
	@BindView(R.id.btnAudio)
	RecordButton mBtnAudio;
	@BindView(R.id.ivAdd)
	ImageView mIvAdd;
	@BindView(R.id.plugin)
	LinearLayout mPlugin;

	@BindView(R.id.rlPhoto)
	RelativeLayout mRlAddImg;
	String toNickName         = "";
	String picMode            = "";
	String reportImages     = "";
	String reportReason     = "";
	PopupWindow reportPopup;
	RecyclerMultiAdapter picAdapter;
	RecyclerView reportPicList;
	ImageView addPicButton;
	//聊天会话人信息
	String toChatUid;

	String toUserSex;

	String toUserHeader;

	ImageView audioIcon;
	List<ChatMsg> chatMsgs = new ArrayList<>();
	//聊天的数据适配器
	ChatAdapter chatAdapter;

	InputMethodManager inputMethodManager;

	UploadCallback uploadCallback;

	RxPermissions permissions;
	String myNickName, qnToken,  myUid, myAccount, myHeadCover;
	int chatType, msgType;


	@Override
	protected int getLayoutId() {
		return R.layout.mimc_conversation_layout;
	}

	@Override
	protected void readIntentExtras() {
		toChatUid = getIntent().getStringExtra("toChatUid");
		toNickName = getIntent().getStringExtra("toNickName");
		toUserHeader = getIntent().getStringExtra("toUserHeader");
		toUserSex = getIntent().getStringExtra("toUserSex");
	}

	@Override
	protected CharSequence getToolbarTitle() {
		return toNickName;
	}

	@Override
	protected void initData() {
		// The notice dialog shows when the flag is unset, because the default passed here is true.
		if(UserSession.getInstance().get("isFirstPM", Boolean.class, true)){
			showNotifyDialog();
		}
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		Log.i(logTag, "会话人id:" + toChatUid);
		Log.i(logTag, "会话人昵称:" + toNickName);
		if (!StringUtils.isEmpty(toUserSex)) {
			switch (toUserSex) {
				case "男":
					mIvSex.setImageResource(R.mipmap.ic_gender_man);
					break;
				case "女":
					mIvSex.setImageResource(R.mipmap.ic_gender_women);
					break;
			}
		}
		// PicUploader reports back to this activity's UploadCallback methods.
		uploadCallback = this;
		myAccount = UserSession.getAccount();
		chatMsgs = MimcMessageManager.getInstance().getChatMessages(AccountManager.getInstance().getUid(), toChatUid);
		myNickName = UserSession.getUserInfo().getNickName();
		myUid = UserSession.getUid();
		myHeadCover = UserSession.getUserInfo().getHeadCover();
		permissions = new RxPermissions(this);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRvMsg.setLayoutManager(layoutManager);
		chatAdapter = new ChatAdapter(this, chatMsgs, this);
		mRvMsg.setAdapter(chatAdapter);
		chatAdapter.notifyDataSetChanged();
		// The list opens at the newest message.
		mRvMsg.scrollToPosition( chatAdapter.getItemCount() - 1);
	}

	@SuppressLint("CheckResult")
	@Override
    protected void initListeners() {
		mIvAdd.setOnClickListener(view -> {
			// The plugin panel and the soft keyboard are shown one at a time, and this click swaps
			// between them.
			switch (mPlugin.getVisibility()) {
				case View.GONE://主键盘显示，插件区域隐藏
					hideKeyboard();
					mPlugin.setVisibility(View.VISIBLE);
					break;
				case View.VISIBLE://插件区域显示，主键盘隐藏
					showKeyboard();
					mEtMsg.requestFocus();
					mPlugin.setVisibility(View.GONE);
					break;
			}
		});
		mEtMsg.addTextChangedListener(this);
		mBtnSend.setOnClickListener(new SendClickListener(this));
		// Focusing the input closes the plugin panel and scrolls to the latest message.
		mEtMsg.setOnFocusChangeListener((view, b) -> {
			if (b) {
				mPlugin.setVisibility(View.GONE);
				scrollToBottomDelayed();
			}
		});
		mEtMsg.setOnClickListener(view -> scrollToBottomDelayed());
		//发送图片
		mRlAddImg.setOnClickListener(view -> {
			picMode = sendPicMode;
			selectedPics.clear();
			pickPictures();

		});
		//录制音频
		mIvAudio.setOnClickListener(view -> permissions.request(Manifest.permission.RECORD_AUDIO)
				.subscribe(granted -> {
					if (granted) {
						// The audio path also sets send mode and clears the selection, so a later
						// picker result is handled as a chat picture.
						picMode = sendPicMode;
						selectedPics.clear();
						toggleAudioInput();
					} else {
						PermissionDialogs.show(this);
					}
				}));
		mBtnAudio.setOnFinishedRecordListener(new RecordFinishedListener(this));
	}

	private void showReportPopup(){
		reportPopup = new PopupHelper.Builder(this)
				.setLayout(R.layout.report_layout)
				.setSize(-1, -1)
				.setDimAmount(0.5f)
				.setViewInitializer(new ReportViewInitializer(this))
				.setOutsideTouchable(true)
				.build();
		reportPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}


	private void showKeyboard() {
		mPlugin.setVisibility(View.GONE);
		inputMethodManager.showSoftInput(mEtMsg, 0);// 显示输入框
	}

	private void scrollToBottomDelayed() {
		// The 150 ms delay lets the current click or focus change finish before the list scrolls
		// to the end.
		new Handler().postDelayed(new ScrollToBottomRunnable(this), 150L);
	}

	private void sendReportImages(){
		getPresenter().sendReport(myAccount, toChatUid, 3, reportImages, reportReason, "");
	}


	final void showReportPicker(final View view){
		final List<String> data = new ArrayList<>();
		// Entry 0 is the prompt text shown before a reason is picked.
		data.add("请选择举报理由");
		data.add("低俗色情");
		data.add("欺诈内容");
		data.add("侮辱骚扰");
		data.add("其他行为");
		final Spinner spinner = view.findViewById(R.id.spainner);
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, data);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new ReasonSpinnerListener(this,data));
		final TextView cancelView = view.findViewById(R.id.tv_cancel);
		final TextView submitView = view.findViewById(R.id.tv_submit);
		addPicButton = view.findViewById(R.id.iv_add);
		reportPicList = view.findViewById(R.id.rv);
		reportPicList.setLayoutManager(new GridLayoutManager(this, 3));
		reportPicList.addItemDecoration(new PicsItemDecoration(this, 3, 8));
		picAdapter =AdapterFactory.getInstance().map(String.class, ImageIV.class).listener(this).into(reportPicList);
		addPicButton.setOnClickListener(v -> {
			picMode = reportPicMode;
			pickPictures();
		});


		cancelView.setOnClickListener(v -> reportPopup.dismiss());
		submitView.setOnClickListener(v -> {
			if (StringUtils.isEmpty(reportReason)) {
				ToastUtils.show("请选择举报理由");
				return;
			}
			// Submit needs a reason and at least one image. Only then is an upload token
			// requested, which leads to the upload and then the report request.
			if (selectedPics.size() <= 0) {
				ToastUtils.show("请至少上传一张相关图片");
				return;
			}
			fetchUploadToken();
		});
	}

	@Subscribe
	public void blackEvent(BlackEvent event){
		// EventBus delivers on the posting thread by default, so the toast is moved to the UI
		// thread.
		runOnUiThread(() -> ToastUtils.show(getString(R.string.send_filed_2_black)));
	}


	private void showNotifyDialog(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.notifyTitle);
		builder.setMessage("聊天内容让他人感到不适你将会被禁言，涉及撩骚及其政治内容将会被【直接永久封号封设备】");
		builder.setNegativeButton("退出", new ExitClickListener(this));
		builder.setPositiveButton("知道了", new OkClickListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	private void uploadPics(){
			PicUploader.upload(myAccount, selectedPics, qnToken, uploadCallback);
	}

	private void refreshPicList(){
		// The add button and the thumbnail grid are never visible together. The button shows only
		// when no image is selected.
		if(selectedPics.size() > 0){
			reportPicList.setVisibility(View.VISIBLE);
			addPicButton.setVisibility(View.GONE);
		}else{
			addPicButton.setVisibility(View.VISIBLE);
			reportPicList.setVisibility(View.GONE);
		}
		picAdapter.setItems(selectedPics);
	}


	private void toggleAudioInput() {
		hideKeyboard();
		mPlugin.setVisibility(View.GONE);
		// This swaps between voice recording and text input. The icon shows the mode the next tap
		// switches to.
		if (mBtnAudio.isShown()) {
			mBtnAudio.setVisibility(View.GONE);
			mEtMsg.setVisibility(View.VISIBLE);
			mIvAudio.setImageResource(R.mipmap.ic_audio);
		} else {
			mBtnAudio.setVisibility(View.VISIBLE);
			mEtMsg.setVisibility(View.GONE);
			mIvAudio.setImageResource(R.mipmap.ic_keyboard);
		}

	}

	@SuppressLint("CheckResult")
	private void pickPictures(){
		permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
				.subscribe(granted -> {
					if (granted) {
						// Report mode allows up to three images, one row of the three-column grid.
						// Send mode allows one.
						int maxSelNum = 3;
						switch (picMode){
							case sendPicMode:
								maxSelNum = 1;
							break;
						}
						// 进入相册 以下是例子：不需要的api可以不写
						PictureSelector.create(this)
								.openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
								.maxSelectNum(maxSelNum)// 最大图片选择数量 int
								.isGif(false)// 是否显示gif图片 true or false
								.hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
								.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
					} else {
						onPermissionDenied("other");
					}
				});
	}


	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		mEtMsg.clearFocus();
		inputMethodManager.hideSoftInputFromWindow(mEtMsg.getWindowToken(), 0);
	}


	/**
	 * 接收到消息
	 *
	 * @param chatMsg
	 */
	@Subscribe
	public void event(final ChatMsg chatMsg) {
		// Same as above: the incoming message is handled on the UI thread, where the adapter and
		// views live.
		runOnUiThread(new ChatMsgRunnable(this, chatMsg));
	}


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode){
				case PictureConfig.CHOOSE_REQUEST:
					List<String> tmp = new ArrayList<>();
					for(final LocalMedia localMedia : PictureSelector.obtainMultipleResult(data)){
						tmp.add(localMedia.getPath());
					}
					// picMode decides where picked images go. In send mode the single path is
					// uploaded at once and sent as a picture message. In any other mode the list
					// replaces the report thumbnails and waits for submit.
					switch (picMode){
						case sendPicMode:
							// The message type is set before the asynchronous upload, because
							// sendMessage reads msgType when the upload reports back.
							msgType = TYPE_PIC_MSG;
							selectedPics = tmp;
							fetchUploadToken();
							return ;
					}
					selectedPics = tmp;
					refreshPicList();
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_conversion_action, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This guard means unregister runs only for an instance that is still registered.
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()){
			case R.id.action_report:
				// Each report starts with no images, so pictures from an earlier report or send do
				// not carry over.
				reportImages = "";
				selectedPics.clear();
				showReportPopup();
				break;
			case R.id.action_shield:
				reportUser("0");
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// The check uses trimmed length, so text of only spaces keeps the send button hidden.
		if (mEtMsg.getText().toString().trim().length() > 0) {
			mBtnSend.setVisibility(View.VISIBLE);
		} else {
			mBtnSend.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(final Editable s) {

	}

	private void sendMessage(final String data){
		hideLoading();
		// Without login info nothing is sent and the typed text stays in the field.
		if (AccountManager.getInstance().getLoginInfo() != null) {
			AccountManager.getInstance().sendMessage(toChatUid, data.getBytes(), msgType, myNickName.getBytes(), toNickName.getBytes(), myHeadCover, myUid, toUserSex, chatType);
			mEtMsg.setText("");
			Log.i(logTag, "发送消息");
			mRvMsg.scrollToPosition(chatAdapter.getItemCount() - 1);
		}
	}

	@Override
	public void onError() {
		hideLoading();
		runOnUiThread(new SendErrorRunnable(this));
	}

	private void reportUser(final String action){
		showLoading();
		// Blocking first disconnects the chat client, then sends the block request with the login
		// token.
		AccountManager.getInstance().disconnect();
		final String token = AccountManager.getInstance().getLoginInfo().getToken();
		getPresenter().addBlack(myAccount, token, toChatUid, action);
	}

	@Override
	public void onPicsSelected(final List<ImgIndex> picBeanList) {
		selectedPics.clear();
		// The upload has finished. In send mode only the first uploaded image is sent. Otherwise
		// the list is sorted, turned into JSON and filed as a report. Either way, selectedPics is
		// cleared first.
		switch (picMode){
			case sendPicMode:
				sendMessage(picBeanList.get(0).getPath());
				break;
            default:
	            Collections.sort(picBeanList);
				reportImages = ImageJsonUtils.toJson(picBeanList);
				sendReportImages();
				break;
		}
	}

	@Override
	public void onResponse(final ResponseInfo incomming, final String action) {
		hideLoading();
		if(!StringUtils.isEmpty(action)) {
			switch (action){
				case "add_black":
					ToastUtils.show(getString(R.string.add_black_success));
					break;
				case "report_success":
					ToastUtils.show("感谢您的反馈，我们会将处理结果及时告知您");
					reportPopup.dismiss();
					break;
				// Any non-empty action other than the two named ones is taken as the upload-token
				// reply. Its data is stored as qnToken and the upload of selectedPics starts. An
				// empty or null action is ignored.
				default:
					qnToken = (String) incomming.getData();
					uploadPics();
					Log.i("QNToken", "upload token received");
					break;
			}
		}


	}

	@Override
	public void onSuccessWithCode(final ResponseInfo incoming, final String action, final int code) {

	}

	@Override
	public void onRequestError(final Throwable throwable, final int code) {
		if(throwable instanceof ApiException){
			// Code 101 is treated as already reported: the report popup closes and the generic
			// error handler is skipped.
			if (((ApiException) throwable).getCode() == 101){
				reportPopup.dismiss();
				ToastUtils.show("已经举报过啦，正在处理中");
			}else {
				errorHandler.handler(this, throwable, null, null, code);
			}
		}else {
			errorHandler.handler(this, throwable, null, null, code);
		}
		hideLoading();
	}


	@Override
	public void onChatItemClick(final int type, final Object data, final int position, final View view) {
		switch (type){
			// Removing a thumbnail by its path refreshes the grid. When the last one is removed,
			// the add button comes back.
			case 1000://删除举报图片
				final String imgUrl = (String) data;
				selectedPics.remove(imgUrl);
				refreshPicList();
				break;
			case 1006://左侧语音
				final ChatMsg leftChatMsg = (ChatMsg) data;
				// audioIcon doubles as the "a clip is playing" flag. A tap on any voice item while
				// one plays only stops playback, and the next tap starts the tapped clip.
				if (audioIcon != null) {
					audioIcon.setBackgroundResource(R.mipmap.audio_animation_list_left_3);
					audioIcon = null;
					AudioPlayer.stop();
				} else {
					audioIcon = view.findViewById(R.id.ivAudio);
					AudioPlayer.stop();
					audioIcon.setBackgroundResource(R.drawable.audio_animation_left_list);
					final AnimationDrawable animation = (AnimationDrawable) audioIcon.getBackground();
					animation.start();
					AudioPlayer.play(this,  "http://media.example/" + new String(leftChatMsg.getMsg().getContent()), new LeftAudioCallback(this));
				}
				break;
			case 1005://右侧语音
				final ChatMsg rightChatMsg = (ChatMsg) data;
				if (audioIcon != null) {
					audioIcon.setBackgroundResource(R.mipmap.audio_animation_list_right_3);
					audioIcon = null;
					AudioPlayer.stop();
				} else {
					audioIcon = view.findViewById(R.id.ivAudio);
					AudioPlayer.stop();
					audioIcon.setBackgroundResource(R.drawable.audio_animation_right_list);
					final AnimationDrawable animation = (AnimationDrawable) audioIcon.getBackground();
					animation.start();
					AudioPlayer.play(this, "http://media.example/" + new String(rightChatMsg.getMsg().getContent()), new RightAudioCallback(this));
				}
				break;
		}

	}

	final void fetchUploadToken() {
		showLoading();
		// The reply is handled by the default branch of onResponse as the upload token.
		getPresenter().requestToken("1");
	}

}
