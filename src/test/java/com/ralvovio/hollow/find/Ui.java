package com.ralvovio.hollow.find;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What a finger and the phone's gallery do in these tests: tap by text, switch tabs, pick a picture. */
final class Ui {
    private Ui() {
    }


    static View root(AppHost host) {
        return host.current().getWindow().getDecorView();
    }

    static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text's nearest parent inside root that handles clicks. */
    static void tap(View root, String text) {
        View view = findText(root, text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (!view.hasOnClickListeners() && view != root) view = (View) view.getParent();
        if (!view.performClick()) throw new AssertionError("nothing handles a tap on " + text);
    }

    /** Shows MainPage's tab (0 home, 1 find, 2 messages, 3 mine). */
    static void tab(AppHost host, int index) {
        ((ViewPager) host.current().findViewById(R.id.viewpager)).setCurrentItem(index);
        host.settle(1500);
    }

    /** Puts a PNG into the gallery folder the picker lists (hollow.picker.dir, on external storage as on a phone). */
    static void galleryWith(String name) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/hollow-test");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("hollow.picker.dir", dir.getAbsolutePath());
    }

    /** In the picker on top: ticks the file and taps 完成. */
    static void pick(AppHost host, String name) {
        ListView list = list(root(host));
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) list.performItemClick(list.getChildAt(i), i, i);
        }
        tap(root(host), "完成");
        host.settle(500);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
