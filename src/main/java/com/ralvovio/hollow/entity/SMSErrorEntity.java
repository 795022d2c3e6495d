/*
 * Wraps a single detail string describing an SMS verification error.
 */
package com.ralvovio.hollow.entity;

/**
 * 短信验证错误信息
 */
public class SMSErrorEntity {

    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
