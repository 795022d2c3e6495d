// Stand-in for the unserved MIMC messaging SDK: one account's client, carried over HTTP through the backend replacement.
package com.xiaomi.mimc;

import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.mimc.common.MIMCConstant;
import com.xiaomi.mimc.data.RtsDataType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Protocol (base URL: system property hollow.api.base, default http://127.0.0.1:8080/; answers are
 * JSON objects whose "code" is 200 on success):
 * POST mimc/login  form account → {"code":200,"token":"..."}; the user is then online.
 * POST mimc/send   form from, to, packetId, bizType, payload (base64 of the bytes)
 *                  → {"code":200,"sequence":n,"timestamp":ms} and optionally "ackCode" (default 100,
 *                  accepted; e.g. 101 the receiver blocked the sender) and "desc": handed over as a
 *                  MIMCServerAck. No 200 answer within 10 s (or not online) → handleSendMessageTimeout.
 * GET  mimc/poll?account=..&timeout=ms, held by the server up to timeout, repeated while online
 *                  → {"code":200,"messages":[{"packetId","sequence","from","to","bizType",
 *                  "payload" (base64),"timestamp"}]}, each batch handed to handleMessage.
 * POST mimc/logout form account, token → {"code":200}; the user is then offline.
 * Calls (form account, callId; a code other than 200 answers that the step can't be taken):
 * POST rts/dial (to, appContent base64), rts/answer (accepted), rts/close, rts/data (data base64);
 * the poll's "calls":[{"type":"launched"|"answered"|"closed"|"data","callId", "from","to",
 * "appContent" | "accepted" | "data"}] go to the MIMCRtsCallHandler. A dial that fails is answered
 * not accepted, an answer that fails closes the call; failed closes and data are dropped.
 */
public class MIMCUser {

    private static final String TAG = "MIMCUser";
    private static final long POLL_TIMEOUT_MS = 25000;
    private static final long SEND_TIMEOUT_MS = 10000;
    private static final OkHttpClient POLL_HTTP = new OkHttpClient.Builder()
            .readTimeout(POLL_TIMEOUT_MS + 10000, TimeUnit.MILLISECONDS).build();
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .callTimeout(SEND_TIMEOUT_MS, TimeUnit.MILLISECONDS).build();

    private final String appAccount;
    /** login, send and logout run in call order */
    private final ExecutorService worker;
    private volatile String token;
    private volatile boolean online;
    /** bumped at each login and logout, so a poll loop of an earlier session ends */
    private volatile int session;
    private volatile MIMCMessageHandler messageHandler;
    private volatile MIMCOnlineStatusListener statusListener;
    private volatile MIMCRtsCallHandler rtsCallHandler;

    private MIMCUser(String appAccount) {
        this.appAccount = appAccount;
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "mimc-" + appAccount);
            t.setDaemon(true);
            return t;
        });
    }

    public static MIMCUser newInstance(String appAccount) {
        return new MIMCUser(appAccount);
    }

    public void registerMessageHandler(MIMCMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void registerOnlineStatusListener(MIMCOnlineStatusListener listener) {
        this.statusListener = listener;
    }

    public void registerRtsCallHandler(MIMCRtsCallHandler handler) {
        this.rtsCallHandler = handler;
    }

    public String getAppAccount() {
        return appAccount;
    }

    public String getToken() {
        return token;
    }

    public boolean isOnline() {
        return online;
    }

    public void login() {
        worker.execute(() -> {
            if (online) {
                return;
            }
            try {
                JsonObject answer = call(HTTP, new Request.Builder().url(base() + "mimc/login")
                        .post(new FormBody.Builder().add("account", appAccount).build()).build());
                // The token comes from the backend's login answer; the real SDK gets it from a
                // registered MIMCTokenFetcher, which this class has no way to register.
                token = answer.get("token").getAsString();
            } catch (Exception e) {
                Log.w(TAG, "login failed: " + appAccount, e);
                status(MIMCConstant.OnlineStatus.OFFLINE, "login failed: " + e.getMessage());
                return;
            }
            online = true;
            startPolling(++session);
            status(MIMCConstant.OnlineStatus.ONLINE, "login");
        });
    }

    public void logout() {
        worker.execute(() -> {
            if (!online) {
                return;
            }
            online = false;
            session++;
            try {
                call(HTTP, new Request.Builder().url(base() + "mimc/logout")
                        .post(new FormBody.Builder().add("account", appAccount).add("token", token).build()).build());
            } catch (Exception e) {
                Log.w(TAG, "logout failed: " + appAccount, e);
            }
            status(MIMCConstant.OnlineStatus.OFFLINE, "logout");
        });
    }

    /**
     * Queues a single-chat message and returns its packet id at once; the server's ack or a send
     * timeout follows on the handler. Returns null when there is nothing to send.
     */
    public String sendMessage(final String toAccount, final byte[] payload, final String bizType) {
        if (toAccount == null || toAccount.isEmpty() || payload == null) {
            return null;
        }
        final String packetId = UUID.randomUUID().toString();
        worker.execute(() -> {
            MIMCMessage message = new MIMCMessage(packetId, 0, appAccount, toAccount, payload, bizType,
                    System.currentTimeMillis());
            MIMCServerAck ack;
            try {
                if (!online) {
                    throw new IOException("offline");
                }
                JsonObject answer = call(HTTP, new Request.Builder().url(base() + "mimc/send")
                        .post(new FormBody.Builder().add("from", appAccount).add("to", toAccount)
                                .add("packetId", packetId).add("bizType", bizType == null ? "" : bizType)
                                .add("payload", Base64.encodeToString(payload, Base64.NO_WRAP)).build()).build());
                ack = new MIMCServerAck(packetId, answer.get("sequence").getAsLong(), answer.get("timestamp").getAsLong(),
                        answer.has("ackCode") ? answer.get("ackCode").getAsInt() : 100,
                        answer.has("desc") ? answer.get("desc").getAsString() : null);
            } catch (Exception e) {
                Log.w(TAG, "send timed out: " + packetId, e);
                MIMCMessageHandler handler = messageHandler;
                if (handler != null) {
                    try {
                        handler.handleSendMessageTimeout(message);
                    } catch (RuntimeException re) {
                        Log.e(TAG, "handleSendMessageTimeout", re);
                    }
                }
                return;
            }
            MIMCMessageHandler handler = messageHandler;
            if (handler != null) {
                try {
                    handler.handleServerAck(ack);
                } catch (RuntimeException re) {
                    Log.e(TAG, "handleServerAck", re);
                }
            }
        });
        return packetId;
    }

    /** Dials toAccount, who gets appContent with the call; answers the call's id at once. */
    public long dialCall(final String toAccount, byte[] appContent) {
        final long callId = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
        rts("dial", callId, desc -> rtsCallHandler.onAnswered(callId, false, desc), "to", toAccount,
                "appContent", Base64.encodeToString(appContent == null ? new byte[0] : appContent, Base64.NO_WRAP));
        return callId;
    }

    public void answerCall(final long callId, boolean accepted) {
        rts("answer", callId, desc -> rtsCallHandler.onClosed(callId, desc), "accepted", String.valueOf(accepted));
    }

    public void closeCall(long callId) {
        rts("close", callId, null);
    }

    public void sendRtsData(long callId, byte[] data, RtsDataType dataType) {
        // dataType is dropped and never sent, and callEvent hands all received data over as AUDIO,
        // while the real SDK carries the sender's type through to handleData.
        rts("data", callId, null, "data", Base64.encodeToString(data, Base64.NO_WRAP));
    }

    private void rts(String step, long callId, Consumer<String> failed, String... form) {
        worker.execute(() -> {
            String desc;
            try {
                FormBody.Builder body = new FormBody.Builder().add("account", appAccount).add("callId", String.valueOf(callId));
                for (int i = 0; i < form.length; i += 2) {
                    body.add(form[i], form[i + 1]);
                }
                if (!online) {
                    throw new IOException("offline");
                }
                try (Response response = HTTP.newCall(new Request.Builder().url(base() + "rts/" + step).post(body.build()).build()).execute()) {
                    JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    if (answer.get("code").getAsInt() == 200) {
                        return;
                    }
                    desc = answer.get("msg").getAsString();
                }
            } catch (Exception e) {
                desc = e.getMessage();
            }
            if (failed != null && rtsCallHandler != null) {
                try {
                    failed.accept(desc);
                } catch (RuntimeException re) {
                    Log.e(TAG, "rts " + step, re);
                }
            }
        });
    }

    private void startPolling(final int mySession) {
        Thread poller = new Thread(() -> {
            while (online && session == mySession) {
                List<MIMCMessage> messages = new ArrayList<>();
                List<JsonObject> calls = new ArrayList<>();
                try {
                    HttpUrl url = HttpUrl.get(base() + "mimc/poll").newBuilder()
                            .addQueryParameter("account", appAccount)
                            .addQueryParameter("timeout", String.valueOf(POLL_TIMEOUT_MS)).build();
                    JsonObject answer = call(POLL_HTTP, new Request.Builder().url(url).build());
                    if (answer.has("messages")) {
                        for (JsonElement e : answer.getAsJsonArray("messages")) {
                            JsonObject m = e.getAsJsonObject();
                            messages.add(new MIMCMessage(m.get("packetId").getAsString(), m.get("sequence").getAsLong(),
                                    m.get("from").getAsString(), m.get("to").getAsString(),
                                    Base64.decode(m.get("payload").getAsString(), Base64.DEFAULT),
                                    m.has("bizType") && !m.get("bizType").isJsonNull() ? m.get("bizType").getAsString() : null,
                                    m.get("timestamp").getAsLong()));
                        }
                    }
                    if (answer.has("calls")) {
                        for (JsonElement e : answer.getAsJsonArray("calls")) {
                            calls.add(e.getAsJsonObject());
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, "poll failed: " + appAccount, e);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ie) {
                        return;
                    }
                    continue;
                }
                MIMCMessageHandler handler = messageHandler;
                if (!messages.isEmpty() && handler != null) {
                    try {
                        handler.handleMessage(messages);
                    } catch (RuntimeException re) {
                        Log.e(TAG, "handleMessage", re);
                    }
                }
                MIMCRtsCallHandler callHandler = rtsCallHandler;
                for (JsonObject c : calls) {
                    if (callHandler != null) {
                        try {
                            callEvent(callHandler, c);
                        } catch (RuntimeException re) {
                            Log.e(TAG, "call event " + c.get("type"), re);
                        }
                    }
                }
            }
        }, "mimc-poll-" + appAccount);
        poller.setDaemon(true);
        poller.start();
    }

    private static void callEvent(MIMCRtsCallHandler handler, JsonObject c) {
        long callId = c.get("callId").getAsLong();
        switch (c.get("type").getAsString()) {
            case "launched":
                handler.onLaunched(c.get("from").getAsString(), c.get("to").getAsString(), callId,
                        Base64.decode(c.get("appContent").getAsString(), Base64.DEFAULT));
                break;
            case "answered":
                handler.onAnswered(callId, c.get("accepted").getAsBoolean(), null);
                break;
            case "closed":
                handler.onClosed(callId, null);
                break;
            default:
                handler.handleData(callId, RtsDataType.AUDIO, Base64.decode(c.get("data").getAsString(), Base64.DEFAULT));
        }
    }

    private void status(MIMCConstant.OnlineStatus status, String desc) {
        MIMCOnlineStatusListener listener = statusListener;
        if (listener != null) {
            try {
                listener.statusChange(status, desc);
            } catch (RuntimeException re) {
                Log.e(TAG, "statusChange", re);
            }
        }
    }

    private static JsonObject call(OkHttpClient http, Request request) throws IOException {
        try (Response response = http.newCall(request).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (!response.isSuccessful() || answer.get("code").getAsInt() != 200) {
                throw new IOException(request.url().encodedPath() + ": " + answer);
            }
            return answer;
        }
    }

    private static String base() {
        String base = System.getProperty("hollow.api.base", "http://127.0.0.1:8080/");
        return base.endsWith("/") ? base : base + "/";
    }
}
