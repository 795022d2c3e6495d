package com.ralvovio.hollow.view;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.ToastUtil;

/**
 * 编辑昵称或签名。type 决定编辑哪一项，保存后以 RESULT_OK 把文字放在 INTENT_CONTENT 里交回调用方
 * （Navigator.toEditPage 用调用方的 requestCode 启动）。
 */
public class EditPage extends BaseActivity {

    public static final String TYPE_NICK_NAME = "nick_name";
    public static final String TYPE_SIGN = "sign";
    public static final String INTENT_CONTENT = "content";
    private static final String INTENT_TYPE = "type";

    @BindView(R.id.et_content)
    EditText mEtContent;

    String type;

    public static Intent getCallingIntent(Context context, String type) {
        Intent intent = new Intent(context, EditPage.class);
        intent.putExtra(INTENT_TYPE, type);
        return intent;
    }

    @Override
    protected void getIntentData() {
        type = getIntent().getStringExtra(INTENT_TYPE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.edit_layout;
    }

    @Override
    protected CharSequence getTitleName() {
        // Any type other than the signature edits the nickname.
        return getString(TYPE_SIGN.equals(type) ? R.string.sign : R.string.nick_name);
    }

    @Override
    protected void initView() {
        if (TYPE_SIGN.equals(type)) {
            mEtContent.setHint(R.string.sign_hint);
        } else {
            mEtContent.setHint(R.string.nick_name_hint);
            mEtContent.setSingleLine(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            String content = mEtContent.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                ToastUtil.showShortToast(getString(R.string.edit_empty));
                return true;
            }
            Intent data = new Intent();
            data.putExtra(INTENT_CONTENT, content);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
