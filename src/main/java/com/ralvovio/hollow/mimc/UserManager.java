package com.ralvovio.hollow.mimc;

import com.alibaba.fastjson.JSON;
import com.ralvovio.hollow.base.App;
import com.ralvovio.hollow.entity.ChatMsg;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.entity.Message;
import com.ralvovio.hollow.entity.Msg;
import com.ralvovio.hollow.entity.VoipCallMsgInfo;
import com.ralvovio.hollow.mimc.common.MsgHelper;
import com.ralvovio.hollow.mimc.common.MsgTransformerUtil;
import com.ralvovio.hollow.mimc.db.DbManager;
import com.ralvovio.hollow.mimc.db.dao.MessageDao;
import com.ralvovio.hollow.mimc.listener.OnCallStateListener;
import com.ralvovio.hollow.mimc.notification.VoiceNotificationHelper;
import com.ralvovio.hollow.utils.StringUtils;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCOnlineStatusListener;
import com.xiaomi.mimc.MIMCRtsCallHandler;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.common.MIMCConstant;
import com.xiaomi.mimc.data.RtsDataType;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * MIMC用户管理：持有当前登录的MIMCUser，把SDK回调转成 OnHandleMIMCMsgListener 的调用
 */
public class UserManager {

    private static final UserManager instance = new UserManager();
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /** 消息的bizType，与payload里的msgType对应 */
    private static final String BIZ_TYPE_TEXT = "TEXT_MSG";
    /** 撤回消息的bizType，payload的content为被撤回消息的packetId */
    private static final String BIZ_TYPE_RECALL = "TEXT_RECALL";

    private App app;
    private MIMCUser mUser;
    private OnHandleMIMCMsgListener onHandleMIMCMsgListener;
    /** 打开着的通话界面，没有时来电以通知提示 */
    private volatile OnCallStateListener onCallStateListener;
    private volatile MIMCConstant.OnlineStatus mStatus = MIMCConstant.OnlineStatus.OFFLINE;
    /**
     * 发送并存库、服务器ACK和发送超时都在这个线程上依次处理：ACK到来时，它的消息一定已经存库
     */
    private final ExecutorService sendThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mimc-send");
        t.setDaemon(true);
        return t;
    });

    private UserManager() {
    }

    public static UserManager getInstance() {
        return instance;
    }

    public void init(App app) {
        this.app = app;
    }

    public void setHandleMIMCMsgListener(OnHandleMIMCMsgListener listener) {
        this.onHandleMIMCMsgListener = listener;
    }

    public void setOnCallStateListener(OnCallStateListener listener) {
        this.onCallStateListener = listener;
    }

    public OnCallStateListener getOnCallStateListener() {
        return onCallStateListener;
    }

    /**
     * 当前MIMC用户的账号（即uid），没有用户时为null
     */
    public String getAccount() {
        return mUser != null ? mUser.getAppAccount() : null;
    }

    public MIMCUser getMIMCUser() {
        return mUser;
    }

    public MIMCConstant.OnlineStatus getStatus() {
        return mStatus;
    }

    /**
     * 为uid新建MIMC用户（之前的用户先登出），需要再调用login()上线
     */
    public MIMCUser newMIMCUser(String uid) {
        if (mUser != null) {
            mUser.logout();
        }
        final MIMCUser user = MIMCUser.newInstance(uid);
        mStatus = MIMCConstant.OnlineStatus.OFFLINE;
        user.registerOnlineStatusListener(new MIMCOnlineStatusListener() {
            @Override
            public void statusChange(MIMCConstant.OnlineStatus status, String desc) {
                // 旧用户登出的回调不影响当前用户的状态
                if (user != mUser) {
                    return;
                }
                mStatus = status;
                onHandleMIMCMsgListener.onHandleStatusChanged(status);
            }
        });
        user.registerMessageHandler(new MIMCMessageHandler() {
            @Override
            public void handleMessage(List<MIMCMessage> messages) {
                for (MIMCMessage mimcMessage : messages) {
                    ChatMsg chatMsg = JSON.parseObject(new String(mimcMessage.getPayload(), UTF_8), ChatMsg.class);
                    Message message = BIZ_TYPE_RECALL.equals(mimcMessage.getBizType()) ? recallMsg(chatMsg, mimcMessage)
                            : MsgTransformerUtil.castMsg(chatMsg, mimcMessage.getFromAccount(),
                            mimcMessage.getToAccount(), mimcMessage.getPacketId());
                    message.setSequence(mimcMessage.getSequence());
                    onHandleMIMCMsgListener.onHandleMessage(message);
                }
            }

            @Override
            public void handleServerAck(MIMCServerAck serverAck) {
                sendThread.execute(() -> onHandleMIMCMsgListener.onHandleServerAck(serverAck));
            }

            @Override
            public void handleSendMessageTimeout(MIMCMessage message) {
                sendThread.execute(() -> onHandleMIMCMsgListener.onHandleSendMessageTimeout(message));
            }
        });
        user.registerRtsCallHandler(new MIMCRtsCallHandler() {
            @Override
            public void onLaunched(String fromAccount, String toAccount, long callId, byte[] appContent) {
                OnCallStateListener listener = onCallStateListener;
                if (listener != null) {
                    listener.onLaunched(fromAccount, toAccount, callId, appContent);
                } else {
                    // 来电：appContent为对方的VoipCallMsgInfo
                    VoiceNotificationHelper.createNotification(app,
                            JSON.parseObject(new String(appContent, UTF_8), VoipCallMsgInfo.class));
                }
            }

            @Override
            public void onAnswered(long callId, boolean accepted, String desc) {
                OnCallStateListener listener = onCallStateListener;
                if (listener != null) {
                    listener.onAnswered(callId, accepted, desc);
                }
            }

            @Override
            public void onClosed(long callId, String desc) {
                OnCallStateListener listener = onCallStateListener;
                if (listener != null) {
                    listener.onClosed(callId, desc);
                }
            }

            @Override
            public void handleData(long callId, RtsDataType dataType, byte[] data) {
                OnCallStateListener listener = onCallStateListener;
                if (listener != null) {
                    listener.handleData(callId, dataType, data);
                }
            }
        });
        mUser = user;
        return user;
    }

    /**
     * 语音呼叫：对方随来电收到callInfo（VoipCallMsgInfo的JSON），返回通话id；结果回调OnCallStateListener.onAnswered
     */
    public long dialCall(String toAccount, VoipCallMsgInfo callInfo) {
        return mUser.dialCall(toAccount, JSON.toJSONString(callInfo).getBytes(UTF_8));
    }

    /**
     * 接听（accepted为true）或拒绝来电
     */
    public void answerCall(long callId, boolean accepted) {
        mUser.answerCall(callId, accepted);
    }

    /**
     * 挂断：对方收到onClosed
     */
    public void closeCall(long callId) {
        mUser.closeCall(callId);
    }

    /**
     * 发送一段采集到的通话声音
     */
    public void sendCallData(long callId, byte[] data) {
        mUser.sendRtsData(callId, data, RtsDataType.AUDIO);
    }

    /**
     * 收到的撤回：TEXT_RECALL消息，msgContent为被撤回消息的packetId，MIMCListener据此把原消息换成撤回提示
     */
    private static Message recallMsg(ChatMsg chatMsg, MIMCMessage mimcMessage) {
        Message message = new Message();
        message.setMsgId(chatMsg.getMsgId());
        message.setConversationType(1);
        message.setSentStatus(3);
        message.setSendTime(System.currentTimeMillis());
        message.setMsgType(BIZ_TYPE_RECALL);
        message.setMsgContent(new String(chatMsg.getContent()));
        message.setSenderName(new String(chatMsg.getNickName()));
        message.setPortrait(chatMsg.getSendHeard());
        message.setSenderId(mimcMessage.getFromAccount());
        message.setToAccount(mimcMessage.getToAccount());
        message.setPacketId(mimcMessage.getPacketId());
        return message;
    }

    /**
     * 发送（或重发）一条本地消息并存库：没有packetId（未发出）为发送失败：2，否则发送中：1，
     * 新消息插入，已有的整行更新。服务器ACK或超时随后由 MIMCListener 更新状态。
     */
    public void sendStored(final Message message, final byte[] payload) {
        final MIMCUser user = mUser;
        sendThread.execute(() -> {
            message.setPacketId(user.sendMessage(message.getToAccount(), payload, message.getMsgType()));
            message.setSentStatus(StringUtils.isEmpty(message.getPacketId()) ? 2 : 1);
            MessageDao dao = DbManager.getInstance().getMessageDao();
            if (message.getId() == 0) {
                dao.insert(message);
            } else {
                dao.updateMessage(message);
            }
        });
    }

    /**
     * 发送文本消息：payload为Msg的JSON（msgType 103），接收方按ChatMsg解析（见MsgTransformerUtil.castMsg）。
     * 本地消息（发送中：1）经 sendStored 存库，对方的会话项交给 MsgManager，服务器ACK再把状态改为成功或失败。
     *
     * @param toAccount     接收人uid
     * @param content       文本内容
     * @param nickName      发送人昵称
     * @param headCover     发送人头像
     * @param toNickName    接收人昵称（会话列表显示）
     * @param toHeadCover   接收人头像（会话列表显示）
     * @param version       消息版本
     * @param sex           发送人性别
     */
    public void sendTextMsg(String toAccount, String content, String nickName, String headCover,
                            String toNickName, String toHeadCover, int version, String sex) {
        Msg msg = new Msg();
        msg.setMsgId(MsgHelper.nextID());
        msg.setVersion(version);
        msg.setMsgType(103);
        msg.setTimestamp(System.currentTimeMillis());
        // 与castMsg解码（new String）一致，使用平台默认字符集
        msg.setContent(content.getBytes());
        msg.setNickName(nickName.getBytes());
        msg.setHeadCover(headCover);
        msg.setSex(sex);
        Message message = new Message();
        message.setMsgId(msg.getMsgId());
        message.setVersion(0);
        message.setConversationType(1);
        message.setSendTime(msg.getTimestamp());
        message.setMsgType(BIZ_TYPE_TEXT);
        message.setMsgContent(content);
        message.setSenderId(getAccount());
        message.setSenderName(nickName);
        message.setPortrait(headCover);
        message.setToAccount(toAccount);

        ConversationListEntity conversation = new ConversationListEntity();
        conversation.setFromAccount(toAccount);
        conversation.setFromName(toNickName);
        conversation.setFromPortrait(toHeadCover);
        conversation.setContent(content);
        conversation.setUnReadAmount(0);
        conversation.setSentStatus(1);
        conversation.setTimestamp(msg.getTimestamp());
        conversation.setServiceVersion(String.valueOf(version));
        MsgManager.getInstance().updateConversationList(conversation);

        sendStored(message, JSON.toJSONString(msg).getBytes(UTF_8));
    }

    public interface OnHandleMIMCMsgListener {
        void onHandleMessage(Message chatMsg);

        void onHandleGroupMessage(Message chatMsg);

        void onHandleStatusChanged(MIMCConstant.OnlineStatus onlineStatus);

        void onHandleServerAck(MIMCServerAck serverAck);

        void onHandleSendMessageTimeout(MIMCMessage timeOutMessage);

        void onHandleSendGroupMessageTimeout(MIMCGroupMessage timeOutMessage);

        void onHandleKickGroup(String s, boolean b);

        void onHandleQueryGroupsOfAccount(String s, boolean b);

        void onHandleJoinUnlimitedGroup(long id, int code, String errMsg);

        void onHandleQuitUnlimitedGroup(long id, int code, String errMsg);

        void onHandleDismissUnlimitedGroup(String s, boolean b);

        void onHandleQueryUnlimitedGroups(String s, boolean b);

        void onHandleQueryUnlimitedGroupMembers(String s, boolean b);

        void onHandleQueryUnlimitedGroupOnlineUsers(String s, boolean b);

        void onHandleCreateGroup(String s, boolean b);

        void onHandleQueryGroupInfo(String s, boolean b);

        void onHandleJoinGroup(String s, boolean b);

        void onHandleQuitGroup(String s, boolean b);

        void onHandleDismissGroup(String s, boolean b);

        void onHandleUpdateGroup(String s, boolean b);

        void onHandlePullP2PHistory(String s, boolean b);

        void onHandlePullP2THistory(String s, boolean b);
    }
}
