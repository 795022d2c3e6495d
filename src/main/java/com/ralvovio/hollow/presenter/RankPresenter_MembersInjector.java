/*
 * Fills a RankPresenter's mModel field from a RankModel provider. create wraps the provider, and
 * injectMembers pulls a RankModel from it on each call. It hands that value to the static
 * injectMModel, which assigns the package-visible field directly.
 */
package com.ralvovio.hollow.presenter;

import com.ralvovio.hollow.model.RankModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link RankPresenter}.
 */
public final class RankPresenter_MembersInjector implements MembersInjector<RankPresenter> {
  private final Provider<RankModel> mModelProvider;

  public RankPresenter_MembersInjector(Provider<RankModel> mModelProvider) {
    this.mModelProvider = mModelProvider;
  }

  public static MembersInjector<RankPresenter> create(Provider<RankModel> mModelProvider) {
    return new RankPresenter_MembersInjector(mModelProvider);
  }

  @Override
  public void injectMembers(RankPresenter instance) {
    injectMModel(instance, mModelProvider.get());
  }

  public static void injectMModel(RankPresenter instance, RankModel mModel) {
    instance.mModel = mModel;
  }
}
