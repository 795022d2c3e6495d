/*
 * Binds the HttpClient<Retrofit> interface to a RetrofitClient, scoped as a singleton.
 */
package com.ralvovio.hollow.di.module;

import com.ralvovio.hollow.retrofit.RetrofitClient;
import com.ralvovio.hollow.retrofit.service.HttpClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class AppModule {
    @Provides
    @Singleton
    HttpClient<Retrofit> providerHttpClient() {
        return new RetrofitClient();
    }

}
