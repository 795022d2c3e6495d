/*
 * Data holder for an outgoing chat message: id, type, version and timestamp, byte-array content
 * and nickname, and the sender's avatar and sex.
 */
package com.ralvovio.hollow.entity;

/**
 * 聊天消息体（fastjson 序列化后发送）
 */
public class Msg {

    private String msgId;
    /**
     * An int with no fixed meaning here; ChatMsg notes it holds the duration for voice messages.
     */
    private int version;
    /**
     * 99-语音，103-文本，104-图片
     */
    private int msgType;
    /**
     * A long, so values beyond the int range fit.
     */
    private long timestamp;
    /**
     * Raw bytes whose meaning depends on msgType; the array is stored and returned as the same
     * reference, so changing it later also changes this message.
     */
    private byte[] content;
    /**
     * Bytes rather than a String, so whoever builds or reads the message chooses the encoding.
     */
    private byte[] nickName;
    private String headCover;
    private String sex;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
