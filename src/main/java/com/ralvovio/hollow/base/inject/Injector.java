/*
 * Single-operation contract for supplying dependencies to a given object.
 */
package com.ralvovio.hollow.base.inject;

public interface Injector {
    void inject(Object object);
}
