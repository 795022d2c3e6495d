/*
 * Receives push events; most callbacks just delegate to the base receiver and log. When a
 * notification arrives, it bumps the stored like or comment counter based on the "type" extra,
 * stores the total as the sum of the two, and posts a MsgCount event on the default EventBus so
 * subscribers can refresh their counts.
 */
package com.ralvovio.hollow.mipush;

import android.content.Context;
import android.util.Log;

import com.ralvovio.hollow.bus.MsgCount;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;

public class MiPushMessageReceiver extends PushMessageReceiver {
    /**
     * 接收透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        Log.i("MiPushType","透传消息");
    }

    /**
     * 点击触发
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        Log.i("MiPushType","通知消息（点击触发）");
    }

    /**
     * 服务器发来的消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        Log.i("MiPushType","服务器发来的通知栏消息（消息到达客户端时触发");
        // A notification without a "type" extra is handled as an empty type.
        String type=message.getExtra().get("type");
        if(type==null){
            type="";
        }
        // The stored total is read but then replaced by likes plus comments, so it never carries
        // counts from other types.
        int allMsgCount=PrefserHelperUtil.getAllMsgCount();
        int likeCount=PrefserHelperUtil.getLikeCount();
        int commentCount=PrefserHelperUtil.getCommentCount();
        Log.i("消息类型",type);
       // Any other type, including the empty default, increments nothing, yet the counts are still
       // saved and an event is posted with an unchanged total.
       switch(type){
            case "like":
                likeCount=likeCount+1;
                break;
            case "comment":
                commentCount=commentCount+1;
                break;

        }
        // Example: 2 likes and 3 comments, then a "like" arrives, gives likes 3 and total 6.
        allMsgCount=likeCount+commentCount;
        PrefserHelperUtil.saveLikeCount(likeCount);
        PrefserHelperUtil.saveCommentCount(commentCount);
        PrefserHelperUtil.saveAllMsgtCount(allMsgCount);
        // Posted after all three values are saved, so a subscriber that reads preferences sees the
        // updated counts.
        EventBus.getDefault().post(new MsgCount(allMsgCount));

    }

    /**
     * 向服务器发送命令消息后返回的响应
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        Log.i("MiPushType","客户端向服务器发送命令消息后返回的响应");
    }

    /**
     * 向服务器发送注册命令消息后的返回响应
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        Log.i("MiPushType","客户端向服务器发送注册命令消息后返回的响应");
    }


}
