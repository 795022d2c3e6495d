/*
 * Generic envelope for an API reply: an int status code, a message string, and a payload of type
 * T.
 */
package com.ralvovio.hollow.entity;

/**
 * 接口返回的统一结构。code 为状态码（见 qualifier.ResultCode，0 为成功，100 为没有数据），
 * msg 为提示信息，data 为数据。
 */
public class ResponseInfo<T> {

    private int code;
    private String msg;
    /**
     * Null until set; its type comes from the T the caller declares.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
