/*
 * Single check that takes the containing Spannable and returns a boolean dirty flag.
 */
package com.ralvovio.hollow.widget.edittext;

import android.text.Spannable;

public interface JDirtySpan {
    boolean isDirty(Spannable spannable);
}
