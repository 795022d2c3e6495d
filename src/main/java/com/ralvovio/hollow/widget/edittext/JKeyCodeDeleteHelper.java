/*
 * Turns a delete press just after a DataBindingSpan into a selection of the whole span, so the
 * next press removes that span as one unit.
 */
package com.ralvovio.hollow.widget.edittext;

import android.text.Selection;
import android.text.Spannable;

/**
 * 选区跳出数据绑定的SPAN
 */
public class JKeyCodeDeleteHelper {

    /**
     * 删除按键操作 判断绑定数据的的长度
     */
    public static boolean onDelDown(Spannable spannable) {
        int start = Selection.getSelectionStart(spannable);
        int end = Selection.getSelectionEnd(spannable);
        // Example: with a span over 3..7 and the cursor at 7, the selection becomes 3..7 and the
        // method returns true; a cursor at 5, or a non-empty selection, returns false, so normal
        // deletion runs.
        if ((spannable.getSpans(start, end, DataBindingSpan.class) != null && spannable.getSpans(start, end, DataBindingSpan.class).length > 0) && spannable.getSpanEnd(spannable.getSpans(start, end,
                DataBindingSpan.class)[0]) == start && start == end) {
            Selection.setSelection(spannable, spannable.getSpanStart(spannable.getSpans(start, end, DataBindingSpan
                    .class)[0]), spannable.getSpanEnd(spannable.getSpans(start, end, DataBindingSpan.
                    class)[0]));
            return true;
        }
        return false;
    }


}
