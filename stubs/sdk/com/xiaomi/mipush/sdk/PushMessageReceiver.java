// Stand-in for the unserved Xiaomi push SDK: turns MiPushClient's broadcasts into the receiver callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!MiPushClient.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(MiPushClient.EXTRA_KIND);
        if (MiPushClient.KIND_MESSAGE.equals(kind)) {
            onNotificationMessageArrived(context, (MiPushMessage) intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE));
        } else if (MiPushClient.KIND_REGISTER.equals(kind)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE));
        } else if (MiPushClient.KIND_COMMAND.equals(kind)) {
            onCommandResult(context, (MiPushCommandMessage) intent.getSerializableExtra(MiPushClient.EXTRA_MESSAGE));
        }
    }

    /**
     * This stub never calls onReceivePassThroughMessage or onNotificationMessageClicked; the real
     * SDK calls them for pass-through messages and notification taps.
     */
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
