package com.ralvovio.hollow.entity;

/**
 * 用户举报
 */
public class UserReport {

    private long id;
    private String reason;
    /**
     * 被举报的用户
     */
    private UserEntity passiveUser;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public UserEntity getPassiveUser() {
        return passiveUser;
    }

    public void setPassiveUser(UserEntity passiveUser) {
        this.passiveUser = passiveUser;
    }
}
