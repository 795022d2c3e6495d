/*
 * Posts a status-bar notification for an incoming chat message, reading the sound and vibration
 * preferences on every call. On API 26 and up it deletes channels under older ids, then creates a
 * high-importance channel whose id encodes the current sound and vibration combination. Below API
 * 26 the same choices are set directly on the builder. Tapping the notification opens the
 * conversation list. A null message posts nothing, though channels are still deleted and created.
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
import com.ralvovio.hollow.entity.Message;
import com.ralvovio.hollow.mimc.ConversationListPage;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;

public class NotificationHelper {
    public String SOUND_TRUE_VIBRATION_TRUE = "sound_true_vibration_true";
    /**
     * These three static strings are the suffixes appended to the channel id for the combinations
     * other than sound plus vibration.
     */
    public static String SOUND_TRUE_VIBRATION_FALSE = "sound_true_vibration_false";
    public static String SOUND_FALSE_VIBRATION_TRUE = "sound_false_vibration_true";
    public static String SOUND_FALSE_VIBRATION_FALSE = "sound_false_vibration_false";


    public static void createNotification(Context context, Message message) {




        boolean isOpenVoice = PrefserHelperUtil.getIsOpenVoice();

        boolean isOpenShock = PrefserHelperUtil.getIsOpenShock();


        NotificationManager notification_manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        Notification.Builder builder;
        //channel在这里需要使用app唯一的channelId

        //删除旧的通知渠道
        if (Build.VERSION.SDK_INT >= 26) {

            // None of the ids deleted here match an id created below, so the channel in current
            // use is not removed by this step.
            notification_manager.deleteNotificationChannel("msg");

            notification_manager.deleteNotificationChannel("sound_true_vibration_true");

            notification_manager.deleteNotificationChannel("sound_true_vibration_false");

            notification_manager.deleteNotificationChannel("sound_false_vibration_true");

            notification_manager.deleteNotificationChannel("sound_false_vibration_false");

        }

        Uri sound = Uri.parse("android.resource://" + ContextUtil.getPackageName() + File.separator + R.raw.notify_sound);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String name = "消息通知";

            // With sound and vibration both on, the channel id and the visible name are both "消息通知";
            // other combinations use their own ids. Recreating an existing channel
            // does not change its sound or vibration on the device, so those settings only take
            // effect under a new id.
            String channelId = (isOpenVoice && isOpenShock) ? name : name + "_"
                    + (isOpenVoice ? SOUND_TRUE_VIBRATION_FALSE : (isOpenShock ? SOUND_FALSE_VIBRATION_TRUE : SOUND_FALSE_VIBRATION_FALSE));
            // Example: sound on and vibration off gives the id 消息通知_sound_true_vibration_false,
            // while the user still sees the name 消息通知.
            NotificationChannel mChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);

            mChannel.enableLights(true);

            mChannel.setShowBadge(true);

            mChannel.enableVibration(isOpenShock);
            if (isOpenShock) {
                // Android reads this pattern as wait 100 ms, vibrate 200 ms, pause 300 ms.
                mChannel.setVibrationPattern(new long[]{100, 200, 300});
            }

            // A null sound makes the channel silent; null audio attributes leave the platform
            // default.
            mChannel.setSound(isOpenVoice ? sound : null, null);

            mChannel.setLightColor(Color.RED);

            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // The channel must exist before posting with its id, or API 26+ does not show the
            // notification.
            notification_manager.createNotificationChannel(mChannel);

            builder = new Notification.Builder(context.getApplicationContext(), channelId);
        } else {
            //这里就是创建Notification对象的过程
            builder = new Notification.Builder(context.getApplicationContext());

            if (isOpenShock) {
                builder.setVibrate(new long[]{100, 200, 300});
            }

            builder.setSmallIcon(R.mipmap.ic_logo);

            if (isOpenVoice) {
                builder.setSound(sound);
            }

        }
        //得到一个Intent，后面传给PendingIntent之参数
        Intent intent = new Intent(context, ConversationListPage.class);

        //构建Notification

        builder.setWhen(System.currentTimeMillis());

        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_logo));
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setSmallIcon(R.mipmap.ic_logo);
        builder.setAutoCancel(true);

        // Priority only matters below API 26; on newer systems the channel's high importance
        // decides how the notification is shown.
        builder.setPriority(Notification.PRIORITY_MAX);

        if (message != null) {
            // Picture and audio messages show a bracketed tag after the sender name instead of
            // their content; any other type shows the content, so sender A with content hi yields
            // "A:hi".
            if (message.getMsgType().equals("PIC_MSG")) {
                builder.setContentText((new String(message.getSenderName())) + ":[图片消息]").setWhen(System.currentTimeMillis());
            } else if (message.getMsgType().equals("AUDIO_MSG")) {
                builder.setContentText((new String(message.getSenderName())) + ":[语音消息]").setWhen(System.currentTimeMillis());
            } else {
                builder.setContentText((new String(message.getSenderName())) + ":" + message.getMsgContent()).setWhen(System.currentTimeMillis());
            }
            notification = builder.build();
            // Every message reuses notification id 1, so each new message replaces the previous
            // notification rather than stacking.
            notification_manager.notify(1, notification);
        }


    }

}
