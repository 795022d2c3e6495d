/*
 * Data holder for one comment on a secret: ids, body, optional picture or audio, the floor it sits
 * on and the floor it answers, and the commenter's display data and flags. All access is plain
 * getters and setters with no checks and no derived values.
 */
package com.ralvovio.hollow.entity;

/**
 * 评论
 */
public class CommentEntity {

    /**
     * 评论id
     */
    private String cid;
    /**
     * 秘密id
     */
    private String sid;
    /**
     * The text body, with no length or null check here.
     */
    private String content;
    /**
     * A free-form string; this class does not check it against any fixed set of values.
     */
    private String commentType;
    private String picUrl;
    private String audioUrl;
    /**
     * An int that reads 0 until set, the same as a comment with no audio length.
     */
    private int audioSecond;
    /**
     * A string, so any time formatting is left to the caller.
     */
    private String createTime;
    /**
     * 提到的人，SpannableEntity 数组的 JSON
     */
    private String findPeople;
    /**
     * 楼层
     */
    private int floor;
    /**
     * 回复的楼层，0 为没有回复
     */
    private int replayFloor;
    /**
     * 回复的内容
     */
    private String replayContent;
    /**
     * 被回复人的昵称
     */
    private String rNickName;
    /**
     * 评论人的昵称
     */
    private String sNickName;
    /**
     * Commenter display data kept apart from sendUserInfo; the two are not synced here.
     */
    private String headCover;
    private String sex;
    /**
     * A string flag kept as given; nothing parses it to a boolean.
     */
    private String pmStatus;
    /**
     * 评论人的经验值
     */
    private int sendUserExp;
    /**
     * 评论人
     */
    private UserEntity sendUserInfo;
    /**
     * 是否已删除
     */
    private boolean deleteStatus;
    /**
     * 是否楼主
     */
    private boolean landlord;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(int audioSecond) {
        this.audioSecond = audioSecond;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFindPeople() {
        // Returns the unparsed JSON string, or null if none was set, so callers decode it
        // themselves.
        return findPeople;
    }

    public void setFindPeople(String findPeople) {
        this.findPeople = findPeople;
    }

    public int getFloor() {
        // An int, so a floor that was never set reads 0.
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

    /**
     * The lowercase r after get follows the field name rNickName, so renaming either changes the
     * property name that bean-style tools derive.
     */
    public String getrNickName() {
        return rNickName;
    }

    public void setrNickName(String rNickName) {
        this.rNickName = rNickName;
    }

    /**
     * Same naming pattern as getrNickName, built from the field sNickName.
     */
    public String getsNickName() {
        return sNickName;
    }

    public void setsNickName(String sNickName) {
        this.sNickName = sNickName;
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

    public String getPmStatus() {
        return pmStatus;
    }

    public void setPmStatus(String pmStatus) {
        this.pmStatus = pmStatus;
    }

    public int getSendUserExp() {
        return sendUserExp;
    }

    public void setSendUserExp(int sendUserExp) {
        this.sendUserExp = sendUserExp;
    }

    public UserEntity getSendUserInfo() {
        // Null when no user object was set; sendUserExp and sNickName are held separately and are
        // not read from it.
        return sendUserInfo;
    }

    public void setSendUserInfo(UserEntity sendUserInfo) {
        this.sendUserInfo = sendUserInfo;
    }

    public boolean isDeleteStatus() {
        // False by default, so a comment counts as not deleted unless this is set.
        return deleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public boolean isLandlord() {
        // False by default, so a comment counts as not from the poster unless this is set.
        return landlord;
    }

    public void setLandlord(boolean landlord) {
        this.landlord = landlord;
    }
}
