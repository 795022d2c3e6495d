/*
 * An adapter that keeps its own copy of the items and asks the builder for each item's view class.
 * It turns each class into a view type number in the order the classes are first seen.
 * onCreateViewHolder maps the number back to a class and lets the builder create the row.
 * onBindViewHolder gives the row its position, item and listener before calling bind. Each
 * item-changing method updates the copy and then sends the matching notify call.
 */
package com.ralvovio.hollow.widget.smartadapters.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovio.hollow.widget.smartadapters.builders.BindableLayoutBuilder;
import com.ralvovio.hollow.widget.smartadapters.utils.Mapper;
import com.ralvovio.hollow.widget.smartadapters.utils.ViewEventListener;
import com.ralvovio.hollow.widget.smartadapters.views.BindableLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型 RecyclerView 适配器：数据类型经 Mapper 和 builder 决定条目 View，条目通过 listener 回报动作。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerMultiAdapter extends RecyclerView.Adapter<RecyclerMultiAdapter.BindableViewHolder> {

    private final Mapper mapper;
    private final BindableLayoutBuilder builder;
    private final ViewEventListener listener;
    // A private copy, so later changes to the caller's original list do not show in the adapter.
    private final List listItems = new ArrayList();
    // viewType 整数 → View 类
    private final List<Class<? extends BindableLayout>> viewClasses = new ArrayList<>();

    public RecyclerMultiAdapter(Mapper mapper, BindableLayoutBuilder builder, List items,
                                ViewEventListener listener) {
        this.mapper = mapper;
        this.builder = builder;
        this.listener = listener;
        if (items != null) {
            listItems.addAll(items);
        }
    }

    /** Replaces the content; passing the list from getListItems() after changing it also works. */
    public void setItems(List items) {
        // When given its own backing list, the clear is skipped; clearing first would empty the
        // list that was about to be copied and lose every item.
        if (items != listItems) {
            listItems.clear();
            listItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItems(List items) {
        // Appends at the end; with 5 items, adding 3 notifies an insert at start 5 with count 3.
        int start = listItems.size();
        listItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clearItems() {
        listItems.clear();
        notifyDataSetChanged();
    }

    /** The live backing list: changes to it show after a notify call. */
    public List getListItems() {
        return listItems;
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends BindableLayout> viewClass = builder.viewType(listItems.get(position), position, mapper);
        // Types are numbered by first appearance: classes A, B, A at positions 0, 1, 2 give types
        // 0, 1, 0. The list only grows, so a class keeps its number for the adapter's lifetime.
        int type = viewClasses.indexOf(viewClass);
        if (type < 0) {
            viewClasses.add(viewClass);
            type = viewClasses.size() - 1;
        }
        return type;
    }

    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Relies on getItemViewType having registered the class, which RecyclerView calls before
        // it asks for a holder of that type.
        return new BindableViewHolder(builder.build(parent, viewClasses.get(viewType)));
    }

    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        Object item = listItems.get(position);
        BindableLayout layout = holder.layout;
        // Position, item and listener are set before bind, so bind can use them and
        // notifyItemAction reports the values of the latest bind.
        layout.setPosition(position);
        layout.setItem(item);
        layout.setViewEventListener(listener);
        layout.bind(item);
    }

    public static class BindableViewHolder extends RecyclerView.ViewHolder {

        final BindableLayout layout;

        BindableViewHolder(BindableLayout layout) {
            // The builder's row must also be a View; if it is not, this cast throws
            // ClassCastException.
            super((View) layout);
            this.layout = layout;
        }
    }
}
