// Stand-in for the unserved PictureSelector 2.x: lists the images of the folder named by the system property hollow.picker.dir (default: the app's external Pictures dir), lets the user tick up to the maximum and returns them on "完成".
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MAX = "hollow.picker.max";
    static final String EXTRA_GIF = "hollow.picker.gif";
    static final String EXTRA_PATHS = "hollow.picker.paths";

    private final List<File> files = new ArrayList<>();
    private ListView list;
    private TextView count;
    private Button done;
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max = getIntent().getIntExtra(EXTRA_MAX, 9);
        boolean gif = getIntent().getBooleanExtra(EXTRA_GIF, false);
        String dirName = System.getProperty("hollow.picker.dir");
        // PictureSelector reads the device's media store across all albums; this stub lists only
        // one folder's files, by name, with no thumbnails, preview or camera.
        File dir = dirName != null ? new File(dirName) : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] all = dir == null ? null : dir.listFiles();
        if (all != null) {
            for (File file : all) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isFile() && (name.matches(".*\\.(jpe?g|png|webp|bmp)") || gif && name.endsWith(".gif"))) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files);
        List<String> names = new ArrayList<>();
        for (File file : files) names.add(file.getName());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xff393a3e);
        count = new TextView(this);
        count.setTextColor(0xffffffff);
        count.setPadding(24, 0, 0, 0);
        bar.addView(count, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWithSelection());
        bar.addView(done);
        root.addView(bar);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setEmptyView(empty);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.isItemChecked(position) && list.getCheckedItemCount() > max) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
            }
            showCount();
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private void showCount() {
        int checked = list.getCheckedItemCount();
        count.setText("选择图片 " + checked + "/" + max);
        done.setEnabled(checked > 0);
    }

    private void finishWithSelection() {
        ArrayList<String> paths = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked.get(i)) paths.add(files.get(i).getPath());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, paths));
        finish();
    }
}
