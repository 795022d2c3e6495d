/*
 * Carries one row of the conversation list: the peer's account, name and portrait, last content,
 * unread count, timestamp, sent status and a version string. It can travel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must move the nine fields
 * in the same order and with the same types. CREATOR is the hook Android uses to rebuild an
 * instance from a Parcel.
 */
package com.ralvovio.hollow.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConversationListEntity implements Parcelable {
    private long id;
    private String fromAccount;
    private String fromName;
    private String fromPortrait;
    private String content;
    private int unReadAmount;
    private long timestamp;
    private int sentStatus;
    private String serviceVersion;

    /**
     * Android reads this static field by name when unparceling, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Creator<ConversationListEntity> CREATOR = new Creator<ConversationListEntity>() {
        @Override
        public ConversationListEntity createFromParcel(Parcel in) {
            return new ConversationListEntity(in);
        }

        @Override
        public ConversationListEntity[] newArray(int size) {
            return new ConversationListEntity[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: long, four strings, int, long, int, string.
     * Swapping two writes without swapping the matching reads misaligns every later field. For
     * example, writing timestamp before unReadAmount would hand half of the timestamp's bytes to
     * unReadAmount and shift everything after it.
     */
    protected ConversationListEntity(Parcel in) {
        id = in.readLong();
        fromAccount = in.readString();
        fromName = in.readString();
        fromPortrait = in.readString();
        content = in.readString();
        unReadAmount = in.readInt();
        timestamp = in.readLong();
        sentStatus = in.readInt();
        serviceVersion = in.readString();
    }

    /**
     * Leaves numbers at zero and strings null until the setters run.
     */
    public ConversationListEntity() {
        super();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromPortrait() {
        return fromPortrait;
    }

    public void setFromPortrait(String fromPortrait) {
        this.fromPortrait = fromPortrait;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnReadAmount() {
        return unReadAmount;
    }

    public void setUnReadAmount(int unReadAmount) {
        this.unReadAmount = unReadAmount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public void setServiceVersion(String serviceVersion) {
        this.serviceVersion = serviceVersion;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(fromAccount);
        dest.writeString(fromName);
        dest.writeString(fromPortrait);
        dest.writeString(content);
        dest.writeInt(unReadAmount);
        dest.writeLong(timestamp);
        dest.writeInt(sentStatus);
        dest.writeString(serviceVersion);
    }

    @Override
    public String toString() {
        return "ConversationListEntity{" +
                "id=" + id +
                ", fromAccount='" + fromAccount + '\'' +
                ", fromName='" + fromName + '\'' +
                ", fromPortrait='" + fromPortrait + '\'' +
                ", content='" + content + '\'' +
                ", unReadAmount=" + unReadAmount +
                ", timestamp=" + timestamp +
                ", sentStatus=" + sentStatus +
                '}';
    }
}
