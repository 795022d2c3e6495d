/*
 * Fills a Presenter's mModel field from a Model provider. injectMembers asks the provider for a
 * Model on each call and passes it to the static injectMModel, which writes the package-visible
 * field directly, replacing any earlier value.
 */
package com.ralvovio.hollow.presenter;

import com.ralvovio.hollow.model.Model;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link Presenter}.
 */
public final class Presenter_MembersInjector implements MembersInjector<Presenter> {
  private final Provider<Model> mModelProvider;

  public Presenter_MembersInjector(Provider<Model> mModelProvider) {
    this.mModelProvider = mModelProvider;
  }

  public static MembersInjector<Presenter> create(Provider<Model> mModelProvider) {
    return new Presenter_MembersInjector(mModelProvider);
  }

  @Override
  public void injectMembers(Presenter instance) {
    injectMModel(instance, mModelProvider.get());
  }

  public static void injectMModel(Presenter instance, Model mModel) {
    instance.mModel = mModel;
  }
}
