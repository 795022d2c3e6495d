/*
 * Wraps a name in a SpannableString and attaches each given entity to it as a span that starts at
 * offset 0.
 */
package com.ralvovio.hollow.widget.edittext;

import android.text.Spannable;
import android.text.SpannableString;

import com.ralvovio.hollow.entity.SpannableEntity;

/**
 * 创建SPAN
 */
public class JSpanFactory {

    public static Spannable newSpannable(CharSequence name, SpannableEntity... span) {
        Spannable spannable = SpannableString.valueOf(name);
        for (SpannableEntity entity : span) {
            // The end is the entity name's length plus 2 for type "topic" and plus 1 otherwise;
            // for example, name "ab" gives 0..3. The text must be at least that long, and
            // getType() must not be null.
            spannable.setSpan(entity,
                    0,
                    entity.getType().equals("topic") ? entity.getName().length()+2 : entity.getName().length()+1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
