/*
 * Forwards both calls to the JMethod stored in the public method field, which must be set before
 * either call or a NullPointerException follows.
 */
package com.ralvovio.hollow.widget.edittext;

import android.text.Spannable;
import android.widget.EditText;

import com.ralvovio.hollow.entity.SpannableEntity;

/**
 * 实现策略选择
 */
public class JMethodContext implements JMethod {
  public JMethod method;

  @Override
  public void init(EditText editText) {

    method.init(editText);

  }

  @Override
  public Spannable newSpannable(SpannableEntity entity) {
    return method.newSpannable(entity);
  }
}
