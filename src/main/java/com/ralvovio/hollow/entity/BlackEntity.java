/*
 * Data holder for one blocked-user record: the blocked user's id, nickname and creation time, all
 * kept as strings.
 */
package com.ralvovio.hollow.entity;

/**
 * 黑名单
 */
public class BlackEntity {

    /**
     * 被拉黑用户的id（移出黑名单时用）
     */
    private String blackUid;
    private String blackNickname;
    /**
     * A string, so any date formatting or parsing is left to the caller.
     */
    private String createTime;

    public String getBlackUid() {
        return blackUid;
    }

    public void setBlackUid(String blackUid) {
        this.blackUid = blackUid;
    }

    public String getBlackNickname() {
        return blackNickname;
    }

    public void setBlackNickname(String blackNickname) {
        this.blackNickname = blackNickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
