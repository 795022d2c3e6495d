/*
 * Lets the user choose between two stored language options with a radio group and applies the
 * choice to the app's locale. initView preselects a button from the saved language preference. The
 * group listener records each change in languageType and in the preference at once. The save menu
 * item then sets the matching Locale on the Resources configuration and restarts MainPage in a
 * cleared task.
 */
package com.ralvovio.hollow.view.secret;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.utils.WindowsUtil;
import com.ralvovio.hollow.view.MainPage;

import java.util.Locale;

public class SettingLanguagePage extends BaseActivity {

    RadioButton mRbJtzw;
    RadioButton mRbFtzw;
    RadioGroup mRg;

    /**
     * Set only by the radio group listener, to jtzw or ftzw. It stays null until the selection
     * changes, and save then just closes the page.
     */
    String languageType;

    @Override
    protected int getLayoutResId() {
        return R.layout.language_layout;
    }

    @Override
    protected void initView() {
        WindowsUtil.setStatusHeightLl(this, toolbar);

        // The stored value defaults to the empty string, which, like any unknown value, falls
        // through to checking mRbJtzw.
        String language = PrefserHelperUtil.instance().get("language", String.class, "");
        switch (language) {
            case "jtzw":
                mRbJtzw.setChecked(true);
                break;
            case "ftzw":
                mRbFtzw.setChecked(true);
                break;
            default:
                mRbJtzw.setChecked(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //进行选择后，点击后进行更新
        if (item.getItemId() == R.id.action_save) {
            // With no change in selection, save closes the page without touching the locale.
            if (!StringUtils.isEmpty(languageType)) {
                language(languageType);
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void language(String languageType) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // jtzw maps to Locale.CHINA and ftzw to Locale.TAIWAN. Any other value keeps the current
        // locale but still updates and restarts.
        switch (languageType) {
            case "jtzw":
                config.locale = Locale.CHINA;
                break;
            case "ftzw":
                config.locale = Locale.TAIWAN;
                break;
            default:
                break;
        }
        // Updating the Resources configuration changes which localized resources later lookups
        // return.
        resources.updateConfiguration(config, dm);
        Intent intent = new Intent(SettingLanguagePage.this, MainPage.class);
        // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so
        // MainPage starts fresh under the new locale; this page is not finished explicitly.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void setUpListener() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The choice is written to the language preference as soon as a button is checked,
                // before save is pressed. Leaving without saving therefore still preselects that
                // choice on the next visit.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_ftzw:
                        languageType = "ftzw";
                        PrefserHelperUtil.instance().put("language", "ftzw");
                        break;
                    case R.id.rb_jtzw:
                        languageType = "jtzw";
                        PrefserHelperUtil.instance().put("language", "jtzw");
                        break;
                }
            }
        });
    }
}
