/*
 * Supplies the scoped Model and RankModel, each built around the HttpClient that AppModule
 * provides.
 */
package com.ralvovio.hollow.di.module;

import com.ralvovio.hollow.model.Model;
import com.ralvovio.hollow.model.RankModel;
import com.ralvovio.hollow.retrofit.service.HttpClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * Including AppModule makes its HttpClient binding available to the two methods below.
 */
@Module(includes = AppModule.class)
public class ApiModule {
    @Provides
    @Singleton
    Model providerModel(HttpClient<Retrofit> httpClient) {
        return new Model(httpClient);
    }

    @Provides
    @Singleton
    RankModel providerRankModel(HttpClient<Retrofit> httpClient) {
        return new RankModel(httpClient);
    }
}
