// Stand-in for the Umeng push SDK (its server can't be had): registers with and long-polls the backend replacement.
package com.umeng.message;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.message.entity.UMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Protocol (base URL: system property hollow.api.base, default http://127.0.0.1:8080/):
 * POST push/register, form channel=umeng&device=<id kept in SharedPreferences "umeng_push">
 *   → {"code":200,"token":"..."}
 * GET push/poll?token=<token>&timeout=<ms>, held by the server up to timeout
 *   → {"code":200,"messages":[{"title":"..","text":"..","extra":{"type":"like",..}}]}
 */
public class PushAgent {

    /** setNotificationPlaySound / Vibrate: 1 the SDK plays it, 2 it does not. */
    static final int NOTIFICATION_SDK_DISABLE = 2;
    /** The mark of push SDKs from 6.2.0 on, which Umeng common 9.3.x looks for (else it toasts a version warning). */
    private static final boolean isZyb = true;

    private static final String PREFS = "umeng_push";
    private static final long POLL_TIMEOUT_MS = 25000;
    private static PushAgent instance;

    private final OkHttpClient http = new OkHttpClient.Builder()
            .readTimeout(POLL_TIMEOUT_MS + 10000, TimeUnit.MILLISECONDS).build();
    private Context context;
    private volatile String token;
    private volatile UmengMessageHandler messageHandler = new UmengMessageHandler();
    private Thread pollThread;
    private volatile boolean stopped;
    private int playSound = 1;
    private int playVibrate = 1;
    private boolean showOnForeground = true;
    private int displayNumber = 5;
    private volatile int startedActivities;

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.stopPolling();
            }
            instance = new PushAgent(app);
        }
        return instance;
    }

    private PushAgent(Context context) {
        this.context = context;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) { }
                public void onActivityStarted(Activity a) { startedActivities++; }
                public void onActivityResumed(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { startedActivities--; }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { }
            });
        }
    }

    /**
     * Umeng's SDK gets the device token from Umeng's servers, but here it comes from push/register
     * on a new daemon thread. That thread also runs the callback: onSuccess comes after polling
     * has started, and any failure, a non-200 code included, becomes onFailure("-1", message).
     */
    public void register(final IUmengRegisterCallback callback) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject answer = call(new Request.Builder().url(base() + "push/register")
                            .post(new FormBody.Builder().add("channel", "umeng").add("device", deviceId()).build()).build());
                    token = answer.get("token").getAsString();
                    prefs().edit().putString("token", token).apply();
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure("-1", String.valueOf(e.getMessage()));
                    }
                    return;
                }
                startPolling();
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        }, "umeng-push-register");
        t.setDaemon(true);
        t.start();
    }

    /** The token from the last registration; empty until one succeeded. */
    public String getRegistrationId() {
        String t = token;
        return t != null ? t : prefs().getString("token", "");
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationPlaySound(int mode) {
        playSound = mode;
    }

    public void setNotificationPlayVibrate(int mode) {
        playVibrate = mode;
    }

    public void setNotificaitonOnForeground(boolean show) {
        showOnForeground = show;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNumber = number;
    }

    int getNotificationPlaySound() {
        return playSound;
    }

    int getNotificationPlayVibrate() {
        return playVibrate;
    }

    int getDisplayNotificationNumber() {
        return displayNumber > 0 ? displayNumber : 1;
    }

    boolean showsNotificationNow() {
        return showOnForeground || startedActivities <= 0;
    }

    private synchronized void startPolling() {
        if (pollThread != null) {
            return;
        }
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Messages come from this long-poll loop, not from Umeng's push channel. Each
                // message goes to the current handler on this thread. An answer without messages
                // is polled again at once, and a failed poll is logged and retried after 5 s until
                // stopPolling is called.
                while (!stopped) {
                    try {
                        HttpUrl url = HttpUrl.get(base() + "push/poll").newBuilder()
                                .addQueryParameter("token", token)
                                .addQueryParameter("timeout", String.valueOf(POLL_TIMEOUT_MS)).build();
                        JsonObject answer = call(new Request.Builder().url(url).build());
                        JsonArray messages = answer.getAsJsonArray("messages");
                        if (messages == null) {
                            continue;
                        }
                        for (JsonElement e : messages) {
                            if (stopped) {
                                return;
                            }
                            messageHandler.dealWithNotificationMessage(context, toMessage(e.getAsJsonObject()));
                        }
                    } catch (Exception e) {
                        Log.w("PushAgent", "poll failed", e);
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            }
        }, "umeng-push-poll");
        pollThread.setDaemon(true);
        pollThread.start();
    }

    private synchronized void stopPolling() {
        stopped = true;
        if (pollThread != null) {
            pollThread.interrupt();
        }
    }

    private static UMessage toMessage(JsonObject o) {
        Map<String, String> extra = new HashMap<>();
        if (o.has("extra") && o.get("extra").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("extra").entrySet()) {
                extra.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        }
        return new UMessage(string(o, "title"), string(o, "text"), extra);
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private JsonObject call(Request request) throws IOException {
        try (Response response = http.newCall(request).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (!response.isSuccessful() || answer.get("code").getAsInt() != 200) {
                throw new IOException(request.url().encodedPath() + ": " + answer);
            }
            return answer;
        }
    }

    private String deviceId() {
        SharedPreferences prefs = prefs();
        String id = prefs.getString("device", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device", id).apply();
        }
        return id;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String base() {
        String base = System.getProperty("hollow.api.base", "http://127.0.0.1:8080/");
        return base.endsWith("/") ? base : base + "/";
    }
}
