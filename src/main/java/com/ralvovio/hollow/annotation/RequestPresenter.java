/*
 * Runtime-visible type annotation listing presenter classes; BaseActivity instantiates only the
 * first and ignores the rest.
 */
package com.ralvovio.hollow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明页面使用的 Presenter，BaseActivity 创建它并把页面作为回调交给它。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequestPresenter {
    Class<?>[] value();
}
