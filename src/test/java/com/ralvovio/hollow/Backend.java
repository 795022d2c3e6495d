package com.ralvovio.hollow;

import backend.HollowServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One backend replacement (stubs/server) per test JVM, on a free port of 127.0.0.1; the app's
 * settings (system properties hollow.api.base and hollow.socket.url) and the JVM's HTTP proxy
 * (http.proxyHost, http.proxyPort: the picture hosts) point at it. Call before the app starts, i.e.
 * from a @BeforeClass method.
 */
public final class Backend {
    private static HollowServer server;

    private Backend() {
    }

    /**
     * Calls the backend replacement the way another phone's app would: POST path with the
     * given query parameters (name, value, ...); answers the ResponseInfo JSON.
     */
    public static JsonObject call(String path, String... params) {
        HttpUrl.Builder url = HttpUrl.get(start().baseUrl() + path).newBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        return post(url.build(), RequestBody.create(null, new byte[0]));
    }

    /** POST path with a JSON body, as the app's editUserInfo / sendSecrets do. */
    public static JsonObject callJson(String path, Map<String, String> body) {
        return post(HttpUrl.get(start().baseUrl() + path),
                RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(body)));
    }

    private static JsonObject post(HttpUrl url, RequestBody body) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes (or finds) the user of a device with a finished profile; answers its uid. */
    public static String userWithProfile(String deviceId, String nickName, String sex) {
        String uid = call("user/createUser", "phone", deviceId, "pwd", "", "platform", "android")
                .getAsJsonObject("data").get("uid").getAsString();
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("nickName", nickName);
        profile.put("sex", sex);
        callJson("user/editUserInfo", profile);
        return uid;
    }

    public static synchronized HollowServer start() {
        if (server == null) {
            try {
                server = HollowServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("backend replacement did not start", e);
            }
            System.setProperty("hollow.api.base", server.baseUrl());
            System.setProperty("hollow.socket.url", server.socketUrl());
            // The picture hosts the app names reach it as a CDN through the JVM's HTTP proxy.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(HttpUrl.get(server.baseUrl()).port()));
        }
        return server;
    }
}
