/*
 * Strategy contract: init configures an EditText once, and newSpannable turns an entity into text
 * ready to insert.
 */
package com.ralvovio.hollow.widget.edittext;

import android.text.Spannable;
import android.widget.EditText;

import com.ralvovio.hollow.entity.SpannableEntity;

/**
 * 实现策略
 */
public interface JMethod {
    void init(EditText editText);

    Spannable newSpannable(SpannableEntity entity);

}
