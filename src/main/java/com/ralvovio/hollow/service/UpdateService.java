/*
 * Downloads an app update on the IntentService worker thread while showing its progress in one
 * notification. It reads the UpdateEntity extra, creates the notification channel where required,
 * streams the package through ForcedUpData.download, and then either opens the installer and
 * leaves a tap-to-install notification, or shows a failure text.
 */
package com.ralvovio.hollow.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.UpdateEntity;
import com.ralvovio.hollow.utils.ForcedUpData;
import com.ralvovio.hollow.utils.VersionHelper;

import java.io.File;

/**
 * 后台下载新版本：通知栏显示下载进度，完成后打开系统安装界面（点通知也可以安装）。
 * 启动时带 extra "appVersion"（UpdateEntity）。
 */
public class UpdateService extends IntentService {

    /**
     * One channel and one notification id, so each later notify() updates the same notification.
     */
    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFY_ID = 1101;

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A restarted service may be redelivered a null intent; a missing version extra also ends
        // the work quietly.
        if (intent == null) {
            return;
        }
        UpdateEntity appVersion = intent.getParcelableExtra(VersionHelper.INTENT_EXTRA_APP_VERSION);
        if (appVersion == null) {
            return;
        }
        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from Android O on; earlier versions ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.update_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce keeps the repeated progress updates from alerting again; setOngoing
        // stops the user dismissing it mid-download.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(getString(R.string.update_downloading, appVersion.getVersionName()))
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, false);
        manager.notify(NOTIFY_ID, builder.build());

        File apk = ForcedUpData.apkFile(appVersion.getVersionName());
        // Blocks this worker thread until the download ends; the listener is called only when the
        // whole percent changes.
        boolean ok = ForcedUpData.download(appVersion.getDownloadUrl(), apk, new ForcedUpData.ProgressListener() {
            @Override
            public void onProgress(int percent) {
                builder.setProgress(100, percent, false).setContentText(percent + "%");
                manager.notify(NOTIFY_ID, builder.build());
            }
        });

        // Removes the progress bar and lets the finished notification be dismissed, whether or not
        // the download succeeded.
        builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false);
        if (ok) {
            Intent install = ForcedUpData.getInstallIntent(this, apk);
            builder.setContentText(getString(R.string.update_done))
                    .setContentIntent(PendingIntent.getActivity(this, 0, install,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.notify(NOTIFY_ID, builder.build());
            // The install intent carries FLAG_ACTIVITY_NEW_TASK, which a service needs to start an
            // activity.
            startActivity(install);
        } else {
            builder.setContentText(getString(R.string.download_failed));
            manager.notify(NOTIFY_ID, builder.build());
        }
    }
}
