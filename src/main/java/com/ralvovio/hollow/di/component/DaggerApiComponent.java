/*
 * Builds the object graph behind ApiComponent. The builder supplies the two modules or creates
 * default ones. initialize wires one cached HttpClient provider into cached Model and RankModel
 * providers, and each inject call hands the matching cached model to a presenter. Because every
 * provider is wrapped in DoubleCheck, one component instance yields one HttpClient, one Model and
 * one RankModel, and both models receive that same HttpClient. Each component built by create() or
 * builder() gets its own separate set.
 */
package com.ralvovio.hollow.di.component;

import com.ralvovio.hollow.di.module.ApiModule;
import com.ralvovio.hollow.di.module.ApiModule_ProviderModelFactory;
import com.ralvovio.hollow.di.module.ApiModule_ProviderRankModelFactory;
import com.ralvovio.hollow.di.module.AppModule;
import com.ralvovio.hollow.di.module.AppModule_ProviderHttpClientFactory;
import com.ralvovio.hollow.model.Model;
import com.ralvovio.hollow.model.RankModel;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.presenter.Presenter_MembersInjector;
import com.ralvovio.hollow.presenter.RankPresenter;
import com.ralvovio.hollow.presenter.RankPresenter_MembersInjector;
import com.ralvovio.hollow.retrofit.service.HttpClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerApiComponent implements ApiComponent {
    /**
     * Wrapped in DoubleCheck, so the first get() builds the client and later calls return that
     * same object.
     */
    private Provider<HttpClient<Retrofit>> providerHttpClientProvider;

    private Provider<Model> providerModelProvider;

    private Provider<RankModel> providerRankModelProvider;

    private DaggerApiComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ApiComponent create() {
        return new Builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // The client provider must be assigned first, since both model providers below take it as
        // their dependency.
        this.providerHttpClientProvider =
                DoubleCheck.provider(AppModule_ProviderHttpClientFactory.create(builder.appModule));

        this.providerModelProvider =
                DoubleCheck.provider(
                        ApiModule_ProviderModelFactory.create(
                                builder.apiModule, providerHttpClientProvider));

        this.providerRankModelProvider =
                DoubleCheck.provider(
                        ApiModule_ProviderRankModelFactory.create(
                                builder.apiModule, providerHttpClientProvider));
    }


    @Override
    public void inject(Presenter presenter) {
        injectPresenter(presenter);
    }


    @Override
    public void inject(RankPresenter rankPresenter) {
        injectRankPresenter(rankPresenter);
    }


    /**
     * Only the model is injected: Presenter_MembersInjector.injectMModel receives the cached
     * Model, and the same presenter is returned.
     */
    private Presenter injectPresenter(Presenter instance) {
        Presenter_MembersInjector.injectMModel(instance, providerModelProvider.get());
        return instance;
    }

    private RankPresenter injectRankPresenter(RankPresenter instance) {
        RankPresenter_MembersInjector.injectMModel(instance, providerRankModelProvider.get());
        return instance;
    }

    public static final class Builder {
        private ApiModule apiModule;

        private AppModule appModule;

        private Builder() {}

        /**
         * Modules left unset default to fresh instances, so create() behaves the same as
         * builder().build().
         */
        public ApiComponent build() {
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            return new DaggerApiComponent(this);
        }

        public Builder apiModule(ApiModule apiModule) {
            // Passing null throws NullPointerException here rather than later inside the graph.
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
