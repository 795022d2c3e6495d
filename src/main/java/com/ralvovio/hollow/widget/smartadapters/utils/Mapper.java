package com.ralvovio.hollow.widget.smartadapters.utils;

import com.ralvovio.hollow.widget.smartadapters.views.BindableLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据类型 → 条目 View 类型的映射。一个数据类型可以映射多个 View（multi-mapping），
 * 这时由 builder 的 viewType 决定每一条用哪个。
 */
public class Mapper {

    private final Map<Class<?>, List<Class<? extends BindableLayout>>> map = new LinkedHashMap<>();

    public void add(Class<?> modelClass, Class<? extends BindableLayout> viewClass) {
        List<Class<? extends BindableLayout>> views = map.get(modelClass);
        if (views == null) {
            views = new ArrayList<>();
            map.put(modelClass, views);
        }
        if (!views.contains(viewClass)) {
            views.add(viewClass);
        }
    }

    /** The views mapped to this class, or to its nearest mapped superclass; empty if none. */
    public List<Class<? extends BindableLayout>> viewsFor(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null; c = c.getSuperclass()) {
            List<Class<? extends BindableLayout>> views = map.get(c);
            if (views != null) {
                return views;
            }
        }
        return new ArrayList<>();
    }

    /** True when some model class has more than one view. */
    public boolean hasMultimapping() {
        for (List<Class<? extends BindableLayout>> views : map.values()) {
            if (views.size() > 1) {
                return true;
            }
        }
        return false;
    }
}
