/*
 * Holds one system push: its type, content, creation time, an extra string and the UserEntity it
 * is pushed to. It has only plain accessors and no validation.
 */
package com.ralvovio.hollow.entity;

/**系统信息通知*/
public class SystemNotification {
    private String id;
    private String type;
    /**
     * Holds a whole UserEntity object rather than an id, and the getter returns that same object.
     */
    private UserEntity pushToUser;
    private String pushContent;
    /**
     * Kept as a String, unlike NoticePeopleEntity's numeric createTime.
     */
    private String createTime;
    private String extra;

    public UserEntity getPushToUser() {
        return pushToUser;
    }

    public void setPushToUser(UserEntity pushToUser) {
        this.pushToUser = pushToUser;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
