/*
 * Data holder for one report: its id and type, the reason and text, the reported secret's id,
 * attached pictures, and the reported user.
 */
package com.ralvovio.hollow.entity;

/**
 * 举报信息
 */
public class Report {

    private String id;
    /**
     * Type and reason are free-form strings; nothing here limits them to a fixed set.
     */
    private String reportType;
    private String reason;
    private String content;
    /**
     * Refers to the secret by id only.
     */
    private String secretId;
    /**
     * 图片，逗号分隔
     */
    private String picUrl;
    /**
     * 被举报的用户
     */
    private UserEntity coveReportUid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Takes the whole joined string; splitting it into single URLs is left to the caller.
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public UserEntity getCoveReportUid() {
        // Returns a full UserEntity, null until set.
        return coveReportUid;
    }

    public void setCoveReportUid(UserEntity coveReportUid) {
        this.coveReportUid = coveReportUid;
    }
}
