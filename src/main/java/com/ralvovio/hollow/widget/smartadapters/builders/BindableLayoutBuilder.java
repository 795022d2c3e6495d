package com.ralvovio.hollow.widget.smartadapters.builders;

import android.view.ViewGroup;

import com.ralvovio.hollow.widget.smartadapters.utils.Mapper;
import com.ralvovio.hollow.widget.smartadapters.views.BindableLayout;

/**
 * 决定每条数据用哪个 View，并创建该 View。
 */
public interface BindableLayoutBuilder {

    /** The view class for the item at this position; it must be one the mapper holds. */
    Class<? extends BindableLayout> viewType(Object item, int position, Mapper mapper);

    /** Creates a row of the given view class for the RecyclerView parent. */
    BindableLayout build(ViewGroup parent, Class<? extends BindableLayout> viewClass);

    /** Whether a model class may be mapped to more than one view. */
    boolean allowsMultimapping();
}
