/*
 * Plain holder for one notice sent from one user to another about a secret, with the sender's
 * name, header and sex carried alongside. It has no behavior beyond getters and setters, which
 * store and return values unchanged, null included.
 */
package com.ralvovio.hollow.entity;

public class NoticePeopleEntity {
    /**
     * id is a numeric long while secretId is a String, so the two identifiers are not
     * interchangeable.
     */
    private long id;// 消息标识
    private String noticeContent;// 消息内容
    /**
     * Any String is accepted; nothing in this class restricts the type to a fixed set of values.
     */
    private String noticeType;// 消息类型
    private String noticeUserId;// 接受消息的用户
    private String sendNoticeUserId;// 发送消息的用户
    private String sendNoticeUserName;// 发送信息用户的姓名
    private String sendNoticeUserHeader;// 发送信息用户的头像
    private String sendNoticeUserSex;// 发送信息用户的性别
    private String secretId;// 秘密的唯一标识
    /**
     * A primitive long, so an unset creation time reads as 0 rather than null; SystemNotification
     * keeps its createTime as a String instead.
     */
    private long createTime;// 创建时间

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeUserId() {
        return noticeUserId;
    }

    public void setNoticeUserId(String noticeUserId) {
        this.noticeUserId = noticeUserId;
    }

    public String getSendNoticeUserId() {
        return sendNoticeUserId;
    }

    public void setSendNoticeUserId(String sendNoticeUserId) {
        this.sendNoticeUserId = sendNoticeUserId;
    }

    public String getSendNoticeUserName() {
        return sendNoticeUserName;
    }

    public void setSendNoticeUserName(String sendNoticeUserName) {
        this.sendNoticeUserName = sendNoticeUserName;
    }

    public String getSendNoticeUserHeader() {
        return sendNoticeUserHeader;
    }

    public void setSendNoticeUserHeader(String sendNoticeUserHeader) {
        this.sendNoticeUserHeader = sendNoticeUserHeader;
    }

    public String getSendNoticeUserSex() {
        return sendNoticeUserSex;
    }

    public void setSendNoticeUserSex(String sendNoticeUserSex) {
        this.sendNoticeUserSex = sendNoticeUserSex;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
