/*
 * Shows short-lived messages. Short toasts go through the Toasty library, long toasts through one
 * reused Toast, and snackbars attach to a view the caller passes in. Toasts use the App
 * application context, so no activity is needed for them.
 */
package com.ralvovio.hollow.utils;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.App;

import es.dmoral.toasty.Toasty;

/**
 * 功能： Toast工具类
 */
public class ToastUtil {
    /**
     * Reused across showLongToast calls, so a new message replaces the visible text instead of
     * queuing another toast.
     */
    private static Toast mToast;

    public static void showShortToast(String message) {
        Toasty.normal(App.getInstance().getApplicationContext(), message).show();

    }

    public static void showLongToast(String message) {

        if (mToast == null) {
             mToast = Toast.makeText(App.getInstance().getApplicationContext(), message, Toast.LENGTH_LONG);
        } else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }


    /**
     * SnackBar显示，setAction 设置动作
     *
     * @param message
     * @param action
     * @param view
     */
    public static void showLongSnackBar(int message, int action, View view) {
        // message and action are string resource ids. Tapping the action stores true under the key
        // snack_bar through PrefserHelperUtil.
        Snackbar bar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrefserHelperUtil.instance().put("snack_bar",true);

                    }
                });

        View snackbarview = bar.getView();
        TextView textView = (TextView) snackbarview.findViewById(R.id.snackbar_text);
        // Lets the message text run to four lines before it is cut off.
        textView.setMaxLines(4);
        bar.show();
    }

    public static void showShortSnackBar(View view, String message){
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }
}
