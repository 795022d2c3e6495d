/*
 * Plain data holder for one follow record, pairing a user with a second user held as the cover
 * user, plus an id and a creation time, both kept as strings.
 */
package com.ralvovio.hollow.entity;

public class UserFollow {

    /**
     * Unlike the other entities here, the id is a String, and createTime is text rather than a
     * long.
     */
    private String id;
    private UserEntity userInfo;
    private UserEntity coverUserInfo;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public UserEntity getCoverUserInfo() {
        return coverUserInfo;
    }

    public void setCoverUserInfo(UserEntity coverUserInfo) {
        this.coverUserInfo = coverUserInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
