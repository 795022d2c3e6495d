/*
 * Data holder for one secret (post) that Android can pass between components as a Parcel.
 * writeToParcel writes the fields in a fixed order, the Parcel constructor reads them back in that
 * same order, and the platform calls that constructor through CREATOR. The client-only fields
 * booleanAds and mAdView are not written, so an unparcelled copy has them as false and null.
 * Everything else is plain getters and setters with no checks.
 */
package com.ralvovio.hollow.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 秘密（帖子）
 */
public class SecretEntity implements Parcelable {

    /**
     * An int, written first and read first in the Parcel.
     */
    private int autoId;
    /**
     * 秘密id
     */
    private String scId;
    /**
     * 发布人id
     */
    private String uid;
    /**
     * 发布人昵称
     */
    private String uNickName;
    /**
     * 发布人性别
     */
    private String usex;
    /**
     * 发布人头像
     */
    private String headCover;
    /**
     * Body text, stored as given with no length or null check.
     */
    private String content;
    /**
     * 秘密类型
     */
    private String type;
    /**
     * 图片，逗号分隔
     */
    private String pic;
    /**
     * A path kept as a string; nothing here loads it.
     */
    private String articlePath;
    /**
     * 语音时长（秒）
     */
    private String audioSecond;
    private String city;
    /**
     * A string, so any time formatting is left to the caller.
     */
    private String createTime;
    /**
     * 提到的人，SpannableEntity 数组的 JSON
     */
    private String findPeople;
    /**
     * 话题，SpannableEntity 数组的 JSON
     */
    private String topicInfo;
    /**
     * 是否接受私信
     */
    private String pmStatus;
    /**
     * 是否私密
     */
    private String isSecrecy;
    /**
     * 是否点赞（0-否，1-是）
     */
    private String love;
    /**
     * String flags kept as given; nothing here parses them to booleans.
     */
    private String isComment;
    private String loadType;
    /**
     * Counts read 0 until set and are parcelled as ints, so they come back exactly.
     */
    private int commentNum;
    private int likeNum;
    private int lookNum;
    /**
     * 是否已删除
     */
    private boolean delete;
    /**
     * 发布人
     */
    private UserEntity userInfo;
    /**
     * 客户端使用：该条是否为广告
     */
    private boolean booleanAds;
    /**
     * 客户端使用：广告的 View，不写入 Parcel
     */
    private Object mAdView;

    /**
     * Leaves every field at its default: null strings and objects, zero counts, false flags.
     */
    public SecretEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one place and not the other shifts every later read and corrupts the object.
     */
    protected SecretEntity(Parcel in) {
        autoId = in.readInt();
        scId = in.readString();
        uid = in.readString();
        uNickName = in.readString();
        usex = in.readString();
        headCover = in.readString();
        content = in.readString();
        type = in.readString();
        pic = in.readString();
        articlePath = in.readString();
        audioSecond = in.readString();
        city = in.readString();
        createTime = in.readString();
        findPeople = in.readString();
        topicInfo = in.readString();
        pmStatus = in.readString();
        isSecrecy = in.readString();
        love = in.readString();
        isComment = in.readString();
        loadType = in.readString();
        commentNum = in.readInt();
        likeNum = in.readInt();
        lookNum = in.readInt();
        // Decodes the byte written for delete, where any nonzero value means true.
        delete = in.readByte() != 0;
        // Passes UserEntity's class loader so the nested object can be rebuilt; a null written by
        // writeParcelable comes back as null.
        userInfo = in.readParcelable(UserEntity.class.getClassLoader());
    }

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public String getScId() {
        return scId;
    }

    public void setScId(String scId) {
        this.scId = scId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getuNickName() {
        return uNickName;
    }

    public void setuNickName(String uNickName) {
        this.uNickName = uNickName;
    }

    public String getUsex() {
        return usex;
    }

    public void setUsex(String usex) {
        this.usex = usex;
    }

    public String getHeadCover() {
        return headCover;
    }

    public void setHeadCover(String headCover) {
        this.headCover = headCover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getArticlePath() {
        return articlePath;
    }

    public void setArticlePath(String articlePath) {
        this.articlePath = articlePath;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(String audioSecond) {
        this.audioSecond = audioSecond;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFindPeople() {
        return findPeople;
    }

    public void setFindPeople(String findPeople) {
        this.findPeople = findPeople;
    }

    public String getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(String topicInfo) {
        this.topicInfo = topicInfo;
    }

    public String getPmStatus() {
        return pmStatus;
    }

    public void setPmStatus(String pmStatus) {
        this.pmStatus = pmStatus;
    }

    public String getIsSecrecy() {
        return isSecrecy;
    }

    public void setIsSecrecy(String isSecrecy) {
        this.isSecrecy = isSecrecy;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isBooleanAds() {
        return booleanAds;
    }

    public void setBooleanAds(boolean booleanAds) {
        // Client-side flag only; it is not parcelled, so a received copy always reads false.
        this.booleanAds = booleanAds;
    }

    public Object getmAdView() {
        return mAdView;
    }

    public void setmAdView(Object mAdView) {
        // Takes any object; it is not parcelled, so a received copy has null here.
        this.mAdView = mAdView;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor and must change only together
        // with it.
        dest.writeInt(autoId);
        dest.writeString(scId);
        dest.writeString(uid);
        dest.writeString(uNickName);
        dest.writeString(usex);
        dest.writeString(headCover);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeString(pic);
        dest.writeString(articlePath);
        // audioSecond is a String here, so it goes through writeString, not writeInt.
        dest.writeString(audioSecond);
        dest.writeString(city);
        dest.writeString(createTime);
        dest.writeString(findPeople);
        dest.writeString(topicInfo);
        dest.writeString(pmStatus);
        dest.writeString(isSecrecy);
        dest.writeString(love);
        dest.writeString(isComment);
        dest.writeString(loadType);
        dest.writeInt(commentNum);
        dest.writeInt(likeNum);
        dest.writeInt(lookNum);
        // Stores the boolean as one byte, 1 or 0, matching the nonzero test on read.
        dest.writeByte((byte) (delete ? 1 : 0));
        // Passes flags on so the nested UserEntity writes itself with the same hints.
        dest.writeParcelable(userInfo, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    /**
     * The platform finds this field by name to rebuild instances, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<SecretEntity> CREATOR = new Creator<SecretEntity>() {
        @Override
        public SecretEntity createFromParcel(Parcel in) {
            return new SecretEntity(in);
        }

        @Override
        public SecretEntity[] newArray(int size) {
            // Used for typed arrays; elements start null until createFromParcel fills them.
            return new SecretEntity[size];
        }
    };
}
