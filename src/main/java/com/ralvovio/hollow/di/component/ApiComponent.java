package com.ralvovio.hollow.di.component;

import com.ralvovio.hollow.di.module.ApiModule;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.presenter.RankPresenter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApiModule.class})
public interface ApiComponent {
    /**
     * 这个方法是为了告诉 Component 需要对 Presenter 进行注入
     *
     * @param presenter
     */
    void inject(Presenter presenter);

    /**
     * 这个方法是为了告诉 Component 需要对 RankPresenter 进行注入
     *
     * @param rankPresenter
     */
    void inject(RankPresenter rankPresenter);
}
