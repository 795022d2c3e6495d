/*
 * Strategy that makes DataBindingSpan regions of an EditText behave as single units: the cursor
 * skips their interior, and delete first selects the whole region.
 */
package com.ralvovio.hollow.widget.edittext;

import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ralvovio.hollow.entity.SpannableEntity;

public class Weibo implements JMethod {


  @Override
  public void init(EditText editText) {
    editText.setText((null));
    //创建自定义填充属性工厂
    editText.setEditableFactory(new JNoCopySpanEditableFactory(new JSelectionSpanWatcher<>(DataBindingSpan.class)));
    //删除自定义
    editText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key press is handled, not the release, so one keystroke acts once; returning
        // true consumes the press.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
          return JKeyCodeDeleteHelper.onDelDown(((EditText) v).getText());
        }
        return false;
      }
    });
  }

  @Override
  public Spannable newSpannable(SpannableEntity entity) {
    // The entity's spanned name becomes the text, and the entity itself is the span laid over its
    // start.
    return JSpanFactory.newSpannable(entity.getSpannedName(),entity);
  }
}
