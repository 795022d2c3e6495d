/*
 * Holds one user's business contact card: the linked user, age and constellation with the
 * positions selected for each, a short summary with a picture, review and show status codes, and
 * creation and activity timestamps. It implements Parcelable so it can travel between Android
 * components: writeToParcel writes the twelve fields in one fixed order, the Parcel constructor
 * reads them back in that same order, and CREATOR uses that constructor to rebuild instances.
 */
package com.ralvovio.hollow.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户商务联系方式
 *
 */
public class UserBusiness implements Parcelable {

    /**
     * Plain numeric key with no validation or default other than zero.
     */
    private long id;
    /**
     * 商务人UserEntity
     */
    private UserEntity userInfo;
    /**
     * 年龄
     */
    private String age;
    /**
     * 星座
     */
    private String constellation;
    /**
     * //年龄选中的刻度
     */
    private int agePosition;
    /**
     * 星座选中的刻度
     */
    private int constellationPosition;
    /**
     * 微信等简短介绍，必填
     */
    private String summary;
    /**
     * 微信等简短介绍图片
     */
    private String summaryPic;
    /**
     * 审核状态（0-新提交，1-审核过，2-审核不过）
     */
    private int reviewStatus;
    /**
     * 是否展示（0-否，1-是）
     */
    private int showStatus;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 活跃时间-刷新排序
     */
    private long activeTime;

    /**
     * No-argument constructor for building an instance field by field through the setters.
     */
    public UserBusiness() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping or adding a field on
     * one side only shifts every later read and corrupts the object.
     */
    protected UserBusiness(Parcel in) {
        id = in.readLong();
        // Uses UserEntity's class loader so the nested parcelable can be found when unmarshalled;
        // a null userInfo written earlier reads back as null.
        userInfo = in.readParcelable(UserEntity.class.getClassLoader());
        age = in.readString();
        constellation = in.readString();
        agePosition = in.readInt();
        constellationPosition = in.readInt();
        summary = in.readString();
        summaryPic = in.readString();
        reviewStatus = in.readInt();
        showStatus = in.readInt();
        createTime = in.readLong();
        activeTime = in.readLong();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getAgePosition() {
        return agePosition;
    }

    public void setAgePosition(int agePosition) {
        this.agePosition = agePosition;
    }

    public int getConstellationPosition() {
        return constellationPosition;
    }

    public void setConstellationPosition(int constellationPosition) {
        this.constellationPosition = constellationPosition;
    }
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummaryPic() {
        return summaryPic;
    }

    public void setSummaryPic(String summaryPic) {
        this.summaryPic = summaryPic;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    /**
     * Field order here is the wire format shared with the Parcel constructor; keep both lists in
     * step when changing fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(userInfo, flags);
        dest.writeString(age);
        dest.writeString(constellation);
        dest.writeInt(agePosition);
        dest.writeInt(constellationPosition);
        dest.writeString(summary);
        dest.writeString(summaryPic);
        dest.writeInt(reviewStatus);
        dest.writeInt(showStatus);
        dest.writeLong(createTime);
        dest.writeLong(activeTime);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor
     * and newArray allocates an array of null slots.
     */
    public static final Creator<UserBusiness> CREATOR = new Creator<UserBusiness>() {
        @Override
        public UserBusiness createFromParcel(Parcel in) {
            return new UserBusiness(in);
        }

        @Override
        public UserBusiness[] newArray(int size) {
            return new UserBusiness[size];
        }
    };
}
