/*
 * Converts messages between the server's numeric-coded ChatMsg form and the local Message form
 * with string types. castMsg maps codes 99, 103 and 104 to audio, text and picture, fills fixed
 * status fields, and also pushes a conversation-list preview into the MsgManager singleton.
 * sendOldMsg goes the other way, mapping type strings back to codes and serializing a Msg to JSON
 * with fastjson.
 */
package com.ralvovio.hollow.mimc.common;

import com.alibaba.fastjson.JSON;
import com.ralvovio.hollow.entity.ChatMsg;
import com.ralvovio.hollow.entity.ConversationListEntity;
import com.ralvovio.hollow.entity.Message;
import com.ralvovio.hollow.entity.Msg;
import com.ralvovio.hollow.mimc.MsgManager;

/**
 * 消息转换功能类
 *
 */
public class MsgTransformerUtil {
    /**
     * 转换消息类型，并更新会话列表
     *
     * @param srcMsg        ChatMsg服务器返回消息
     * @param senderId      消息发送人
     * @param toAccount     消息接收人
     * @param packetID      消息编码ID
     * @return Message格式消息
     */
    public static Message castMsg(ChatMsg srcMsg, String senderId, String toAccount, String packetID) {
        // A code other than 99, 103 or 104 leaves msgType empty, so the later preview switch falls
        // to its default and shows the picture placeholder.
        String msgType = "";
        Message dstMsg = new Message();
        switch (srcMsg.getMsgType()) {
            case 99: {//语音消息
                msgType = "AUDIO_MSG";
                // The content bytes are decoded with the platform default charset, so sender and
                // receiver must agree on the encoding.
                dstMsg.setAudioPath(new String(srcMsg.getContent()));
                // The audio length in seconds travels in the server's version field, and
                // sendOldMsg writes it back there.
                dstMsg.setAudioSecond(srcMsg.getVersion());
            }
            break;
            case 103: {//文本消息
                msgType = "TEXT_MSG";
                dstMsg.setMsgContent(new String(srcMsg.getContent()));
            }
            break;
            case 104: {//图片消息
                msgType = "PIC_MSG";
                dstMsg.setImgPath(new String(srcMsg.getContent()));
            }
            break;
        }
        dstMsg.setVersion(0);
        dstMsg.setConversationType(1);
        dstMsg.setSentStatus(3);
        dstMsg.setMsgId(srcMsg.getMsgId());
        // Send time is the local receive time, not a timestamp taken from the server message.
        dstMsg.setSendTime(System.currentTimeMillis());
        dstMsg.setMsgType(msgType);
        dstMsg.setSenderName(new String(srcMsg.getNickName()));
        dstMsg.setPortrait(srcMsg.getSendHeard());
        dstMsg.setSenderId(senderId);
        dstMsg.setToAccount(toAccount);
        dstMsg.setPacketId(packetID);
        String content = "";
        switch (dstMsg.getMsgType()) {
            case "AUDIO_MSG":
                content = "[语音消息]";
                break;
            case "TEXT_MSG":
                content = dstMsg.getMsgContent();
                break;
            default:
                content = "[图片消息]";
                break;
        }

        if (!dstMsg.getMsgType().equals("TEXT_RECALL")) {
            // The preview entry records the sender and a one-line summary. Text shows its own
            // content, and audio and pictures show fixed placeholders.
            ConversationListEntity temp = new ConversationListEntity();
            temp.setContent(content);
            temp.setFromAccount(dstMsg.getSenderId());
            temp.setFromName(dstMsg.getSenderName());
            temp.setFromPortrait(dstMsg.getPortrait());
            temp.setUnReadAmount(1);//接收信息未读+1
            temp.setSentStatus(3);//状态
            temp.setTimestamp(System.currentTimeMillis());
            temp.setServiceVersion("1000");
            MsgManager.getInstance().updateConversationList(temp);
        }

        return dstMsg;
    }

    /**
     * 把旧消息转换为发送用的JSON字符串
     *
     * @param message 本地消息
     * @param gender  发送人性别
     * @return 消息的JSON字符串
     */
    public static String sendOldMsg(Message message, String gender) {
        // Any type other than PIC_MSG or TEXT_MSG, including an empty one, is sent as audio (99).
        // A null type makes the string switch throw a NullPointerException.
        int msgType = 0;

        switch (message.getMsgType()) {
            case "PIC_MSG":
                msgType = 104;
                break;

            case "TEXT_MSG":
                msgType = 103;
                break;

            default:
                msgType = 99;
                break;
        }

        Msg msg = new Msg();
        String jsonStr = "";
        // The text and picture branches differ only in where the content comes from. Both stamp
        // version 1002.
        if (msgType == 103) {
            msg.setVersion(1002);
            msg.setMsgId(message.getMsgId());
            msg.setMsgType(103);
            msg.setTimestamp(System.currentTimeMillis());
            // If the text, image path, audio path or sender name is null, getBytes throws. The
            // bytes use the platform default charset.
            msg.setContent(message.getMsgContent().getBytes());
            msg.setNickName(message.getSenderName().getBytes());
            msg.setHeadCover(message.getPortrait());
            msg.setSex(gender);

            jsonStr = JSON.toJSONString(msg);
        } else if (msgType == 104) {
            msg.setVersion(1002);
            msg.setMsgId(message.getMsgId());
            msg.setMsgType(104);
            msg.setTimestamp(System.currentTimeMillis());
            msg.setContent(message.getImgPath().getBytes());
            msg.setNickName(message.getSenderName().getBytes());
            msg.setHeadCover(message.getPortrait());
            msg.setSex(gender);

            jsonStr = JSON.toJSONString(msg);
        } else {
            // For audio, the version field carries the duration in seconds instead of a protocol
            // number, matching castMsg.
            msg.setVersion(message.getAudioSecond());
            msg.setMsgId(message.getMsgId());
            msg.setMsgType(99);
            msg.setTimestamp(System.currentTimeMillis());
            msg.setContent(message.getAudioPath().getBytes());
            msg.setNickName(message.getSenderName().getBytes());
            msg.setHeadCover(message.getPortrait());
            msg.setSex(gender);

            jsonStr = JSON.toJSONString(msg);
        }

        // Only the JSON string is produced. Unlike castMsg, no conversation list is updated here.
        return jsonStr;
    }
}
