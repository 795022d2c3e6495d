// Stand-in for the Umeng push SDK (its server can't be had): shows each pushed notification in the status bar.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    private static final String CHANNEL_ID = "umeng_push";
    private static int nextId;

    /** Called on the push thread for every message; shows it unless the agent's settings say not to. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        PushAgent agent = PushAgent.getInstance(context);
        if (!agent.showsNotificationNow()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = getNotification(context, msg);
        if (manager != null && notification != null) {
            int id;
            synchronized (UmengMessageHandler.class) {
                // ids cycle, so at most the display number stay shown
                id = nextId++ % agent.getDisplayNotificationNumber();
            }
            manager.notify(CHANNEL_ID, id, notification);
        }
    }

    public Notification getNotification(Context context, UMessage msg) {
        PushAgent agent = PushAgent.getInstance(context);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int defaults = 0;
        if (agent.getNotificationPlaySound() != PushAgent.NOTIFICATION_SDK_DISABLE) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (agent.getNotificationPlayVibrate() != PushAgent.NOTIFICATION_SDK_DISABLE) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        int icon = context.getApplicationInfo().icon;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A tap opens the app's launch activity directly through this PendingIntent, so no
        // notification click handler runs, while the real SDK sends taps to the click handler
        // registered on PushAgent.
        builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }
}
