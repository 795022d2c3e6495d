// Stand-in for the unserved Xiaomi push SDK (its server can't be had): registers with and long-polls the backend replacement.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Protocol (base URL: system property hollow.api.base, default http://127.0.0.1:8080/):
 * POST push/register, form channel=mipush&device=<id kept in SharedPreferences "mipush">
 *   → {"code":200,"token":"..."}   (the regId)
 * POST push/alias, form token=<regId>&alias=<alias> → {"code":200}
 * GET push/poll?token=<regId>&timeout=<ms>, held by the server up to timeout
 *   → {"code":200,"messages":[{"title":"..","text":"..","extra":{"type":"like",..}}]}
 * Results reach the app as broadcasts with action com.xiaomi.mipush.RECEIVE_MESSAGE sent to its
 * own package, which its PushMessageReceiver (declared in the manifest) turns into callbacks.
 */
public class MiPushClient {

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_KIND = "mipush_kind";
    static final String EXTRA_MESSAGE = "mipush_message";
    static final String KIND_MESSAGE = "message";
    static final String KIND_REGISTER = "register";
    static final String KIND_COMMAND = "command";
    static final String COMMAND_REGISTER = "register";
    static final String COMMAND_SET_ALIAS = "set-alias";

    private static final String PREFS = "mipush";
    private static final long POLL_TIMEOUT_MS = 25000;
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .readTimeout(POLL_TIMEOUT_MS + 10000, TimeUnit.MILLISECONDS).build();
    /** Commands run in order, so an alias set right after registering waits for the regId. */
    private static final ExecutorService COMMANDS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mipush-command");
        t.setDaemon(true);
        return t;
    });

    private static volatile String regId;
    private static volatile Context appContext;
    private static Thread pollThread;
    private static volatile Call currentPoll;

    /**
     * In this stub appId and appKey are ignored and the regId comes from push/register on the
     * hollow.api.base server, unlike the real SDK, which uses them to register the app with its
     * push service.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        final Context app = context.getApplicationContext();
        appContext = app;
        COMMANDS.execute(() -> {
            try {
                JsonObject answer = call(new Request.Builder().url(base() + "push/register")
                        .post(new FormBody.Builder().add("channel", "mipush").add("device", deviceId(app)).build()).build());
                String previous = regId;
                regId = answer.get("token").getAsString();
                Call held = currentPoll;
                if (held != null && !regId.equals(previous)) {
                    // a poll held for the earlier registration ends now and the next one uses this regId
                    held.cancel();
                }
                Logger.log("register ok: " + regId, null);
                deliver(app, KIND_REGISTER, new MiPushCommandMessage(COMMAND_REGISTER, 0, null, Collections.singletonList(regId)));
                startPolling();
            } catch (Exception e) {
                regId = null;
                Logger.log("register failed", e);
                deliver(app, KIND_REGISTER, new MiPushCommandMessage(COMMAND_REGISTER, 70000001, String.valueOf(e.getMessage()),
                        Collections.<String>emptyList()));
            }
        });
    }

    public static void setAlias(Context context, final String alias, final String category) {
        final Context app = context.getApplicationContext();
        COMMANDS.execute(() -> {
            try {
                if (regId == null) {
                    throw new IOException("not registered");
                }
                call(new Request.Builder().url(base() + "push/alias")
                        .post(new FormBody.Builder().add("token", regId).add("alias", String.valueOf(alias)).build()).build());
                deliver(app, KIND_COMMAND, new MiPushCommandMessage(COMMAND_SET_ALIAS, 0, null, Arrays.asList(alias, category)));
            } catch (Exception e) {
                Logger.log("set-alias failed", e);
                deliver(app, KIND_COMMAND, new MiPushCommandMessage(COMMAND_SET_ALIAS, 70000001, String.valueOf(e.getMessage()),
                        Arrays.asList(alias, category)));
            }
        });
    }

    private static synchronized void startPolling() {
        if (pollThread != null) {
            return;
        }
        pollThread = new Thread(() -> {
            while (true) {
                try {
                    HttpUrl url = HttpUrl.get(base() + "push/poll").newBuilder()
                            .addQueryParameter("token", regId)
                            .addQueryParameter("timeout", String.valueOf(POLL_TIMEOUT_MS)).build();
                    Call poll = HTTP.newCall(new Request.Builder().url(url).build());
                    currentPoll = poll;
                    JsonArray messages;
                    try {
                        messages = answer(poll).getAsJsonArray("messages");
                    } catch (IOException e) {
                        if (poll.isCanceled()) {
                            continue;
                        }
                        throw e;
                    }
                    if (messages == null) {
                        continue;
                    }
                    // Every polled message arrives as onNotificationMessageArrived and this stub
                    // posts no status-bar notification, unlike the real SDK, which shows the
                    // notification itself and also has pass-through messages.
                    for (JsonElement e : messages) {
                        deliver(appContext, KIND_MESSAGE, toMessage(e.getAsJsonObject()));
                    }
                } catch (Exception e) {
                    Logger.log("poll failed", e);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
            }
        }, "mipush-poll");
        pollThread.setDaemon(true);
        pollThread.start();
    }

    private static void deliver(Context app, String kind, Serializable message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(app.getPackageName());
        intent.putExtra(EXTRA_KIND, kind);
        intent.putExtra(EXTRA_MESSAGE, message);
        app.sendBroadcast(intent);
    }

    private static MiPushMessage toMessage(JsonObject o) {
        HashMap<String, String> extra = new HashMap<>();
        if (o.has("extra") && o.get("extra").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("extra").entrySet()) {
                extra.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        }
        return new MiPushMessage(string(o, "title"), string(o, "text"), extra);
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject call(Request request) throws IOException {
        return answer(HTTP.newCall(request));
    }

    private static JsonObject answer(Call call) throws IOException {
        try (Response response = call.execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (!response.isSuccessful() || answer.get("code").getAsInt() != 200) {
                throw new IOException(call.request().url().encodedPath() + ": " + answer);
            }
            return answer;
        }
    }

    private static String deviceId(Context app) {
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("device", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device", id).apply();
        }
        return id;
    }

    private static String base() {
        String base = System.getProperty("hollow.api.base", "http://127.0.0.1:8080/");
        return base.endsWith("/") ? base : base + "/";
    }
}
