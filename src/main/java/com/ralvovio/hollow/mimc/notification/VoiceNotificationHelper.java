/*
 * Posts a notification inviting the user to a voice call, always with sound and vibration. On API
 * 26 and up it deletes channels under older ids and creates a high-importance channel whose id and
 * visible name are both CHANNEL_ONE_ID; below that, sound and vibration are set on the builder.
 * Tapping opens the conversation list. It posts under id 1, the same id NotificationHelper uses,
 * so a call invite and a chat message notification replace each other. A null call info posts
 * nothing.
 */
package com.ralvovio.hollow.mimc.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.VoipCallMsgInfo;
import com.ralvovio.hollow.mimc.ConversationListPage;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;

/**
 *
 * 语音通话消息弹窗
 */

public class VoiceNotificationHelper {
    /**
     * Used as both channel id and channel name; it is not among the ids deleted below, so it
     * survives each call.
     */
    public static String CHANNEL_ONE_ID = "语音通话_FIRST";


     public static void createNotification(Context context, VoipCallMsgInfo voipCallMsgInfo) {

         NotificationManager notification_manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
         Notification notification;
         android.app.Notification.Builder builder;
         //channel在这里需要使用app唯一的channelId

         //删除旧的通知渠道
         if (Build.VERSION.SDK_INT >= 26) {

             notification_manager.deleteNotificationChannel("msg");

             notification_manager.deleteNotificationChannel("voice_msg");

             notification_manager.deleteNotificationChannel("语音通话");

         }

         // Points at a separate raw sound resource so call invites sound different from chat
         // messages.
         Uri sound = Uri.parse("android.resource://" + ContextUtil.getPackageName() + File.separator + R.raw.voice_notify_sound);

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

             String name = CHANNEL_ONE_ID;

             // Settings given here stick to this id once created; later changes in code would not
             // reach devices that already have the channel.
             NotificationChannel mChannel = new NotificationChannel(name, "语音通话_FIRST", NotificationManager.IMPORTANCE_HIGH);

             mChannel.enableLights(true);

             mChannel.setShowBadge(true);

             mChannel.enableVibration(true);
             // Wait 100 ms, vibrate 200 ms, pause 300 ms, the same pattern chat messages use.
             mChannel.setVibrationPattern(new long[]{100, 200, 300});

             mChannel.setSound(sound, null);

             mChannel.setLightColor(Color.RED);

             mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

             notification_manager.createNotificationChannel(mChannel);

             builder = new android.app.Notification.Builder(context.getApplicationContext(), name);
         } else {
             //这里就是创建Notification对象的过程
             builder = new android.app.Notification.Builder(context.getApplicationContext());

             // Pre-26 path always vibrates and plays sound, with no preference checks.
             builder.setVibrate(new long[]{100, 200, 300});

             builder.setSound(sound);


         }
        //得到一个Intent，后面传给PendingIntent之参数
        Intent intent = new Intent(context, ConversationListPage.class);

        //构建Notification

        builder.setWhen(System.currentTimeMillis());

        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_logo));
        builder.setContentTitle(context.getString(R.string.app_name)).setSmallIcon(R.mipmap.ic_logo);
        builder.setAutoCancel(true);
        builder.setPriority(android.app.Notification.PRIORITY_MAX);

        if (voipCallMsgInfo != null) {

            // Shows the caller's name followed by the invite text, e.g. sender A yields
            // "A:邀请你语音通话...".
            builder.setContentText((new String(voipCallMsgInfo.getSenderName())) + ":邀请你语音通话...").setWhen(System.currentTimeMillis());

            notification = builder.build();
            // Reusing id 1 means only the latest invite or chat notification stays visible.
            notification_manager.notify(1, notification);
        }

    }
}
