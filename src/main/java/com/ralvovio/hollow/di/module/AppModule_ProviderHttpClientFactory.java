/*
 * Wraps AppModule.providerHttpClient as a Provider with no other dependency, and exposes a static
 * proxy for calling it on a given module.
 */
package com.ralvovio.hollow.di.module;

import com.ralvovio.hollow.retrofit.service.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class AppModule_ProviderHttpClientFactory
        implements Factory<HttpClient<Retrofit>> {
    private final AppModule module;

    public AppModule_ProviderHttpClientFactory(AppModule module) {
        this.module = module;
    }

    /**
     * Returns a new client on every call; DaggerApiComponent wraps this factory in DoubleCheck, so
     * only the first client is kept. A null result throws NullPointerException.
     */
    @Override
    public HttpClient<Retrofit> get() {
        return Preconditions.checkNotNull(
                module.providerHttpClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProviderHttpClientFactory create(AppModule module) {
        return new AppModule_ProviderHttpClientFactory(module);
    }

    public static HttpClient<Retrofit> proxyProviderHttpClient(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.providerHttpClient(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
