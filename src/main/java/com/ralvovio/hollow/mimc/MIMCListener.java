/*
 * Receives single-chat callbacks from the messaging SDK through
 * UserManager.OnHandleMIMCMsgListener and mirrors them into the local database via DbManager.
 * Incoming messages replace any stored row with the same id, recall messages rewrite the recalled
 * row and the conversation preview, and server acks and send timeouts update the sent status of
 * the stored message found by packet id. Each database step runs inside an RxJava Observable
 * composed with AndroidSchedulerTransformer and subscribed with an empty consumer, so emitted
 * values go nowhere further. Group, history and most other callbacks only log or have empty
 * bodies.
 */
package com.ralvovio.hollow.mimc;

import android.util.Log;

import com.ralvovio.hollow.base.App;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.entity.Message;
import com.ralvovio.hollow.event.BlackEvent;
import com.ralvovio.hollow.mimc.db.DbManager;
import com.ralvovio.hollow.mimc.notification.NotificationHelper;
import com.ralvovio.hollow.retrofit.AndroidSchedulerTransformer;
import com.ralvovio.hollow.utils.StringUtils;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.common.MIMCConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class MIMCListener implements UserManager.OnHandleMIMCMsgListener {
    /**
     * Log tag shared by every handler in this class.
     */
    private String tag = "MIMCListener___";

    //处理"收到消息"事件
    @Override
    public void onHandleMessage(Message chatMsg) {
        // An own message with an empty packet id is marked failed here, before the Observable
        // runs, so the row inserted below already carries that status.
        if (chatMsg.getSenderId().equals(UserManager.getInstance().getAccount()) && StringUtils.isEmpty(chatMsg.getPacketId())) {
            Log.d(tag, "单聊消息-发送失败");
            // 2: 发送失败
            chatMsg.setSentStatus(2);
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                //处理重复消息
                if (DbManager.getInstance().getMessageDao().getMsg2Id(chatMsg.getMsgId()) != null)
                    DbManager.getInstance().getMessageDao().delMsg(chatMsg.getMsgId());
                // For a recall, msgContent holds the packet id of the recalled message, which is
                // how the original row is found.
                if (chatMsg.getMsgType().equals("TEXT_RECALL")) {
                    Message msg = DbManager.getInstance().getMessageDao().getMsg2PacketId(chatMsg.getMsgContent());
                    ConversationListEntity conversationListEntity;
                    String recallContent;
                    // A recall from someone else updates the conversation keyed by the sender and
                    // names them in the notice; a recall from this account uses the conversation
                    // keyed by the recipient.
                    if (!chatMsg.getSenderId().equals(UserManager.getInstance().getAccount())) {
                        conversationListEntity = DbManager.getInstance().getConversationListDao().getConversation(chatMsg.getSenderId());
                        recallContent = "'" + chatMsg.getSenderName() + "'" + "撤回了一条消息";
                    } else {
                        conversationListEntity = DbManager.getInstance().getConversationListDao().getConversation(chatMsg.getToAccount());
                        recallContent = "你撤回了一条消息";
                    }
                    // If the recalled message is not stored locally, nothing changes: no preview
                    // update and no notice row.
                    if (msg != null) {
                        if (conversationListEntity != null) {
                            // 3: 发送成功
                            conversationListEntity.setSentStatus(3);
                            conversationListEntity.setContent(recallContent);
                            MsgManager.getInstance().updateConversationList(conversationListEntity);
                        }
                        // The original row is deleted and re-inserted with the recall type and
                        // notice text instead of being updated, so its other fields such as sender
                        // and time stay as they were.
                        DbManager.getInstance().getMessageDao().deleteMessage(msg);
                        msg.setMsgType("TEXT_RECALL");
                        msg.setMsgContent(recallContent);
                        DbManager.getInstance().getMessageDao().insert(msg);
                    }
                } else {
                    // A second lookup by the numeric id turned into a string, for example id 42
                    // becomes "42"; any match is deleted so the insert below leaves one row for
                    // this message.
                    Message msg = DbManager.getInstance().getMessageDao().getMsgToId(String.valueOf(chatMsg.getId()));
                    if (msg != null)
                        DbManager.getInstance().getMessageDao().deleteMessage(msg);
                    DbManager.getInstance().getMessageDao().insert(chatMsg);
                    Log.d("app状态", "是否处于前台" + App.getInstance().getAppStatus());
                    // A system notification is raised only for messages from other accounts and
                    // only when App.getAppStatus() returns false.
                    if (!chatMsg.getSenderId().equals(UserManager.getInstance().getAccount()) && !App.getInstance().getAppStatus()) {
                        NotificationHelper.createNotification(App.getInstance(), chatMsg);
                    }
                }
            }
        }).compose(new AndroidSchedulerTransformer<>()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });

        // Runs right after subscribing, whatever happens in the database work.
        Log.d(tag, "单聊消息" + chatMsg.toString());
    }

    //处理"群组消息"事件
    @Override
    public void onHandleGroupMessage(Message chatMsg) {

    }

    //处理"在线状态改变"事件
    @Override
    public void onHandleStatusChanged(MIMCConstant.OnlineStatus onlineStatus) {
        if (onlineStatus == MIMCConstant.OnlineStatus.ONLINE) {
            Log.d(tag, "在线---");
        } else {
            Log.d(tag, "离线---");
        }
    }

    //处理"服务器发送消息ACK确认"事件
    @Override
    public void onHandleServerAck(final MIMCServerAck serverAck) {
        // Only code 100 yields success status 3; codes 101 to 105 and any unknown code leave
        // status 2, and only 101 also posts a BlackEvent.
        Log.d(tag, "服务端发送状态" + serverAck.toString());
        // 2: 发送失败，3: 发送成功
        int sendStatus = 2;
        switch (serverAck.getCode()) {
            case 100: {
                sendStatus = 3;
                Log.d(tag, "正常");
                break;
            }
            case 101: {
                Log.d(tag, "在对方黑名单");
                // The open chat page tells the user (ConversationPage.blackEvent).
                EventBus.getDefault().post(new BlackEvent());
                break;
            }
            case 102: {
                Log.d(tag, "不在群里");
                break;
            }
            case 103: {
                Log.d(tag, "包含垃圾信息");
                break;
            }
            case 104: {
                Log.d(tag, "超出qps限制");
                break;
            }
            case 105: {
                Log.d(tag, "已经被禁言");
                break;
            }
            default:
                break;
        }
        // Final copy so the anonymous subscriber below can capture the computed status.
        final int finalSendStatus = sendStatus;
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> e) throws Exception {
                // Acks are matched by packet id; an ack for a message that is not stored is
                // ignored.
                Message msg = DbManager.getInstance().getMessageDao().getMsg2PacketId(serverAck.getPacketId());
                if (msg != null) {
                    ConversationListEntity conversationListEntity = null;
                    // The conversation is looked up by the stored message's recipient account, and
                    // may be null.
                    conversationListEntity = DbManager.getInstance().getConversationListDao().getConversation(msg.getToAccount());
                    // For a recall ack, msgContent holds the packet id of the original message
                    // being recalled.
                    if (msg.getMsgType().equals("TEXT_RECALL")) {
                        Message msgSource = DbManager.getInstance().getMessageDao().getMsg2PacketId(msg.getMsgContent());
                        // Both recall updates happen only on success; a failed recall leaves the
                        // preview and both rows as they were.
                        if (conversationListEntity != null && finalSendStatus == 3) {
                            conversationListEntity.setSentStatus(finalSendStatus);
                            String recallContent = "你撤回了一条消息";
                            conversationListEntity.setContent(recallContent);
                            MsgManager.getInstance().updateConversationList(conversationListEntity);
                        }
                        // On success the recall message and the original are deleted, and the original
                        // is re-inserted as the notice, so one row remains.
                        if (msgSource != null && finalSendStatus == 3) {
                            DbManager.getInstance().getMessageDao().deleteMessage(msg);
                            DbManager.getInstance().getMessageDao().deleteMessage(msgSource);
                            msgSource.setMsgType("TEXT_RECALL");
                            msgSource.setMsgContent("你撤回了一条消息");
                            DbManager.getInstance().getMessageDao().insert(msgSource);
                        }
                    } else {
                        // A normal ack writes the status to the conversation preview when one
                        // exists and to the message row by msgId, then emits the updated message
                        // to the empty consumer.
                        if (conversationListEntity != null) {
                            conversationListEntity.setSentStatus(finalSendStatus);
                            MsgManager.getInstance().updateConversationList(conversationListEntity);
                        }
                        msg.setSentStatus(finalSendStatus);
                        msg.setSequence(serverAck.getSequence());
                        DbManager.getInstance().getMessageDao().updateMsgStatus(finalSendStatus, msg.getMsgId());
                        e.onNext(msg);
                    }
                }
            }
        }).compose(new AndroidSchedulerTransformer<>()).subscribe(new Consumer<Message>() {
            @Override
            public void accept(Message message) throws Exception {
            }
        });

    }

    //处理"服务器发送消息超时"事件
    @Override
    public void onHandleSendMessageTimeout(final MIMCMessage timeOutMessage) {
        // A send timeout marks the stored message as failed by packet id; unlike the ack path, the
        // conversation preview is not touched, and an unknown packet id does nothing.
        Observable.create(new ObservableOnSubscribe<Message>() {
            @Override
            public void subscribe(ObservableEmitter<Message> e) throws Exception {
                Message msg = DbManager.getInstance().getMessageDao().getMsg2PacketId(timeOutMessage.getPacketId());
                if (msg != null) {
                    // 2: 发送失败
                    msg.setSentStatus(2);
                    msg.setSequence(timeOutMessage.getSequence());
                    DbManager.getInstance().getMessageDao().updateMsgStatus(2, msg.getMsgId());
                    e.onNext(msg);
                }
            }
        }).compose(new AndroidSchedulerTransformer<>()).subscribe(new Consumer<Message>() {
            @Override
            public void accept(Message message) throws Exception {
            }
        });
    }

    //处理"服务器发送群消息超时"事件
    @Override
    public void onHandleSendGroupMessageTimeout(MIMCGroupMessage timeOutMessage) {

    }

    /**
     * This and the following group, unlimited-group and history callbacks have empty bodies; they
     * are present because the interface declares them.
     */
    @Override
    public void onHandleKickGroup(String s, boolean b) {

    }

    @Override
    public void onHandleQueryGroupsOfAccount(String s, boolean b) {

    }

    @Override
    public void onHandleJoinUnlimitedGroup(long id, int code, String errMsg) {

    }

    @Override
    public void onHandleQuitUnlimitedGroup(long id, int code,String errMsg) {

    }

    @Override
    public void onHandleDismissUnlimitedGroup(String s, boolean b) {

    }

    @Override
    public void onHandleQueryUnlimitedGroups(String s, boolean b) {

    }

    @Override
    public void onHandleQueryUnlimitedGroupMembers(String s, boolean b) {

    }

    @Override
    public void onHandleQueryUnlimitedGroupOnlineUsers(String s, boolean b) {

    }

    @Override
    public void onHandleCreateGroup(String s, boolean b) {

    }

    @Override
    public void onHandleQueryGroupInfo(String s, boolean b) {

    }

    @Override
    public void onHandleJoinGroup(String s, boolean b) {

    }

    @Override
    public void onHandleQuitGroup(String s, boolean b) {

    }

    @Override
    public void onHandleDismissGroup(String s, boolean b) {

    }

    @Override
    public void onHandleUpdateGroup(String s, boolean b) {

    }

    @Override
    public void onHandlePullP2PHistory(String s, boolean b) {

    }

    @Override
    public void onHandlePullP2THistory(String s, boolean b) {

    }
}
