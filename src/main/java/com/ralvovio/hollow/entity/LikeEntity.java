/*
 * Data holder for one received like: which secret was liked, its text and author, and the liker's
 * name, avatar, sex and time, all as strings.
 */
package com.ralvovio.hollow.entity;

/**
 * 收到的赞
 */
public class LikeEntity {

    /**
     * Refers to the liked secret by id only; the secret itself is not held here.
     */
    private String secretId;
    private String secretContent;
    /**
     * Names the secret's author, a different person from the liker in userName.
     */
    private String sendSecretUserNick;
    /**
     * 点赞人昵称
     */
    private String userName;
    /**
     * Avatar and sex describe the liker, not the secret's author.
     */
    private String userHeadCover;
    private String userSex;
    /**
     * A string, so any time formatting is left to the caller.
     */
    private String createTime;

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSecretContent() {
        return secretContent;
    }

    public void setSecretContent(String secretContent) {
        this.secretContent = secretContent;
    }

    public String getSendSecretUserNick() {
        return sendSecretUserNick;
    }

    public void setSendSecretUserNick(String sendSecretUserNick) {
        this.sendSecretUserNick = sendSecretUserNick;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadCover() {
        return userHeadCover;
    }

    public void setUserHeadCover(String userHeadCover) {
        this.userHeadCover = userHeadCover;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
