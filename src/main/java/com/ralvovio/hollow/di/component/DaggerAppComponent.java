/*
 * Builds the application component: the builder takes an AppModule or falls back to a default one,
 * and initialize wraps that module's HTTP client factory in a memoizing provider.
 */
package com.ralvovio.hollow.di.component;

import com.ralvovio.hollow.di.module.AppModule;
import com.ralvovio.hollow.di.module.AppModule_ProviderHttpClientFactory;
import com.ralvovio.hollow.retrofit.service.HttpClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Generated-style component for AppComponent, which declares no members; its one scoped binding
 * is kept as the component would keep it.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * DoubleCheck creates the HttpClient on the first get and returns that same instance
     * afterwards, once per component instance.
     */
    private Provider<HttpClient<Retrofit>> providerHttpClientProvider;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same as builder().build() with no module set, so a fresh default AppModule is used.
     */
    public static AppComponent create() {
        return new Builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Runs from the constructor, after build has made builder.appModule non-null, so the
        // factory never receives a null module.
        this.providerHttpClientProvider =
                DoubleCheck.provider(AppModule_ProviderHttpClientFactory.create(builder.appModule));
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {}

        public AppComponent build() {
            // Lets callers skip appModule(); each build call that skips it gets its own new
            // module.
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            // Rejects null at once with a NullPointerException, instead of failing later inside
            // the factory.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
