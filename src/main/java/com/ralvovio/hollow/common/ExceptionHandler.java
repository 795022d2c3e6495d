/*
 * Turns any Throwable from a network call into a ResultException that carries a ResultCode and a
 * message for the user, so callers such as ResultErrorHelper handle a single error type. The
 * branches are checked in order and the first match wins.
 */
package com.ralvovio.hollow.common;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.ralvovio.hollow.qualifier.ResultCode;
import com.ralvovio.hollow.retrofit.ResultException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 网络请求错误处理
 */
public class ExceptionHandler {


    /**
     * 401未授权的请求
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * 403被禁止
     */
    private static final int FORBIDDEN = 403;
    /**
     * 404请求的资源不存在
     */
    private static final int NOT_FOUND = 404;
    /**
     * 408请求超时
     */
    private static final int REQUEST_TIMEOUT = 408;
    /**
     * 500内部服务器错误
     */
    private static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * 502错误网关
     */
    private static final int BAD_GATEWAY = 502;
    /**
     * 503服务不可用
     */
    private static final int SERVICE_UNAVAILABLE = 503;
    /**
     * 504网关超时
     */
    private static final int GATEWAY_TIMEOUT = 504;


    /**
     * Every branch returns a ResultException. e must not be null: with null, every instanceof test
     * fails and the last branch calls printStackTrace on it.
     */
    public static ResultException handleException(Throwable e) {
        ResultException resultException;
        // An already classified error keeps its code and message.
        if (e instanceof ResultException) {
            return (ResultException) e;
        
        } else if (e instanceof HttpException) {//HTTP错误
            // Only status 504 is singled out and reported as a network problem; every other HTTP
            // status, 401 and 500 included, gets the generic HTTP code.
            if (((HttpException) e).code() == GATEWAY_TIMEOUT) {
                resultException = new ResultException(ResultCode.NETWORK, "连接超时,请使用好的网络环境");
            } else {
                resultException = new ResultException(ResultCode.HTTP, "未知的HTTP网络错误");
            }
            return resultException;

        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) { //解析错误

            // Parse failures from Gson, org.json and android.net all share the CONVERSION code.
            resultException = new ResultException(ResultCode.CONVERSION, "JSON解析错误");
            return resultException;

        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException) {  //连接网络错误

            // Refused connections, socket timeouts and failed host lookups all map to NETWORK, the
            // same code an HTTP 504 gets.
            resultException = new ResultException(ResultCode.NETWORK, "检查网络是否连接");
            return resultException;
        } else if (e instanceof SSLHandshakeException) {  //证书验证失败

            resultException = new ResultException(ResultCode.SSL_ERROR, "证书验证失败");
            return resultException;
        }
        else {

            // Anything not recognised above becomes UNKNOWN, and this is the only branch that
            // prints the stack trace.
            resultException = new ResultException(ResultCode.UNKNOWN, "未知错误");
            e.printStackTrace();
            return resultException;
        }
    }

}
