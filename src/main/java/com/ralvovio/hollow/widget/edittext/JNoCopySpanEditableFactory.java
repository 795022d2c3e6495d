/*
 * Gives an EditText editable text that carries the given spans over its full length, so watchers
 * such as JSelectionSpanWatcher stay attached whenever the view replaces its text.
 */
package com.ralvovio.hollow.widget.edittext;

import android.text.Editable;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * EDITTEXT填充属性工厂
 */
public class JNoCopySpanEditableFactory extends Editable.Factory {
    private NoCopySpan[] mSpan;

    public JNoCopySpanEditableFactory(NoCopySpan... span) {
        this.mSpan = span;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(source);
        for (NoCopySpan span : mSpan) {
            // Inclusive at both ends, so the span keeps covering text typed at the start or end;
            // the same span objects, and their state, are shared by every editable this factory
            // makes.
            spannableStringBuilder.setSpan(span, 0, source.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }
}
