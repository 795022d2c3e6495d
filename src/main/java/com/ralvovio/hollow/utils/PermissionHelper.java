/*
 * Requests runtime permissions through RxPermissions and, when they are refused, shows a
 * two-button dialog built by DialogUtils. Each request emits one Boolean. A false result opens a
 * tip dialog whose first listener finishes the activity and whose second opens this app's page in
 * system settings. Storage and audio follow the same request-then-tip path, and the Activity
 * passed in is both the permission host and the dialog context.
 */
package com.ralvovio.hollow.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.widget.dialog.DialogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionHelper {

    /**
     * 申请存储权限的提示框
     */
    private static void ApplyStorageTip(final Activity context) {
        // Unlike tip4Storage, the second listener here runs the permission request again instead
        // of opening settings, so the user gets another system prompt. The first listener still
        // finishes the activity.
        DialogUtils.getCustomDialog(context, "提示", context.getString(R.string.apply_tip_storage), "退出APP"
                , "去設置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                applyPermission4Storage(context);
            }
        }).show();
    }

    /**
     * 1.申请存储权限
     */
    public static void applyPermission4Storage(final Activity activity){
        // request() with two permissions emits a single Boolean that is true only if both are
        // granted, so refusing either one shows the storage tip.
        new RxPermissions(activity).request(Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    // Nothing happens on a grant; only a refusal leads to the dialog.
                    if (!aBoolean) {
                        tip4Storage(activity);
                    }
                });
    }
    /**
     * 2.申请存储权限的提示框
     */
    private static void tip4Storage(final Activity context) {
        DialogUtils.getCustomDialog(context, "提示", context.getString(R.string.tip_storage), "退出"
                , "去設置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings(context);
            }
        }).show();
    }

    /**
     * Opens the system application details screen for this package, with a URI such as "package:"
     * plus the package name, where a refused permission can be granted by hand. Nothing here
     * checks the permission again when the user comes back.
     */
    private static void startAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static void applyPermission4Record(Activity activity){
        new RxPermissions(activity).request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A grant only writes a log line; a refusal shows the audio tip, which
                        // offers to finish the activity or open settings.
                        if (aBoolean){
                            Log.i("给了","录音权限");
                        }else{
                            tip4Audio(activity);
                        }
                    }
                });
    }

    public static void tip4Audio(final Activity context) {
        DialogUtils.getCustomDialog(context, "提示", context.getString(R.string.tip_audio), "退出"
                , "去設置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings(context);
            }
        }).show();
    }
}
