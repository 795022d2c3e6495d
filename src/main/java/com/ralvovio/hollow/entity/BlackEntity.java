package com.ralvovio.hollow.entity;

/**
 * 黑名单
 */
public class BlackEntity {

    private String blackNickname;
    private String createTime;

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
