/*
 * Data holder for a received chat message; it carries the same fields as Msg plus a nested Msg,
 * and keeps content and nickname as raw byte arrays.
 */
package com.ralvovio.hollow.entity;

/**
 * 收到的聊天消息，与发送时 Msg 的 JSON 同形（msgType：99-语音，103-文本，104-图片；
 * 语音的 version 为时长）。发送人头像的键为 headCover。
 */
public class ChatMsg {

    private String msgId;
    /**
     * An int whose meaning depends on msgType, so it must be read together with that type.
     */
    private int version;
    private int msgType;
    /**
     * A long, so values beyond the int range fit.
     */
    private long timestamp;
    /**
     * Raw bytes whose meaning depends on msgType; nothing here decodes them, and the array is
     * stored and returned without copying.
     */
    private byte[] content;
    /**
     * Bytes rather than a String, so whoever displays it chooses the character encoding.
     */
    private byte[] nickName;
    private String headCover;
    private String sex;
    /**
     * A separate nested object; nothing here keeps it in step with the top-level fields, so the
     * two can differ.
     */
    private Msg msg;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public byte[] getNickName() {
        return nickName;
    }

    public void setNickName(byte[] nickName) {
        this.nickName = nickName;
    }

    public String getHeadCover() {
        return headCover;
    }

    public void setHeadCover(String headCover) {
        this.headCover = headCover;
    }

    /**
     * 发送人头像
     */
    public String getSendHeard() {
        // Reads the same field as getHeadCover, so setHeadCover changes both.
        return headCover;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Msg getMsg() {
        return msg;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }
}
