/*
 * Runs a one-to-one chat screen: the peer comes from the intent's conversation entity, and the
 * stored messages with that peer are observed and shown in a RecyclerView whose row layout rowType
 * picks by sender and message type. Text goes straight to UserManager. Pictures and recordings
 * take a longer path: the picker or recorder fills selectedPics, fetchUploadToken asks the
 * presenter for a token, the "token" reply in onInvalidateUI starts uploadPics, and the upload
 * calls success or filed. In success, picMode decides whether the key is sent as a chat message or
 * the keys are filed as a report, so picMode and msgType must be set before fetchUploadToken.
 * onResume and onPause mark and clear the peer as the account being chatted with.
 */
package com.ralvovio.hollow.mimc;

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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.storage.UpCompletionHandler;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.common.Constant;
import com.ralvovio.hollow.common.line.PicsItemDecoration;
import com.ralvovio.hollow.common.router.RouterConstant;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.entity.ImgIndex;
import com.ralvovio.hollow.entity.Message;
import com.ralvovio.hollow.entity.Msg;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.entity.UserEntity;
import com.ralvovio.hollow.event.BlackEvent;
import com.ralvovio.hollow.interfaxx.UploadSortListener;
import com.ralvovio.hollow.mimc.adapter.ReceiveMsgAudioIV;
import com.ralvovio.hollow.mimc.adapter.ReceiveMsgImageIV;
import com.ralvovio.hollow.mimc.adapter.ReceiveTextMsgIV;
import com.ralvovio.hollow.mimc.adapter.SenderMsgAudioIV;
import com.ralvovio.hollow.mimc.adapter.SenderMsgImageIV;
import com.ralvovio.hollow.mimc.adapter.SenderTextMsgIV;
import com.ralvovio.hollow.mimc.adapter.SystemMsgIV;
import com.ralvovio.hollow.mimc.common.MsgHelper;
import com.ralvovio.hollow.mimc.common.MsgTransformerUtil;
import com.ralvovio.hollow.mimc.db.DbManager;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.retrofit.ResultException;
import com.ralvovio.hollow.utils.CommonUtil;
import com.ralvovio.hollow.utils.PermissionHelper;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.QiniuHelper;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;
import com.ralvovio.hollow.view.adapter.ImageIV;
import com.ralvovio.hollow.widget.MediaManager;
import com.ralvovio.hollow.widget.customview.RecordButton;
import com.ralvovio.hollow.widget.customview.StateButton;
import com.ralvovio.hollow.widget.popup.CommonPopupWindow;
import com.ralvovio.hollow.widget.smartadapters.SmartAdapter;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.builders.DefaultBindableLayoutBuilder;
import com.ralvovio.hollow.widget.smartadapters.utils.Mapper;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * IM消息主界面（路由 /im/conversationPage，参数 conversation_list_entity）。
 * 消息来自本地库：UserManager/MIMCListener 收发的消息都先存库，这里观察与对方的聊天记录。
 */
@RequestPresenter(Presenter.class)
public class ConversationPage extends BaseActivity<Presenter> implements UploadSortListener, ViewCallBack<ResponseInfo>, TextWatcher, ViewEventListener<Object> {
	/**
	 * Log tag for the chat screen's Log.i calls.
	 */
	String logTag = ConversationPage.class.getSimpleName() + "MIMC----IM";
	private final static int REQUEST_CODE_PREVIEW = 1004;
	/**
	 * Encodes the JSON payloads built by sendStored and recallMessage.
	 */
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	//媒体文件（七牛）地址
	private static final String MEDIA_HOST = "http://media.example/";
	//举报场景
	String reportPicMode = "report_pic";
	//IM消息发送文本、语音、图片场景
	private static final int TYPE_TEXT_MSG = 103;
	/**
	 * msgType holds one of these to tell sendMessage and uploadPics what the pending send is.
	 * TYPE_TEXT_MSG is also written into the recall packet's Msg.
	 */
	private static final int TYPE_AUDIO_MSG = 99;
	private static final int TYPE_PIC_MSG = 104;
	private static final int MAX_SELECT_NUM = 99;
	/**
	 * Being a final String constant lets it act as a case label in pickPictures, onActivityResult
	 * and success. Any other picMode, reportPicMode included, takes their default paths.
	 */
	private final String sendPicMode = "send_pic";
	/**
	 * Local file paths waiting for upload, shared by the send and report flows. success clears it
	 * once an upload finishes, and report submit needs at least one entry.
	 */
	List<String> selectedPics = new ArrayList<>();
	/**
	 * Shown only while the trimmed input is non-empty (see onTextChanged).
	 */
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
	/**
	 * Swapped with the text field by toggleAudioInput. Its finished-record callback starts a voice
	 * send.
	 */
	@BindView(R.id.btnAudio)
	RecordButton mBtnAudio;
	@BindView(R.id.ivAdd)
	ImageView mIvAdd;
	/**
	 * Extra-input panel toggled by mIvAdd. It is hidden whenever the text field gains focus.
	 */
	@BindView(R.id.plugin)
	LinearLayout mPlugin;

	@BindView(R.id.rlPhoto)
	RelativeLayout mRlAddImg;
	/**
	 * Peer nickname from the intent, used as the title and copied into outgoing messages and
	 * conversation entries.
	 */
	String toNickName         = "";
	/**
	 * Routes a finished upload in success and sets the picker limit. It is set before each pick or
	 * recording.
	 */
	String picMode            = "";
	/**
	 * Comma-joined uploaded keys filled in success and sent by sendReportImages.
	 */
	String reportImages     = "";
	/**
	 * Empty until the spinner picks a real reason, and submit refuses to go on while it is empty.
	 */
	String reportReason     = "";
	/**
	 * Created by showReportPopup and dismissed on the report reply or on error code 101.
	 */
	PopupWindow reportPopup;
	/**
	 * These three exist only after showReportPicker has run inside the report popup.
	 */
	RecyclerMultiAdapter picAdapter;
	RecyclerView reportPicList;
	ImageView addPicButton;
	//聊天会话人信息
	ConversationListEntity mConversation;

	/**
	 * Peer account: the key for the message query, every send, the chatting-account mark and the
	 * block or report target.
	 */
	String toChatUid;

	String toUserHeader;

	//正在播放的语音条（兼作“正在播放”的标志）
	View audioBar;
	//聊天的数据适配器，行视图（mimc.adapter）通过它读取上一条消息
	public RecyclerMultiAdapter mChatAdapter;

	InputMethodManager inputMethodManager;

	RxPermissions permissions;
	/**
	 * The user's own details, cached from preferences in initView. qnToken is filled in later by
	 * the "token" reply.
	 */
	String myNickName, qnToken,  myUid, myHeadCover, mySex;
	/**
	 * msgType routes the current send; audioSecond is the recording length passed into a voice
	 * message.
	 */
	int msgType, audioSecond;


	@Override
	protected int getLayoutResId() {
		return R.layout.mimc_conversation_layout;
	}

	@Override
	protected void getIntentData() {
		// The intent must carry the conversation entity; without it mConversation is null and the
		// next line throws. Its from-fields describe the peer, not this user.
		mConversation = getIntent().getParcelableExtra(RouterConstant.ROUTER_PARAM_CONVERSATION_LIST_ENTITY);
		toChatUid = mConversation.getFromAccount();
		toNickName = mConversation.getFromName();
		toUserHeader = mConversation.getFromPortrait();
	}

	@Override
	protected CharSequence getTitleName() {
		return toNickName;
	}

	@Override
	protected void initView() {
		// The flag defaults to true, so the rules notice shows until the user accepts it once.
		if(PrefserHelperUtil.instance().get("isFirstPM", Boolean.class, true)){
			showNotifyDialog();
		}
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		Log.i(logTag, "会话人id:" + toChatUid);
		Log.i(logTag, "会话人昵称:" + toNickName);
		// Read once here. rowType, sendMessage and the send helpers rely on myUid being non-null.
		UserEntity me = PrefserHelperUtil.getUserInfo();
		myNickName = me.getNickName();
		myUid = PrefserHelperUtil.getUid();
		myHeadCover = me.getHeadCover();
		mySex = PrefserHelperUtil.getSex();
		permissions = new RxPermissions(this);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRvMsg.setLayoutManager(layoutManager);
		// All seven row classes are mapped to Message, so the builder below picks one per item
		// through rowType instead of by item class.
		mChatAdapter = SmartAdapter.empty()
				.map(Message.class, ReceiveTextMsgIV.class)
				.map(Message.class, SenderTextMsgIV.class)
				.map(Message.class, ReceiveMsgImageIV.class)
				.map(Message.class, SenderMsgImageIV.class)
				.map(Message.class, ReceiveMsgAudioIV.class)
				.map(Message.class, SenderMsgAudioIV.class)
				.map(Message.class, SystemMsgIV.class)
				.builder(new DefaultBindableLayoutBuilder() {
					@Override
					public Class<? extends BindableLayout> viewType(Object item, int position, Mapper mapper) {
						return rowType((Message) item);
					}

					@Override
					public boolean allowsMultimapping() {
						// Returning true lets one item class map to several row views, which is
						// what lets viewType decide.
						return true;
					}
				})
				.listener(this)
				.into(mRvMsg);
		// The stored conversation with toChatUid, oldest first. Room runs the query again whenever
		// message_list changes (sent, received, acked, recalled), and the list opens at the newest
		// message.
		DbManager.getInstance().getMessageDao().getCurrentConversation(toChatUid, myUid).observe(this, messages -> {
			mChatAdapter.setItems(messages);
			mRvMsg.scrollToPosition(mChatAdapter.getItemCount() - 1);
		});
	}

	/**
	 * 消息行：自己发的在右侧，对方的在左侧；撤回提示等其他类型为系统消息
	 */
	private Class<? extends BindableLayout> rowType(Message message) {
		// A row counts as "mine" when its sender is this user, which puts it on the right-hand
		// side.
		final boolean mine = myUid.equals(message.getSenderId());
		// String.valueOf turns a null type into "null", so unknown or missing types fall to the
		// system row; a TEXT_RECALL row, for example, ends up as SystemMsgIV.
		switch (String.valueOf(message.getMsgType())) {
			case "TEXT_MSG":
			// Voice-call records reuse the text row.
			case "VOICE_CALL_MSG":
				return mine ? SenderTextMsgIV.class : ReceiveTextMsgIV.class;
			case "PIC_MSG":
				return mine ? SenderMsgImageIV.class : ReceiveMsgImageIV.class;
			case "AUDIO_MSG":
				return mine ? SenderMsgAudioIV.class : ReceiveMsgAudioIV.class;
			default:
				return SystemMsgIV.class;
		}
	}

	@SuppressLint("CheckResult")
	@Override
    protected void setUpListener() {
		// Toggles between keyboard and panel. An INVISIBLE panel matches neither case and the tap
		// does nothing.
		mIvAdd.setOnClickListener(view -> {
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
		mBtnSend.setOnClickListener(view -> {
			// msgType must be set before sendMessage, which branches on it.
			msgType = TYPE_TEXT_MSG;
			sendMessage(mEtMsg.getText().toString().trim());
		});
		// Focusing the field closes the panel and brings the newest message into view.
		mEtMsg.setOnFocusChangeListener((view, b) -> {
			if (b) {
				mPlugin.setVisibility(View.GONE);
				scrollToBottomDelayed();
			}
		});
		mEtMsg.setOnClickListener(view -> scrollToBottomDelayed());
		//发送图片
		mRlAddImg.setOnClickListener(view -> {
			// msgType is left alone here; onActivityResult sets TYPE_PIC_MSG once a picture has
			// been picked.
			picMode = sendPicMode;
			selectedPics.clear();
			pickPictures();

		});
		//录制音频
		mIvAudio.setOnClickListener(view -> permissions.request(Manifest.permission.RECORD_AUDIO)
				.subscribe(granted -> {
					if (granted) {
						// The mode is reset so a later upload is treated as a chat send, not a
						// report.
						picMode = sendPicMode;
						selectedPics.clear();
						toggleAudioInput();
					} else {
						PermissionHelper.tip4Audio(this);
					}
				}));
		// A finished recording is uploaded like a picture and then sent as a voice message whose
		// content is the uploaded key.
		mBtnAudio.setOnFinishedRecordListener((audioPath, time) -> {
			picMode = sendPicMode;
			msgType = TYPE_AUDIO_MSG;
			audioSecond = time;
			// A fresh list holding only the recording, because uploadPics reads entry 0 as the
			// audio file.
			selectedPics = new ArrayList<>();
			selectedPics.add(audioPath);
			fetchUploadToken();
		});
	}

	private void showReportPopup(){
		// Full-screen popup with a half-dimmed background. Its content is wired by
		// showReportPicker when the view is created.
		reportPopup = new CommonPopupWindow.Builder(this)
				.setView(R.layout.report_layout)
				.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
				.setBackGroundLevel(0.5f)
				.setViewOnclickListener((view, layoutResId) -> showReportPicker(view))
				.setOutsideTouchable(true)
				.create();
		reportPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}


	/**
	 * Also hides the panel, so keyboard and panel never show together.
	 */
	private void showKeyboard() {
		mPlugin.setVisibility(View.GONE);
		inputMethodManager.showSoftInput(mEtMsg, 0);// 显示输入框
	}

	private void scrollToBottomDelayed() {
		// Waits 150 ms before scrolling to the last row; on an empty list the position is -1.
		new Handler().postDelayed(() -> mRvMsg.scrollToPosition(mChatAdapter.getItemCount() - 1), 150L);
	}

	private void sendReportImages(){
		// Files a report of type 3 against the peer with the joined image keys and the reason. The
		// reply arrives as "report_success" or through onError.
		getPresenter().report(myUid, toChatUid, 3, reportImages, reportReason, "", "", "");
	}


	final void showReportPicker(final View view){
		// Entry 0 is a prompt, which the selection listener maps to an empty reason.
		final List<String> data = new ArrayList<>();
		data.add("请选择举报理由");
		data.add("低俗色情");
		data.add("欺诈内容");
		data.add("侮辱骚扰");
		data.add("其他行为");
		final Spinner spinner = view.findViewById(R.id.spainner);
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, data);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				// The prompt at 0 is no reason.
				reportReason = position > 0 ? data.get(position) : "";
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				reportReason = "";
			}
		});
		final TextView cancelView = view.findViewById(R.id.tv_cancel);
		final TextView submitView = view.findViewById(R.id.tv_submit);
		addPicButton = view.findViewById(R.id.iv_add);
		reportPicList = view.findViewById(R.id.rv);
		// Three-column grid of the report pictures.
		reportPicList.setLayoutManager(new GridLayoutManager(this, 3));
		reportPicList.addItemDecoration(new PicsItemDecoration(this, 3, 8));
		// ImageIV rows report deletions to onViewEvent as type 1000.
		picAdapter = SmartAdapter.empty().map(String.class, ImageIV.class).listener(this).into(reportPicList);
		// Switching to report mode before picking raises the picker limit to 3 and makes
		// onActivityResult fill the grid instead of sending.
		addPicButton.setOnClickListener(v -> {
			picMode = reportPicMode;
			pickPictures();
		});


		cancelView.setOnClickListener(v -> reportPopup.dismiss());
		// Checks reason and pictures, then uploads. The report itself is filed only after the
		// upload, in success.
		submitView.setOnClickListener(v -> {
			if (StringUtils.isEmpty(reportReason)) {
				ToastUtil.showShortToast("请选择举报理由");
				return;
			}
			if (selectedPics.size() <= 0) {
				ToastUtil.showShortToast("请至少上传一张相关图片");
				return;
			}
			fetchUploadToken();
		});
	}

	@Subscribe
	public void blackEvent(BlackEvent event){
		// EventBus delivers on the posting thread by default, so the toast is moved to the UI
		// thread.
		runOnUiThread(() -> ToastUtil.showShortToast(getString(R.string.send_filed_2_black)));
	}


	private void showNotifyDialog(){
		// Not cancelable, so the user must either accept the rules or leave the screen.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.notifyTitle);
		builder.setMessage("聊天内容让他人感到不适你将会被禁言，涉及撩骚及其政治内容将会被【直接永久封号封设备】");
		builder.setNegativeButton("退出", (dialog, which) -> finish());
		// Accepting the rules is remembered, so the notice shows only before the first chat.
		builder.setPositiveButton("知道了", (dialog, which) -> PrefserHelperUtil.instance().put("isFirstPM", false));
		builder.setCancelable(false);
		builder.show();
	}

	private void uploadPics(){
		// A recording is uploaded as it is; pictures go through QiniuHelper, which compresses them.
		if (picMode.equals(sendPicMode) && msgType == TYPE_AUDIO_MSG) {
			// For a recording, selectedPics holds just the recorded file's path.
			uploadAudio(selectedPics.get(0));
		} else {
			// Passing this means QiniuHelper reports back through success or filed.
			QiniuHelper.uploadImg(myUid, selectedPics, qnToken, this);
		}
	}

	private void uploadAudio(final String path) {
		// The key is myUid, an underscore, the current millis and ".mp3". It becomes the message
		// content, and playback prefixes MEDIA_HOST to it.
		final String key = myUid + "_" + System.currentTimeMillis() + ".mp3";
		QiniuHelper.instance().put(new File(path), key, qnToken, (UpCompletionHandler) (uploadKey, info, response) -> {
			// The result is wrapped as a one-element ImgIndex list so success handles audio and
			// pictures the same way.
			if (info.isOK()) {
				final ImgIndex audio = new ImgIndex();
				audio.setPath(key);
				final List<ImgIndex> list = new ArrayList<>();
				list.add(audio);
				success(list);
			} else {
				filed();
			}
		}, null);
	}

	private void refreshPicList(){
		// Either the grid or the add button is visible. While any picture is selected the add
		// button is hidden, so more can only be picked after all are removed.
		if(selectedPics.size() > 0){
			reportPicList.setVisibility(View.VISIBLE);
			addPicButton.setVisibility(View.GONE);
		}else{
			addPicButton.setVisibility(View.VISIBLE);
			reportPicList.setVisibility(View.GONE);
		}
		// The adapter gets the selectedPics list itself, so onViewEvent removes from it and then
		// calls this again.
		picAdapter.setItems(selectedPics);
	}


	private void toggleAudioInput() {
		hideKeyboard();
		mPlugin.setVisibility(View.GONE);
		// isShown reflects the button's visibility, so each call flips between recording and
		// typing.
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
		// Granted is true only when all three permissions are granted.
		permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
				.subscribe(granted -> {
					if (granted) {
						// A report allows up to 3 pictures; a chat send allows 1.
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
						PermissionHelper.applyPermission4Storage(this);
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


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes are ignored, leaving selectedPics as it was.
		if(resultCode == RESULT_OK){
			switch (requestCode){
				case PictureConfig.CHOOSE_REQUEST:
					List<String> tmp = new ArrayList<>();
					for(final LocalMedia localMedia : PictureSelector.obtainMultipleResult(data)){
						tmp.add(localMedia.getPath());
					}
					switch (picMode){
						case sendPicMode:
							// A picked picture is uploaded and sent at once. It returns before
							// refreshPicList because the report grid may not exist in send mode.
							msgType = TYPE_PIC_MSG;
							selectedPics = tmp;
							fetchUploadToken();
							return ;
					}
					// Report mode replaces the earlier selection rather than adding to it, then
					// shows it in the grid.
					selectedPics = tmp;
					refreshPicList();
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so blackEvent receives BlackEvent; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_conversion_action, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Messages from the peer shown here are read, so they add no unread count.
		MsgManager.getInstance().setChattingAccount(toChatUid);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MsgManager.getInstance().setChattingAccount(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops and frees any clip started from a voice row.
		MediaManager.release();
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()){
			case R.id.action_report:
				// Each report starts with no images and an empty selection.
				reportImages = "";
				selectedPics.clear();
				showReportPopup();
				break;
			case R.id.action_shield:
				// Block action "0"; the reply comes back as "add_black".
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
		// Whitespace-only input keeps the send button hidden.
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
		// Also closes the wait dialog that fetchUploadToken opened when a media send got here
		// through the upload chain.
		hideWaitDialog();
		// Without a chat user (not logged in) nothing is sent and the typed text stays in the field.
		if (UserManager.getInstance().getMIMCUser() != null) {
			if (msgType == TYPE_TEXT_MSG) {
				UserManager.getInstance().sendTextMsg(toChatUid, data, myNickName, myHeadCover, toNickName, toUserHeader, serviceVersion(), mySex);
				// Only the text path clears the field; media sends leave any typed text in place.
				mEtMsg.setText("");
			} else {
				sendMediaMsg(data);
			}
			Log.i(logTag, "发送消息");
			mRvMsg.scrollToPosition(mChatAdapter.getItemCount() - 1);
		}
	}

	/**
	 * 会话的服务版本（发送方写入消息的version），没有时用当前版本
	 */
	private int serviceVersion() {
		final String version = mConversation.getServiceVersion();
		// A stored version such as "2" gives 2, and an empty one gives Constant.SERVICE_VERSION.
		// Non-numeric text would make parseInt throw.
		return StringUtils.isEmpty(version) ? Constant.SERVICE_VERSION : Integer.parseInt(version);
	}

	/**
	 * 图片、语音消息：内容是上传后的key，会话列表显示为[图片消息]/[语音消息]
	 */
	private void sendMediaMsg(final String key) {
		final Message message = new Message();
		// 服务器ACK按msgId更新发送状态
		message.setMsgId(MsgHelper.nextID());
		message.setVersion(0);
		message.setConversationType(1);
		// A voice message carries its key as the audio path plus its length; a picture carries its
		// key as the image path.
		if (msgType == TYPE_AUDIO_MSG) {
			message.setMsgType("AUDIO_MSG");
			message.setAudioPath(key);
			message.setAudioSecond(audioSecond);
		} else {
			message.setMsgType("PIC_MSG");
			message.setImgPath(key);
		}
		message.setSenderId(myUid);
		message.setSenderName(myNickName);
		message.setPortrait(myHeadCover);
		message.setToAccount(toChatUid);
		// Stamps the send time, which the conversation entry below reads, so this call must come
		// first.
		sendStored(message);

		// The conversation list entry describes the peer, with a placeholder text in place of the
		// media key.
		final ConversationListEntity conversation = new ConversationListEntity();
		conversation.setFromAccount(toChatUid);
		conversation.setFromName(toNickName);
		conversation.setFromPortrait(toUserHeader);
		conversation.setContent(msgType == TYPE_AUDIO_MSG ? "[语音消息]" : "[图片消息]");
		conversation.setSentStatus(1);
		conversation.setTimestamp(message.getSendTime());
		// Keeps the conversation's stored version instead of the resolved default.
		conversation.setServiceVersion(mConversation.getServiceVersion());
		MsgManager.getInstance().updateConversationList(conversation);
	}

	/**
	 * 发送（或重发）一条本地消息：payload 与 MsgTransformerUtil.sendOldMsg 的JSON相同，bizType 为消息类型。
	 * UserManager 把消息以“发送中”存库（没有packetId则为发送失败），服务器ACK或超时由 MIMCListener 更新状态。
	 */
	private void sendStored(final Message message) {
		// A resend through onViewEvent also gets a new send time.
		message.setSendTime(System.currentTimeMillis());
		UserManager.getInstance().sendStored(message, MsgTransformerUtil.sendOldMsg(message, mySex).getBytes(UTF_8));
	}

	/**
	 * 撤回自己发出的消息：通知对方（bizType TEXT_RECALL，payload 的 content 为被撤回消息的packetId），
	 * 再像 UserManager 处理自己发出的消息那样交给 MIMCListener：它把原消息换成“你撤回了一条消息”。
	 */
	private void recallMessage(final Message source) {
		final Message recall = new Message();
		recall.setMsgType("TEXT_RECALL");
		recall.setMsgContent(source.getPacketId());
		recall.setSendTime(System.currentTimeMillis());
		recall.setConversationType(1);
		recall.setSenderId(myUid);
		recall.setSenderName(myNickName);
		recall.setPortrait(myHeadCover);
		recall.setToAccount(toChatUid);
		final Msg msg = new Msg();
		msg.setMsgId(recall.getMsgId());
		msg.setVersion(serviceVersion());
		// The inner type stays the text value; the bizType "TEXT_RECALL" is what marks the packet
		// as a recall.
		msg.setMsgType(TYPE_TEXT_MSG);
		msg.setTimestamp(recall.getSendTime());
		msg.setContent(source.getPacketId().getBytes());
		msg.setNickName(myNickName.getBytes());
		msg.setHeadCover(myHeadCover);
		msg.setSex(mySex);
		// An empty packetId from sendMessage means the recall was not sent.
		recall.setPacketId(UserManager.getInstance().getMIMCUser().sendMessage(toChatUid,
				JSON.toJSONString(msg).getBytes(UTF_8), "TEXT_RECALL"));
		// On failure the original message stays as it is locally.
		if (StringUtils.isEmpty(recall.getPacketId())) {
			ToastUtil.showShortToast(getString(R.string.recall_failed));
			return;
		}
		// MIMCListener keeps no state, so this instance handles the recall as the registered one would.
		new MIMCListener().onHandleMessage(recall);
	}

	@Override
	public void filed() {
		hideWaitDialog();
		runOnUiThread(() -> ToastUtil.showShortToast(getString(R.string.upload_failed)));
	}

	private void reportUser(final String action){
		// Without a chat user the block is skipped silently and no dialog is shown.
		if (UserManager.getInstance().getMIMCUser() == null) {
			return;
		}
		showWaitDialog();
		// The block request carries the chat user's token.
		final String token = UserManager.getInstance().getMIMCUser().getToken();
		getPresenter().addBlackList(myUid, token, toChatUid, action);
	}

	@Override
	public void success(final List<ImgIndex> picBeanList) {
		runOnUiThread(() -> {
			selectedPics.clear();
			// The upload has finished. In send mode only the first uploaded file is sent. Otherwise
			// the list is sorted, joined with commas and filed as a report. Either way,
			// selectedPics is cleared first.
			switch (picMode){
				case sendPicMode:
					sendMessage(picBeanList.get(0).getPath());
					break;
				default:
					// Relies on ImgIndex's own ordering before the keys are joined.
					Collections.sort(picBeanList);
					reportImages = CommonUtil.listImgToString(picBeanList);
					sendReportImages();
					break;
			}
		});
	}

	@Override
	public void onInvalidateUI(final ResponseInfo incomming, final String action) {
		// Every presenter reply closes the wait dialog, whichever action it carries.
		hideWaitDialog();
		if(!StringUtils.isEmpty(action)) {
			switch (action){
				case "add_black":
					ToastUtil.showShortToast(getString(R.string.add_black_success));
					break;
				case "report_success":
					ToastUtil.showShortToast("感谢您的反馈，我们会将处理结果及时告知您");
					reportPopup.dismiss();
					break;
				// The upload-token reply: its data is stored as qnToken and the upload of
				// selectedPics starts.
				case "token":
					// The data is taken as the token string and used by the upload that follows.
					qnToken = (String) incomming.getData();
					uploadPics();
					Log.i("QNToken", "upload token received");
					break;
			}
		}


	}

	@Override
	public void onInvalidateListAndMore(final ResponseInfo incoming, final String action, final int code) {

	}

	@Override
	public void onError(final Throwable throwable, final int code) {
		// Error code 101 on a report only closes the popup and shows the already-reported toast.
		// Every other error goes to the shared handler.
		if(throwable instanceof ResultException){
			if (((ResultException) throwable).getCode() == 101){
				reportPopup.dismiss();
				ToastUtil.showShortToast("已经举报过啦，正在处理中");
			}else {
				mResultErrorHelper.handler(this, throwable, null, null, code);
			}
		}else {
			mResultErrorHelper.handler(this, throwable, null, null, code);
		}
		hideWaitDialog();
	}


	@Override
	public void onViewEvent(final int type, final Object data, final int position, final View view) {
		// Type codes come from the row views and ImageIV; unknown types are ignored.
		switch (type){
			case 1000://删除举报图片
				final String imgUrl = (String) data;
				// Removes the first path equal to the tapped one.
				selectedPics.remove(imgUrl);
				refreshPicList();
				break;
			case 1001://重发
				final Message failed = (Message) data;
				if (UserManager.getInstance().getMIMCUser() != null) {
					// The same Message object is resent, so its msgId is kept and the server ack
					// can update that row.
					sendStored(failed);
				}
				break;
			case 1002://语音
				final Message audioMsg = (Message) data;
				// audioBar doubles as the "a clip is playing" flag. A tap on any voice item while
				// one plays only stops playback, and the next tap starts the tapped clip.
				if (audioBar != null) {
					stopAudio();
				} else {
					audioBar = view;
					final TextView second = view.findViewById(R.id.tv_second);
					// The animation faces right for this user's clips and left for the peer's.
					second.setCompoundDrawablesWithIntrinsicBounds(myUid.equals(audioMsg.getSenderId())
							? R.drawable.audio_animation_right_list : R.drawable.audio_animation_left_list, 0, 0, 0);
					final AnimationDrawable animation = (AnimationDrawable) second.getCompoundDrawables()[0];
					animation.start();
					// Playback streams MEDIA_HOST plus the stored key. On completion the callback
					// clears the flag and the animation.
					MediaManager.playSound(this, MEDIA_HOST + audioMsg.getAudioPath(), mp -> stopAudio(), null);
				}
				break;
			case 1003://长按菜单
				final Message pressed = (Message) data;
				// Only the recall item is acted on, and only while a chat user exists.
				final PopupMenu popup = new PopupMenu(this, view);
				popup.getMenuInflater().inflate(R.menu.chat_msg_menu, popup.getMenu());
				popup.setOnMenuItemClickListener(menuItem -> {
					if (menuItem.getItemId() == R.id.chat_action_recall && UserManager.getInstance().getMIMCUser() != null) {
						recallMessage(pressed);
					}
					return true;
				});
				popup.show();
				break;
			case 1004://查看大图
				final ArrayList<String> images = new ArrayList<>();
				// The viewer opens at index 0 with the single full image.
				images.add(MEDIA_HOST + ((Message) data).getImgPath());
				navigator.navigateToPhotoView(this, 0, images);
				break;
			case 1007://对方主页
				// Builds a minimal user from the peer fields for the home page navigation.
				final UserEntity user = new UserEntity();
				user.setUid(toChatUid);
				user.setNickName(toNickName);
				user.setHeadCover(toUserHeader);
				navigator.toOtherHomePage(this, user);
				break;
		}

	}

	private void stopAudio() {
		// Works whether or not a clip is playing; the player is reset in both cases.
		if (audioBar != null) {
			((TextView) audioBar.findViewById(R.id.tv_second)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			audioBar = null;
		}
		MediaManager.reset();
	}

	final void fetchUploadToken() {
		// The dialog is closed by onInvalidateUI, onError, filed or sendMessage, depending on how
		// the chain ends.
		showWaitDialog();
		// The reply comes back to onInvalidateUI under "token".
		getPresenter().getQNToken("1");
	}

}
