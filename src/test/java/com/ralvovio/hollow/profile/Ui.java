package com.ralvovio.hollow.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ralvovio.hollow.AppHost;

import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Taps for the profile tests: a view by its text on the screen or in the dialog on top, menus, tabs, the picker. */
final class Ui {
    private Ui() {
    }

    /** Performs a click on the visible view showing the text (or its nearest clickable parent). */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows \"" + text + "\"");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /** Taps the text in the dialog showing on top. */
    static void tapDialog(String text) {
        tap(dialog().getWindow().getDecorView(), text);
    }

    /** Chooses an item of the list dialog (android.app.AlertDialog) showing on top. */
    static void chooseItem(int index) {
        Shadows.shadowOf((AlertDialog) dialog()).clickOnItem(index);
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog showing");
        return dialog;
    }

    static View find(View view, String text) {
        return find(view, text, true);
    }

    private static View find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) return null;
        String shown = view instanceof TextView ? String.valueOf(((TextView) view).getText()).trim() : "";
        if (exact ? text.equals(shown) : shown.contains(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list (a child of a RecyclerView) with a text that contains the given one. */
    static View row(View root, String text) {
        View view = find(root, text, false);
        if (view == null) throw new AssertionError("no row shows \"" + text + "\"");
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Picks an item (also one of a submenu) of the popup menu showing last. */
    static void popupItem(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** Taps MainPage's tab (its title on the tab strip) and answers the tab's fragment. */
    static <T extends Fragment> T tab(AppHost host, int titleId, Class<T> type) {
        FragmentActivity main = (FragmentActivity) host.current();
        tap(main.getWindow().getDecorView(), main.getString(titleId));
        host.settle(300);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + main);
    }

    /** Puts one small picture in a new folder and points the picker (hollow.picker.dir) at it. */
    static void pictureFolder(String fileName) throws IOException {
        File folder = Files.createTempDirectory("picker").toFile();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(folder, fileName));
        System.setProperty("hollow.picker.dir", folder.getPath());
    }

    /** In the picker, ticks the file and taps "完成". */
    static void pick(Activity picker, String fileName) {
        ListView list = (ListView) find(picker.getWindow().getDecorView(), fileName).getParent();
        list.performItemClick(list.getChildAt(0), 0, 0);
        tap(picker.getWindow().getDecorView(), "完成");
    }

    static boolean menu(Activity activity, int itemId) {
        return activity.onOptionsItemSelected(new RoboMenuItem(itemId));
    }
}
