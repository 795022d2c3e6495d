/*
 * Data holder for a voice call message, carrying the sender's id, name and portrait, the target
 * account, the call type and the target app's name and portrait. Five fields carry fastjson
 * ordinals and two do not.
 */
package com.ralvovio.hollow.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class VoipCallMsgInfo {
    /**
     * The ordinal values 1 to 5 fix the order in which fastjson writes these five fields when
     * serializing; changing them changes the JSON key order.
     */
    @JSONField(ordinal = 1)
    private String senderId;
    @JSONField(ordinal = 2)
    private String senderName;
    @JSONField(ordinal = 3)
    private String portrait;
    @JSONField(ordinal = 4)
    private String toAccount;
    @JSONField(ordinal = 5)
    private String voipType;
    /**
     * toAppName and toAppPortrait carry no JSONField ordinal, so their position in the output is
     * not set by the numbered sequence above.
     */
    private String toAppName;
    private String toAppPortrait;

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

    public String getVoipType() {
        return voipType;
    }

    public void setVoipType(String voipType) {
        this.voipType = voipType;
    }

    public String getToAppName() {
        return toAppName;
    }

    public void setToAppName(String toAppName) {
        this.toAppName = toAppName;
    }

    public String getToAppPortrait() {
        return toAppPortrait;
    }

    public void setToAppPortrait(String toAppPortrait) {
        this.toAppPortrait = toAppPortrait;
    }
}
