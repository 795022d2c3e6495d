/*
 * Shows a two-item dialog for choosing 男 or 女 and passes the tap on to the caller's listener.
 */
package com.ralvovio.hollow.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralvovio.hollow.R;

/**
 * 对话框工具类
 *
 */
public class DialogUtil {
    /**
     * Shared by every call, and written only when an item is tapped.
     */
    private static String sex;

    public static String selectSex(Context context, DialogInterface.OnClickListener listener) {
        final String[] sexStr = {"男", "女"};
        new AlertDialog.Builder(context)
                .setTitle(R.string.sel_sex_title)
                .setItems(sexStr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item in sexStr.
                        switch (which) {
                            case 0:
                                sex = "男";
                                break;
                            case 1:
                                sex = "女";
                                break;
                        }
                        // The choice is only known here, after show() has returned.
                        listener.onClick(dialog, which);
                    }
                }).show();
        // The field read here holds the choice from a previous dialog, or null if there has been
        // none.
        return sex;
    }

}
