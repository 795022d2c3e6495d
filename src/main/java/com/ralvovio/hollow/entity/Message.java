/*
 * Represents one chat message: identifiers, conversation and delivery state, text, image or audio
 * payload, and sender and recipient details. fastjson can serialize it, and Android can pass it as
 * a Parcelable. The @JSONField ordinals fix the order in which fastjson writes fields. The Parcel
 * constructor and writeToParcel carry all eighteen fields, msgId included, in one shared order.
 * msgId is created lazily: getMsgId asks MsgHelper for a fresh one the first time it finds the
 * field null.
 */
package com.ralvovio.hollow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ralvovio.hollow.mimc.common.MsgHelper;

public class Message implements Parcelable {
    /**
     * Ordinals 1 to 17 set the serialized field order; renumbering changes the order of keys in
     * the output.
     */
    @JSONField(ordinal = 1)
    private long id;
    private String msgId;
    @JSONField(ordinal = 2)
    private long voipId;
    @JSONField(ordinal = 3)
    private int version;
    @JSONField(ordinal = 4)
    private int conversationType;
    @JSONField(ordinal = 5)
    private String packetId;
    @JSONField(ordinal = 6)
    private long sequence;
    @JSONField(ordinal = 7)
    private int sentStatus;
    @JSONField(ordinal = 8)
    private long sendTime;
    @JSONField(ordinal = 9)
    private String msgType;
    @JSONField(ordinal = 10)
    private String msgContent;
    @JSONField(ordinal = 11)
    private String imgPath;
    @JSONField(ordinal = 12)
    private String audioPath;
    @JSONField(ordinal = 13)
    private int audioSecond;
    @JSONField(ordinal = 14)
    private String senderId;
    @JSONField(ordinal = 15)
    private String senderName;
    @JSONField(ordinal = 16)
    private String portrait;
    @JSONField(ordinal = 17)
    private String toAccount;

    /**
     * Lets code build a Message field by field through the setters, as fastjson does when
     * deserializing.
     */
    public Message() {
    }

    /**
     * Must read the same types in the same order that writeToParcel writes them: long, string,
     * long, int, int, string, long, int, long, four strings, int, four strings. A new field has to
     * be added at the same position in both methods.
     */
    protected Message(Parcel in) {
        id = in.readLong();
        msgId = in.readString();
        voipId = in.readLong();
        version = in.readInt();
        conversationType = in.readInt();
        packetId = in.readString();
        sequence = in.readLong();
        sentStatus = in.readInt();
        sendTime = in.readLong();
        msgType = in.readString();
        msgContent = in.readString();
        imgPath = in.readString();
        audioPath = in.readString();
        audioSecond = in.readInt();
        senderId = in.readString();
        senderName = in.readString();
        portrait = in.readString();
        toAccount = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild Messages from a Parcel; newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The first call on a null msgId stores MsgHelper.nextID(), so later calls return that same
     * value. After setMsgId(null), the next call generates a new one.
     */
    public String getMsgId() {
        if (msgId == null) {
            msgId = MsgHelper.nextID();
        }
        return msgId;
    }

    /**
     * Accepts null, which re-arms the lazy generation in getMsgId.
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getVoipId() {
        return voipId;
    }

    public void setVoipId(long voipId) {
        this.voipId = voipId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(int audioSecond) {
        this.audioSecond = audioSecond;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    @Override
    public String toString() {
        return "Message{" +
                "id='" + id + '\'' +
                ", version=" + version +
                ", conversationType=" + conversationType +
                ", packetId='" + packetId + '\'' +
                ", sequence=" + sequence +
                ", sentStatus=" + sentStatus +
                ", sendTime=" + sendTime +
                ", msgType='" + msgType + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", audioPath='" + audioPath + '\'' +
                ", audioSecond='" + audioSecond + '\'' +
                ", senderId='" + senderId + '\'' +
                ", senderName='" + senderName + '\'' +
                ", portrait='" + portrait + '\'' +
                ", toAccount='" + toAccount + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(msgId);
        dest.writeLong(voipId);
        dest.writeInt(version);
        dest.writeInt(conversationType);
        dest.writeString(packetId);
        dest.writeLong(sequence);
        dest.writeInt(sentStatus);
        dest.writeLong(sendTime);
        dest.writeString(msgType);
        dest.writeString(msgContent);
        dest.writeString(imgPath);
        dest.writeString(audioPath);
        dest.writeInt(audioSecond);
        dest.writeString(senderId);
        dest.writeString(senderName);
        dest.writeString(portrait);
        dest.writeString(toAccount);
    }
}
