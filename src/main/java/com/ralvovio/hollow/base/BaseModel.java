/*
 * Holds an HttpClient and builds the Retrofit service for getServiceClass() on first use, reusing
 * it afterwards.
 */
package com.ralvovio.hollow.base;

import com.ralvovio.hollow.retrofit.service.HttpClient;

import retrofit2.Retrofit;

/**
 * 数据层基类：用 HttpClient 的 Retrofit 创建 getServiceClass() 的接口服务
 */
public abstract class BaseModel<S> {

    private HttpClient<Retrofit> httpClient;
    private S service;

    public BaseModel(HttpClient<Retrofit> httpClient) {
        this.httpClient = httpClient;
    }

    protected abstract Class<S> getServiceClass();

    public S getService() {
        // Created once; later calls return the cached instance.
        if (service == null) {
            service = httpClient.getClient().create(getServiceClass());
        }
        return service;
    }
}
