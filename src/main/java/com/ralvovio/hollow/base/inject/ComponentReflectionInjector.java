/*
 * Dispatches an object to a component's public one-argument inject method by reflection, choosing
 * the overload whose parameter type is the object's own class or its nearest superclass. The
 * component and the class used for lookup are fixed at construction, and each inject call repeats
 * the search.
 */
package com.ralvovio.hollow.base.inject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射调用组件上参数类型与对象运行时类型相同的 inject 方法。
 */
public class ComponentReflectionInjector<T> implements Injector {

    /**
     * Lookups go through this class, so getMethod sees only public methods declared or inherited
     * by this type.
     */
    private final Class<T> componentClass;
    private final T component;

    public ComponentReflectionInjector(Class<T> componentClass, T component) {
        this.componentClass = componentClass;
        this.component = component;
    }

    @Override
    public void inject(Object object) {
        // Walks from the runtime class up to Object, so the most specific overload wins;
        // interfaces the object implements are never tried.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = componentClass.getMethod("inject", type);
                method.invoke(component, object);
                return;
            } catch (NoSuchMethodException e) {
                // try the superclass
            } catch (IllegalAccessException | InvocationTargetException e) {
                // Access errors and exceptions thrown inside inject are rethrown unchecked, which
                // ends the search instead of moving on to a superclass.
                throw new RuntimeException(e);
            }
        }
        // Reached only when no class in the chain, Object included, has a matching public inject
        // method.
        throw new IllegalArgumentException("No inject method for " + object.getClass().getName());
    }
}
