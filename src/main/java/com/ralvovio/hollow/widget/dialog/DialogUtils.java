/*
 * Builds preset Android dialogs through static methods that all start from the private getDialog
 * helper, which only wraps a new AlertDialog.Builder for the given context. Methods that return a
 * Builder leave create() and show() to the caller, so it can still add settings. Methods that
 * return an AlertDialog have already called create() and enabled closing on a touch outside the
 * window. Confirm-style dialogs use fixed button labels instead of caller text, except
 * getCustomDialog. The progress and date picker dialogs are plain platform dialogs made with the
 * same context.
 */
package com.ralvovio.hollow.widget.dialog;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AlertDialog.Builder;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

/**
 * 弹窗工具类
 */
public class DialogUtils {

    private static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * The back key can close this dialog but a touch outside cannot; a null or empty msg leaves
     * the message unset instead of showing a blank line.
     */
    public static ProgressDialog getWaitDialog(Context context, String msg) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setCanceledOnTouchOutside(false);
        progress.setCancelable(true);
        if (!TextUtils.isEmpty(msg)) {
            progress.setMessage(msg);
        }
        return progress;
    }

    public static AlertDialog.Builder getMessageDialog(Context mContext, String message,
                                                       DialogInterface.OnClickListener okListener) {
        // Returned unbuilt, so the caller must call show() or create(); a null okListener still
        // gives a button that just closes the dialog.
        Builder mMessageDialog = DialogUtils.getDialog(mContext);
        mMessageDialog.setMessage(message);
        mMessageDialog.setPositiveButton("确定", okListener);
        return mMessageDialog;
    }

    public static AlertDialog getMenuDialog(Context context, int strArrayId,
                                            OnClickListener optionListener) {
        // strArrayId names a string-array resource; optionListener receives the index of the
        // tapped item, and tapping an item also closes the dialog.
        AlertDialog.Builder mMenuDialog = DialogUtils.getDialog(context);
        mMenuDialog.setItems(strArrayId, optionListener);
        AlertDialog dialog = mMenuDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static AlertDialog getMenuDialog(Context context, String title, int strArrayId,
                                            OnClickListener optionListener) {
        // Same as the overload without a title, but with a header above the items.
        AlertDialog.Builder mMenuDialog = DialogUtils.getDialog(context);
        mMenuDialog.setTitle(title);
        mMenuDialog.setItems(strArrayId, optionListener);
        AlertDialog dialog = mMenuDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static AlertDialog getMenuDialog(Context context, String[] strings,
                                            OnClickListener optionListener) {
        // Takes the item labels directly instead of from a resource; the index passed to the
        // listener matches the array position.
        AlertDialog.Builder mMenuDialog = DialogUtils.getDialog(context);
        mMenuDialog.setItems(strings, optionListener);
        AlertDialog dialog = mMenuDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static AlertDialog getMenuDialog(Context context, String title, String[] strArray,
                                            OnClickListener optionListener) {
        AlertDialog.Builder mMenuDialog = DialogUtils.getDialog(context);
        mMenuDialog.setTitle(title);
        mMenuDialog.setItems(strArray, optionListener);
        AlertDialog dialog = mMenuDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static AlertDialog getCustomDialog(Context context, String title, String msg,
                                              String ok, String cancel,
                                              OnClickListener confirmListener, OnClickListener cancelListener) {
        Builder customDialog = DialogUtils.getDialog(context);
        // A null or empty title is skipped so no empty header is drawn; the button labels come
        // from ok and cancel, and null listeners just close the dialog.
        if (!TextUtils.isEmpty(title)) {
            customDialog.setTitle(title);
        }
        customDialog.setMessage(msg);
        customDialog.setPositiveButton(ok, confirmListener);
        customDialog.setNegativeButton(cancel, cancelListener);
        AlertDialog dialog = customDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static AlertDialog getConfirmDialog(Context context, String title, View customView,
                                               OnClickListener confirmListener, OnClickListener cancelListener) {
        Builder customDialog = DialogUtils.getDialog(context);
        customDialog.setTitle(title);
        // customView fills the body in place of a message; both buttons close the dialog after
        // their listener runs.
        customDialog.setView(customView);
        customDialog.setPositiveButton("确定", confirmListener);
        customDialog.setNegativeButton("取消", cancelListener);
        AlertDialog dialog = customDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public static Builder getConfirmDialog(Context context, String title, String msg,
                                                  OnClickListener confirmListener) {
        // Passes null as the cancel listener, so the negative button only closes the dialog.
        return getConfirmDialog(context, title, msg, confirmListener, null);
    }

    public static Builder getConfirmDialog(Context context, String title, String msg,
                                                  OnClickListener ok, OnClickListener cancel) {
        Builder confirmDialog = DialogUtils.getDialog(context);
        confirmDialog.setTitle(title);
        // msg is parsed as HTML, so tags such as <b> are rendered and a literal less-than sign in
        // msg must be escaped.
        confirmDialog.setMessage(Html.fromHtml(msg));
        confirmDialog.setPositiveButton("确定", ok);
        confirmDialog.setNegativeButton("取消", cancel);
        return confirmDialog;
    }

    public static Builder getConfirmDialog(Context context, String msg,
                                                  OnClickListener confirmListener) {
        Builder confirmDialog = DialogUtils.getDialog(context);
        // Uses the same HTML handling as the titled overload, with no title and a cancel button
        // that only closes the dialog.
        confirmDialog.setMessage(Html.fromHtml(msg));
        confirmDialog.setPositiveButton("确定", confirmListener);
        confirmDialog.setNegativeButton("取消", null);
        return confirmDialog;
    }

    public static Builder getConfirmDialog(Context context, String msg,
                                                  OnClickListener ok, OnClickListener cancel) {
        Builder confirmDialog = DialogUtils.getDialog(context);
        // Unlike the other message overloads, msg is shown as plain text here, so HTML tags in it
        // appear literally.
        confirmDialog.setMessage(msg);
        confirmDialog.setPositiveButton("确定", ok);
        confirmDialog.setNegativeButton("取消", cancel);
        return confirmDialog;
    }

    public static AlertDialog.Builder getSelectDialog(Context context, String title,
                                                      String[] strings, OnClickListener lisener) {
        Builder selectDialog = DialogUtils.getDialog(context);
        selectDialog.setItems(strings, lisener);

        // The title is applied only when it is non-empty, which is how the overload below, passing
        // "", gets a dialog without a header.
        if (!TextUtils.isEmpty(title)) {
            selectDialog.setTitle(title);
        }
        // This button has no listener, so it only closes the list without picking an item.
        selectDialog.setPositiveButton("确定", null);
        return selectDialog;
    }

    public static AlertDialog.Builder getSelectDialog(Context context, String[] strings,
                                                      OnClickListener lisener) {
        return getSelectDialog(context, "", strings, lisener);
    }

    public static Builder getSingleChoiceDialog(Context context, String title, String[] items,
                                                       int checkedItem, OnClickListener singleChoiceListener,
                                                       OnClickListener completeListener) {
        Builder customDialog = DialogUtils.getDialog(context);
        // checkedItem is the index shown as selected when the dialog opens, or -1 for none;
        // singleChoiceListener runs on each tap with the tapped index, and the dialog stays open.
        customDialog.setSingleChoiceItems(items, checkedItem, singleChoiceListener);
        if (!TextUtils.isEmpty(title)) {
            customDialog.setTitle(title);
        }
        // The submit action sits in the negative slot, so completeListener receives
        // DialogInterface.BUTTON_NEGATIVE as its which argument, not the chosen index; the caller
        // must keep the last index reported by singleChoiceListener.
        customDialog.setNegativeButton("提交", completeListener);
        // With cancelling turned off, neither the back key nor an outside touch closes the dialog,
        // which leaves the submit button as the only way out.
        customDialog.setCancelable(false);
        return customDialog;
    }

    public static Builder getSingleChoiceDialog(Context context, String items[],
                                                       int checkedItem, OnClickListener singleChoiceListener,
                                                       OnClickListener completeListener) {
        return getSingleChoiceDialog(context, "", items, checkedItem, singleChoiceListener, completeListener);
    }

    public static DatePickerDialog getDatePickerDialog(Context context,
                                                       OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, as DatePickerDialog expects, so January is 0; callBack
        // receives the picked date in the same form.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, callBack, year,
                    monthOfYear, dayOfMonth);
        return datePickerDialog;
    }

}
