/*
 * Unchecked exception carrying a result code and message.
 */
package com.ralvovio.hollow.retrofit;

/**
 * 请求结果错误：接口返回的非成功状态码，或由 ExceptionHandler 转换的网络错误
 */
public class ResultException extends RuntimeException {

    private int code;
    private String msg;

    public ResultException(int code, String msg) {
        // Passing msg to super makes getMessage() return the same text as getMsg().
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
