/*
 * Adapts ApiModule.providerRankModel to a Provider. get() fetches an HttpClient from the injected
 * provider and hands it to the module; the static proxy takes the client directly.
 */
package com.ralvovio.hollow.di.module;

import com.ralvovio.hollow.model.RankModel;
import com.ralvovio.hollow.retrofit.service.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProviderRankModelFactory implements Factory<RankModel> {
    private final ApiModule module;

    private final Provider<HttpClient<Retrofit>> httpClientProvider;

    public ApiModule_ProviderRankModelFactory(
            ApiModule module, Provider<HttpClient<Retrofit>> httpClientProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
    }

    /**
     * Each call builds a new RankModel, so a single shared instance depends on the DoubleCheck
     * wrapper in DaggerApiComponent. A null result from the module throws NullPointerException.
     */
    @Override
    public RankModel get() {
        return Preconditions.checkNotNull(
                module.providerRankModel(httpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiModule_ProviderRankModelFactory create(
            ApiModule module, Provider<HttpClient<Retrofit>> httpClientProvider) {
        return new ApiModule_ProviderRankModelFactory(module, httpClientProvider);
    }

    /**
     * Bypasses the client provider, for a caller that already holds an HttpClient.
     */
    public static RankModel proxyProviderRankModel(
            ApiModule instance, HttpClient<Retrofit> httpClient) {
        return Preconditions.checkNotNull(
                instance.providerRankModel(httpClient),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
