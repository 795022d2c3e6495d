/*
 * Static entry points that start a MultiAdaptersCreator, either with no items (a null list) or
 * with the given list; the private constructor keeps the class itself from being instantiated.
 */
package com.ralvovio.hollow.widget.smartadapters;

import java.util.List;

/**
 * 列表适配器入口：SmartAdapter.empty() / SmartAdapter.items(list) 后链式 map、builder、listener、into。
 */
public class SmartAdapter {

    private SmartAdapter() {
    }

    public static MultiAdaptersCreator empty() {
        return new MultiAdaptersCreator(null);
    }

    public static MultiAdaptersCreator items(List<?> items) {
        return new MultiAdaptersCreator(items);
    }
}
