/*
 * Singleton-scoped Dagger component over AppModule; it declares no injection or provision methods.
 */
package com.ralvovio.hollow.di.component;

import com.ralvovio.hollow.di.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
}
