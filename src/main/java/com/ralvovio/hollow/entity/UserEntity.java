package com.ralvovio.hollow.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */
public class UserEntity implements Parcelable {

    private String uid;
    private String nickName;
    private String headCover;
    private String sex;
    private String signature;
    private String createTime;
    /**
     * 送出的心
     */
    private String sendHeartNum;
    /**
     * 收到的心
     */
    private String receiveHeartNum;
    /**
     * 个人主页背景
     */
    private String profilePath;
    /**
     * QQ登录唯一标识
     */
    private String uid2QQ;
    /**
     * 微博登录唯一标识
     */
    private String uid2WB;
    /**
     * 封号次数
     */
    private String bannedNums;
    /**
     * 经验值
     */
    private int exp;
    /**
     * 积分
     */
    private int integral;
    /**
     * 身份
     */
    private int userIdentity;
    /**
     * 用户状态（4-禁言，5-永封）
     */
    private int userStatus;
    /**
     * 被举报次数
     */
    private int reportNum;
    /**
     * 解封时间
     */
    private long unlockTime;
    /**
     * 最后打开应用的时间
     */
    private long openAppTime;
    /**
     * 七牛上传token
     */
    private String qnUpToken;
    private String serviceVersion;
    /**
     * 用户标签
     */
    private String userLabel;
    /**
     * 是否接受陌生消息
     */
    private boolean pmStatus;
    /**
     * 是否绑定手机
     */
    private boolean booleanBindPhone;
    /**
     * 是否签到
     */
    private boolean booleanSign;
    /**
     * 是否开启匹配
     */
    private boolean matchMe;

    public UserEntity() {
    }

    protected UserEntity(Parcel in) {
        uid = in.readString();
        nickName = in.readString();
        headCover = in.readString();
        sex = in.readString();
        signature = in.readString();
        createTime = in.readString();
        sendHeartNum = in.readString();
        receiveHeartNum = in.readString();
        profilePath = in.readString();
        uid2QQ = in.readString();
        uid2WB = in.readString();
        bannedNums = in.readString();
        exp = in.readInt();
        integral = in.readInt();
        userIdentity = in.readInt();
        userStatus = in.readInt();
        reportNum = in.readInt();
        unlockTime = in.readLong();
        openAppTime = in.readLong();
        qnUpToken = in.readString();
        serviceVersion = in.readString();
        userLabel = in.readString();
        pmStatus = in.readByte() != 0;
        booleanBindPhone = in.readByte() != 0;
        booleanSign = in.readByte() != 0;
        matchMe = in.readByte() != 0;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSendHeartNum() {
        return sendHeartNum;
    }

    public void setSendHeartNum(String sendHeartNum) {
        this.sendHeartNum = sendHeartNum;
    }

    public String getReceiveHeartNum() {
        return receiveHeartNum;
    }

    public void setReceiveHeartNum(String receiveHeartNum) {
        this.receiveHeartNum = receiveHeartNum;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    public String getUid2QQ() {
        return uid2QQ;
    }

    public void setUid2QQ(String uid2QQ) {
        this.uid2QQ = uid2QQ;
    }

    public String getUid2WB() {
        return uid2WB;
    }

    public void setUid2WB(String uid2WB) {
        this.uid2WB = uid2WB;
    }

    public String getBannedNums() {
        return bannedNums;
    }

    public void setBannedNums(String bannedNums) {
        this.bannedNums = bannedNums;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getReportNum() {
        return reportNum;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    public long getOpenAppTime() {
        return openAppTime;
    }

    public void setOpenAppTime(long openAppTime) {
        this.openAppTime = openAppTime;
    }

    public String getQnUpToken() {
        return qnUpToken;
    }

    public void setQnUpToken(String qnUpToken) {
        this.qnUpToken = qnUpToken;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public boolean isPmStatus() {
        return pmStatus;
    }

    public void setPmStatus(boolean pmStatus) {
        this.pmStatus = pmStatus;
    }

    public boolean isBooleanBindPhone() {
        return booleanBindPhone;
    }

    public void setBooleanBindPhone(boolean booleanBindPhone) {
        this.booleanBindPhone = booleanBindPhone;
    }

    public boolean isBooleanSign() {
        return booleanSign;
    }

    public void setBooleanSign(boolean booleanSign) {
        this.booleanSign = booleanSign;
    }

    public boolean isMatchMe() {
        return matchMe;
    }

    public void setMatchMe(boolean matchMe) {
        this.matchMe = matchMe;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickName);
        dest.writeString(headCover);
        dest.writeString(sex);
        dest.writeString(signature);
        dest.writeString(createTime);
        dest.writeString(sendHeartNum);
        dest.writeString(receiveHeartNum);
        dest.writeString(profilePath);
        dest.writeString(uid2QQ);
        dest.writeString(uid2WB);
        dest.writeString(bannedNums);
        dest.writeInt(exp);
        dest.writeInt(integral);
        dest.writeInt(userIdentity);
        dest.writeInt(userStatus);
        dest.writeInt(reportNum);
        dest.writeLong(unlockTime);
        dest.writeLong(openAppTime);
        dest.writeString(qnUpToken);
        dest.writeString(serviceVersion);
        dest.writeString(userLabel);
        dest.writeByte((byte) (pmStatus ? 1 : 0));
        dest.writeByte((byte) (booleanBindPhone ? 1 : 0));
        dest.writeByte((byte) (booleanSign ? 1 : 0));
        dest.writeByte((byte) (matchMe ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
