/*
 * Keeps both ends of the selection out of the interior of spans of the given class. When the
 * selection start or end moves into such a span, that end is pushed to the nearer span boundary.
 * It works as a SpanWatcher attached to the text and reacts to changes of the Selection marker
 * spans.
 */
package com.ralvovio.hollow.widget.edittext;

import android.text.Selection;
import android.text.Spannable;
import android.util.Log;

/**
 * 光标监听类
 */
public class JSelectionSpanWatcher<T> extends JSpanWatcherAdapter {
    /**
     * Last handled start and end positions; a callback that reports an unchanged position is
     * skipped, so repeated notifications at the same place do nothing.
     */
    private int selStart = 0;
    private int selEnd = 0;
    private Class clazz = null;

    public JSelectionSpanWatcher(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onSpanChanged(Spannable spannable, Object what, int ostart, int oend, int nstart,
                              int nend) {
        if (what == Selection.SELECTION_END && selEnd != nstart) {
            selEnd = nstart;
            if (spannable.getSpans(nstart, nend, clazz) != null && spannable.
                    getSpans(nstart, nend, clazz).length > 0) {
                int s = spannable.getSpanStart(spannable.getSpans(nstart, nend, clazz)[0]);
                int e = spannable.getSpanEnd(spannable.getSpans(nstart, nend, clazz)[0]);
                // 光标移到离得最近的span边界
                int selPosition = Math.abs(selEnd - e) <= Math.abs(selEnd - s) ? e : s;
                // Ties go to the end boundary: for a span over 3..7, a cursor at 4 moves to 3,
                // while a cursor at 5 moves to 7. Only the end is moved here and the current start
                // is kept.
                Selection.setSelection(spannable, Selection.getSelectionStart(spannable),
                        selPosition);
            }
        }
        if (what == Selection.SELECTION_START && selStart != nstart) {
            selStart = nstart;
            if (spannable.getSpans(nstart, nend, clazz) != null && spannable.
                    getSpans(nstart, nend, clazz).length > 0) {
                int s = spannable.getSpanStart(spannable.getSpans(nstart, nend, clazz)[0]);
                int e = spannable.getSpanEnd(spannable.getSpans(nstart, nend, clazz)[0]);
                // Same nearest-boundary rule applied to the start, which keeps the current end.
                int selPosition = Math.abs(selStart - e) <= Math.abs(selStart - s) ? e : s;
                Selection.
                        setSelection(spannable, selPosition, Selection.getSelectionEnd(spannable));
            }
        }
        Log.i("下标", "开始下标：" + selStart + "-结束下标：" + selEnd);

    }
}
