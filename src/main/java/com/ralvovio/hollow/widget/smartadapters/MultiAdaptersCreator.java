/*
 * Collects the settings for a RecyclerMultiAdapter through chained calls and builds it in into().
 * map adds pairs to a Mapper, while builder and listener are simply stored. into uses the default
 * builder when none was given and rejects a mapper with multi-mapping unless the builder allows
 * it. It then creates the adapter and sets it on the RecyclerView. The setters may be called in
 * any order before into.
 */
package com.ralvovio.hollow.widget.smartadapters;

import android.support.v7.widget.RecyclerView;

import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;
import com.ralvovio.hollow.widget.smartadapters.builders.BindableLayoutBuilder;
import com.ralvovio.hollow.widget.smartadapters.builders.DefaultBindableLayoutBuilder;
import com.ralvovio.hollow.widget.smartadapters.utils.Mapper;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableLayout;

import java.util.List;

/**
 * SmartAdapter 的链式配置：map → builder → listener → into(RecyclerView)。
 */
public class MultiAdaptersCreator {

    /**
     * Passed on to the adapter, which copies its elements; the null that SmartAdapter.empty()
     * passes means the adapter starts empty.
     */
    private final List items;
    private final Mapper mapper = new Mapper();
    private BindableLayoutBuilder builder;
    private ViewEventListener listener;

    /**
     * Package-private, so instances are created only through SmartAdapter.
     */
    MultiAdaptersCreator(List items) {
        this.items = items;
    }

    /** Maps a model class to a view; mapping one class several times gives a multi-mapping. */
    public MultiAdaptersCreator map(Class<?> modelClass, Class<? extends BindableLayout> viewClass) {
        mapper.add(modelClass, viewClass);
        return this;
    }

    public MultiAdaptersCreator builder(BindableLayoutBuilder builder) {
        this.builder = builder;
        return this;
    }

    public MultiAdaptersCreator listener(ViewEventListener listener) {
        this.listener = listener;
        return this;
    }

    /** Creates the adapter, sets it on the RecyclerView and returns it. */
    public RecyclerMultiAdapter into(RecyclerView recyclerView) {
        BindableLayoutBuilder layoutBuilder = builder != null ? builder : new DefaultBindableLayoutBuilder();
        // Checked when the adapter is built, so the error appears here rather than at first bind.
        // Because the default builder returns false, mapping one model class to two views without
        // a custom builder throws.
        if (mapper.hasMultimapping() && !layoutBuilder.allowsMultimapping()) {
            throw new IllegalArgumentException(
                    "A model class is mapped to several views; use a builder that allows multimapping");
        }
        // The listener may be null; rows check for null and then drop their events.
        RecyclerMultiAdapter adapter = new RecyclerMultiAdapter(mapper, layoutBuilder, items, listener);
        recyclerView.setAdapter(adapter);
        return adapter;
    }
}
