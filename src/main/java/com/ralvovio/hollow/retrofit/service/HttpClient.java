/*
 * Supplies the client object that request services are created from.
 */
package com.ralvovio.hollow.retrofit.service;

/**
 * 网络请求客户端，BaseModel 从它取得创建接口服务的客户端
 */
public interface HttpClient<T> {

    T getClient();
}
