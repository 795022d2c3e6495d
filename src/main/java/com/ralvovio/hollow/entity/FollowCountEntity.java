/*
 * Data holder for two counters, following and followers, both ints that read 0 until set.
 */
package com.ralvovio.hollow.entity;

/**
 * 关注与粉丝数
 */
public class FollowCountEntity {

    /**
     * 关注数
     */
    private int userCount;
    /**
     * 粉丝数
     */
    private int coverUserCount;

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getCoverUserCount() {
        return coverUserCount;
    }

    public void setCoverUserCount(int coverUserCount) {
        this.coverUserCount = coverUserCount;
    }
}
