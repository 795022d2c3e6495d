package com.ralvovio.hollow.exception;

/**
 * 接口返回的错误，code 为接口的状态码
 */
public class ApiException extends RuntimeException {

    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
