/*
 * Empty SpanWatcher so subclasses override only the callbacks they need; as a SpanWatcher it is
 * also a NoCopySpan and can be passed to JNoCopySpanEditableFactory.
 */
package com.ralvovio.hollow.widget.edittext;

import android.text.SpanWatcher;
import android.text.Spannable;

/**
 * 输入删除监听
 */
public class JSpanWatcherAdapter implements SpanWatcher {

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {

    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {

    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart,
                              int nend) {

    }
}
