/*
 * Adapts ApiModule.providerModel to a Provider. get() pulls an HttpClient from the given provider
 * and passes it to the module. The static proxy does the same with a client the caller hands in.
 */
package com.ralvovio.hollow.di.module;

import com.ralvovio.hollow.model.Model;
import com.ralvovio.hollow.retrofit.service.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProviderModelFactory implements Factory<Model> {
    private final ApiModule module;

    private final Provider<HttpClient<Retrofit>> httpClientProvider;

    public ApiModule_ProviderModelFactory(
            ApiModule module, Provider<HttpClient<Retrofit>> httpClientProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
    }

    /**
     * Every call runs providerModel again and so builds a new Model; reuse comes only from the
     * DoubleCheck wrapper in DaggerApiComponent. A null result throws NullPointerException with
     * the message below.
     */
    @Override
    public Model get() {
        return Preconditions.checkNotNull(
                module.providerModel(httpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiModule_ProviderModelFactory create(
            ApiModule module, Provider<HttpClient<Retrofit>> httpClientProvider) {
        return new ApiModule_ProviderModelFactory(module, httpClientProvider);
    }

    /** Proxies {@link ApiModule#providerModel(HttpClient)}. */
    public static Model proxyProviderModel(ApiModule instance, HttpClient<Retrofit> httpClient) {
        return Preconditions.checkNotNull(
                instance.providerModel(httpClient),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
