/*
 * The builder used when none is configured. Each item gets the first view class mapped for its
 * runtime class or for its nearest mapped superclass. Rows are created by reflection through a
 * public constructor that takes a Context, and then get layout params that fill the list across
 * its scroll axis. allowsMultimapping returns false, so MultiAdaptersCreator rejects any mapper
 * that gives one class several views.
 */
package com.ralvovio.hollow.widget.smartadapters.builders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovio.hollow.widget.smartadapters.utils.Mapper;
import com.ralvovio.hollow.widget.smartadapters.views.BindableLayout;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 默认 builder：每个数据类型用它唯一映射的 View，通过 View 类的 public (Context) 构造方法创建。
 * 多映射时子类覆写 viewType 和 allowsMultimapping。
 */
public class DefaultBindableLayoutBuilder implements BindableLayoutBuilder {

    @Override
    public Class<? extends BindableLayout> viewType(Object item, int position, Mapper mapper) {
        // Looks up the item's runtime class, so an item of a subclass with no mapping of its own
        // uses its superclass's view.
        List<Class<? extends BindableLayout>> views = mapper.viewsFor(item.getClass());
        if (views.isEmpty()) {
            throw new IllegalArgumentException("No view mapped for " + item.getClass().getName());
        }
        return views.get(0);
    }

    @Override
    public BindableLayout build(ViewGroup parent, Class<? extends BindableLayout> viewClass) {
        BindableLayout layout;
        try {
            layout = viewClass.getConstructor(android.content.Context.class).newInstance(parent.getContext());
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside the constructor arrive wrapped; runtime ones are rethrown
            // as they are, and anything else is wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("Cannot create " + viewClass.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(viewClass.getName() + " needs a public (Context) constructor", e);
        }
        // 行宽铺满、高度自适应；横向滚动的列表反过来
        boolean horizontal = parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() != null
                && ((RecyclerView) parent).getLayoutManager().canScrollHorizontally();
        ((View) layout).setLayoutParams(horizontal
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public boolean allowsMultimapping() {
        return false;
    }
}
