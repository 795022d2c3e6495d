// Stand-in for the unserved XPopup: the shared part of the popups, a plain Dialog over the activity and id lookup by name.
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public abstract class PopupDialog {
    protected final Context context;
    private Dialog dialog;

    PopupDialog(Context context) {
        this.context = context;
    }

    /** The view with this id name in a bound layout, or null when the layout has none. */
    static View find(View root, String idName) {
        Context c = root.getContext();
        int id = c.getResources().getIdentifier(idName, "id", c.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    static TextView firstTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected abstract View createContent();

    /** Called before the dialog is shown, with its window. */
    protected void onWindow(Window window) {
    }

    public PopupDialog show() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContent());
        onWindow(dialog.getWindow());
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
