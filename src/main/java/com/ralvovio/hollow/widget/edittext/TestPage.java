/*
 * Demo activity that installs the Weibo strategy on an EditText. One button appends an entity span
 * to the text, and another logs the UserEntity spans with their positions. The static twoSum and
 * main form a standalone routine unrelated to the views.
 */
package com.ralvovio.hollow.widget.edittext;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.entity.SpannableEntity;
import com.ralvovio.hollow.entity.UserEntity;

public class TestPage extends BaseActivity {
    @BindView(R.id.btnAppend)
    Button btnAppend;
    @BindView(R.id.btnSwitch)
    Button btnSwitch;
    @BindView(R.id.btnPrint)
    Button btnPrint;
    @BindView(R.id.normalEdit)
    EditText normalEdit;
    @BindView(R.id.txtLogs)
    TextView txtLogs;
    private JMethodContext methodContext = new JMethodContext();

    @Override
    protected int getLayoutResId() {
        return R.layout.edit_activity_main;
    }

    @Override
    protected void initView() {
        // The strategy must be assigned before init, because the context only forwards to it.
        methodContext.method = new Weibo();
        methodContext.init(normalEdit);

        btnAppend.setOnClickListener(view -> {
            // The SpannableStringBuilder cast below holds because Weibo's editable factory returns
            // that type.
            SpannableEntity spannableEntity = new SpannableEntity();
            spannableEntity.setId("1");
            spannableEntity.setName("名字");
            ((SpannableStringBuilder) normalEdit.getText())
                    .append(methodContext.newSpannable(spannableEntity)).append("");
        });
        btnPrint.setOnClickListener(v -> {
            Editable text = normalEdit.getText();
            int length = normalEdit.length();
            // Only spans assignable to UserEntity are collected across the whole text; their start
            // and end offsets are then read back from the text.
            Object[] person = text.getSpans(0, length, UserEntity.class);
            for (int i = 0; i < person.length; i++) {
                UserEntity userEntity = (UserEntity) person[i];
                String name = userEntity.getNickName();
                String uid = userEntity.getUid();
                int startIndex = text.getSpanStart(userEntity);
                int endIndex = text.getSpanEnd(userEntity);
                Log.i("参数", "ID:" + uid + " 名字：" + name + " startIndex:" + startIndex + " endIndex:" + endIndex);
            }
        });

    }

    public static void main(String[] args) {
        int[] ints = new int[]{1, 3, 5, 7, 9};
        int[] ints1 = twoSum(ints, 6);
        System.out.println(java.util.Arrays.toString(ints1));

    }

    /**
     * Brute-force search that returns the first pair {i, k} with k < i whose values sum to target,
     * or null when there is none. With {1, 3, 5, 7, 9} and 6, i=0 and i=1 find no earlier partner,
     * and i=2 (value 5) pairs with k=0 (value 1), so main prints [2, 0].
     */
    public static int[] twoSum(int[] nums, int target) {

        for (int i = 0; i < nums.length; i++) {
            int a = nums[i];
            for (int k = 0; k < nums.length; k++) {
                if (nums[k] + a == target && k < i) {
                    return new int[]{i, k};
                }

            }
        }
        return null;
    }
}
