/*
 * Lazily builds one Retrofit instance using OkHttp, Gson conversion and RxJava2 call adapters, and
 * resolves the base URL from a system property before the string resource.
 */
package com.ralvovio.hollow.retrofit;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.App;
import com.ralvovio.hollow.retrofit.service.HttpClient;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端（OkHttp + Gson + RxJava2），在第一次使用时创建。
 * 接口地址：系统属性 hollow.api.base，未设置时为字符串资源 api_base_url。
 */
public class RetrofitClient implements HttpClient<Retrofit> {

    private Retrofit retrofit;

    /**
     * synchronized so two threads calling for the first time still build only one instance.
     */
    @Override
    public synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** The backend's address: the system property hollow.api.base, else the string resource api_base_url. */
    public static String baseUrl() {
        // A set property, even one holding an empty string, wins over the resource.
        String base = System.getProperty("hollow.api.base");
        if (base != null) {
            return base;
        }
        return App.getInstance().getString(R.string.api_base_url);
    }
}
