/*
 * Presents an available update and starts it. showUpdateDialog uses the entity's force flag to
 * choose between an optional dialog and a blocking full-screen popup. On the optional path,
 * checkNetWork may ask again before updateApp hands the entity to UpdateService. On the forced
 * path, the user either downloads through ForcedUpData with a progress bar or exits the process.
 */
package com.ralvovio.hollow.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.base.App;
import com.ralvovio.hollow.entity.UpdateEntity;
import com.ralvovio.hollow.service.UpdateService;
import com.ralvovio.hollow.widget.dialog.DialogUtils;
import com.ralvovio.hollow.widget.numprogressbar.NumberProgressBar;
import com.ralvovio.hollow.widget.popup.CommonPopupWindow;

public class VersionHelper {

    /**
     * Key under which updateApp puts the UpdateEntity into the service Intent.
     */
    public static final String INTENT_EXTRA_APP_VERSION = "appVersion";

    /**
     * 显示升级信息
     */
    public static void showUpdateDialog(Activity context, UpdateEntity appVersion) {

        // Turns literal backslash-n sequences in the update text into real line breaks.
        // getUpdateContent must not be null.
        String versionContent = appVersion.getUpdateContent().replace("\\n", "\n");
        StringBuilder content = new StringBuilder();
        content.append("版本号:" + appVersion.getVersionName() + "-" + "(" + appVersion.getVersionCode() + ")").append("\n")
                .append("更新内容:" + versionContent).append("\n");
        // Only the exact string "0" gives the optional dialog. Any other value, including an empty
        // string, takes the forced path, and a null flag throws.
        if (appVersion.getIsForce().equals("0")) {
            DialogUtils.getCustomDialog(context,
                    "检测到新版本!",
                    content.toString(),
                    context.getString(R.string.anon_update),
                    context.getString(R.string.next_time),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only for the confirm button; the other button has no listener.
                            checkNetWork(context, appVersion);

                        }
                    }, null)
                    .show();
        } else {
            // The popup fills the screen, dims the background by half and ignores outside touches,
            // so the user can only update or exit.
            CommonPopupWindow popupWindow = new CommonPopupWindow.Builder(context)
                    .setView(R.layout.version_updata)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                        @Override
                        public void getChildView(View view, int layoutResId) {
                            NumberProgressBar progressBar = (NumberProgressBar) view.findViewById(R.id.progress_bar);
                            Button btn_up_data = (Button) view.findViewById(R.id.btn_up_data);
                            Button btn_exit = (Button) view.findViewById(R.id.btn_exit);
                            TextView up_data_content = (TextView) view.findViewById(R.id.tv_up_data_content);
                            up_data_content.setText(versionContent);
                            progressBar.setMax(100);
                            btn_up_data.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    // The bar is made visible before the download starts, so
                                    // progress drawn into it against the maximum of 100 set above
                                    // can be seen.
                                    ForcedUpData.startUpData(context, progressBar, appVersion.getDownloadUrl(), appVersion.getVersionName());
                                }
                            });
                            btn_exit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Pages recorded in App are removed before the process is
                                    // killed, so the app exits without updating.
                                    App.getInstance().removeAllRecordPage(context);
                                    android.os.Process.killProcess(android.os.Process.myPid());//退出应用程序
                                }
                            });


                        }
                    })
                    .setOutsideTouchable(false)
                    .create();

            // Anchored to the decor view, so the activity's window must already be attached when
            // this runs.
            popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 检测网络
     */
    private static void checkNetWork(Context context, UpdateEntity appVersion) {
        // A return value of 1 starts the update at once. Any other value first asks for
        // confirmation, and cancelling skips the update.
        if (NetWorkUtils.getNetworkType(context) == 1) {
            updateApp(context, appVersion);
        } else {
            DialogUtils.getCustomDialog(context, "", "当前在非WiFi环境下，是否继续更新？",
                    "继续",
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateApp(context, appVersion);
                        }
                    },
                    null)//取消按钮，如果不需要监听可以传null
                    .show();

        }
    }

    private static void updateApp(Context context, UpdateEntity appVersion) {
        // The entity travels as an Intent extra, so its type must be one putExtra accepts, such as
        // Serializable or Parcelable.
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra(INTENT_EXTRA_APP_VERSION, appVersion);
        context.startService(intent);
    }


}
