/*
 * Data holder for one comment in the reply and my-comments lists: the comment, its floor and the
 * floor it answers, the secret it belongs to, and a user's display data.
 */
package com.ralvovio.hollow.entity;

/**
 * 收到的回复 / 我的评论
 */
public class ReplayCommentEntity {

    /**
     * A string id, unlike the int floor numbers.
     */
    private String commentId;
    private String content;
    /**
     * A string, so any time formatting is left to the caller.
     */
    private String createTime;
    /**
     * Floor of this comment; an int, so it reads 0 until set.
     */
    private int floor;
    /**
     * Floor being answered; replayContent and replayUserNickName belong with it and describe that
     * earlier comment.
     */
    private int replayFloor;
    private String replayContent;
    private String replayUserNickName;
    /**
     * 秘密发布人昵称
     */
    private String nickNameSecret;
    /**
     * Text of the secret; only secretId links back to the full SecretEntity.
     */
    private String secretContent;
    private String secretId;
    /**
     * Sex, avatar, id and name here describe a user held apart from nickNameSecret and
     * replayUserNickName.
     */
    private String sex;
    private String userHeader;
    private String userId;
    private String userName;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getReplayFloor() {
        return replayFloor;
    }

    public void setReplayFloor(int replayFloor) {
        this.replayFloor = replayFloor;
    }

    public String getReplayContent() {
        return replayContent;
    }

    public void setReplayContent(String replayContent) {
        this.replayContent = replayContent;
    }

    public String getReplayUserNickName() {
        return replayUserNickName;
    }

    public void setReplayUserNickName(String replayUserNickName) {
        this.replayUserNickName = replayUserNickName;
    }

    public String getNickNameSecret() {
        return nickNameSecret;
    }

    public void setNickNameSecret(String nickNameSecret) {
        this.nickNameSecret = nickNameSecret;
    }

    public String getSecretContent() {
        return secretContent;
    }

    public void setSecretContent(String secretContent) {
        this.secretContent = secretContent;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
