/*
 * Data holder for one received business-contact request: a long id, the applicant's uid, name,
 * avatar and sign, and the attached business card.
 */
package com.ralvovio.hollow.entity;

/**
 * 收到的商务联系申请
 */
public class ReceiveBusinessEntity {

    /**
     * A long, unlike the string uid beside it; it reads 0 until set.
     */
    private long id;
    private String uid;
    private String userName;
    /**
     * 申请人头像
     */
    private String headConver;
    private String sign;
    /**
     * Nested business card, null until set; its fields are not copied into this object.
     */
    private UserBusiness userBusiness;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The getter keeps the field's spelling, headConver, so the derived property name uses it too.
     */
    public String getHeadConver() {
        return headConver;
    }

    public void setHeadConver(String headConver) {
        this.headConver = headConver;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public UserBusiness getUserBusiness() {
        return userBusiness;
    }

    public void setUserBusiness(UserBusiness userBusiness) {
        this.userBusiness = userBusiness;
    }
}
