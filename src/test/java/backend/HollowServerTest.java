package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovio.hollow.api.Api;
import com.ralvovio.hollow.api.RankApi;

import java.lang.reflect.Method;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.http.POST;

/** The replacement backend spoken to the way the app's Retrofit interfaces and SDK stand-ins do. */
public class HollowServerTest {

    private HollowServer server;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void start() throws Exception {
        server = HollowServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A Retrofit-style call: POST with the parameters in the query. */
    private JsonObject call(String path, String... kv) throws Exception {
        HttpUrl.Builder url = HttpUrl.get(server.baseUrl() + path).newBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            url.addQueryParameter(kv[i], kv[i + 1]);
        }
        return send(new Request.Builder().url(url.build()).post(RequestBody.create(null, new byte[0])).build());
    }

    private JsonObject send(Request request) throws Exception {
        try (Response response = http.newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject json(String path, JsonObject body) throws Exception {
        return send(new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.get("application/json; charset=UTF-8"), body.toString())).build());
    }

    private String form(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        return send(new Request.Builder().url(server.baseUrl() + path).post(form.build()).build()).toString();
    }

    private String user(String device) throws Exception {
        String token = new JsonParser().parse(form("push/register", "channel", "umeng", "device", device)).getAsJsonObject().get("token").getAsString();
        return call("user/createUser", "phone", device, "pwd", token, "platform", "android").getAsJsonObject("data").get("uid").getAsString();
    }

    private JsonArray poll(String device) throws Exception {
        String token = new JsonParser().parse(form("push/register", "channel", "umeng", "device", device)).getAsJsonObject().get("token").getAsString();
        return send(new Request.Builder().url(server.baseUrl() + "push/poll?timeout=0&token=" + token).build()).getAsJsonArray("messages");
    }

    @Test
    public void everyDeclaredEndpointAnswersAResponseInfo() throws Exception {
        for (Class<?> api : new Class<?>[]{Api.class, RankApi.class}) {
            for (Method m : api.getMethods()) {
                String path = m.getAnnotation(POST.class).value();
                JsonObject answer = call(path);
                assertTrue(path + answer, answer.has("code") && answer.get("code").getAsInt() != 103);
            }
        }
    }

    @Test
    public void secretsLikesCommentsAndNoticesFlowBetweenTwoUsers() throws Exception {
        String a = user("device-a");
        String b = user("device-b");
        assertEquals(a, user("device-a"));
        JsonObject edit = new JsonObject();
        edit.addProperty("uid", a);
        edit.addProperty("nickName", "阿甲");
        edit.addProperty("sex", "男");
        assertEquals("阿甲", json("user/editUserInfo", edit).getAsJsonObject("data").get("nickName").getAsString());

        JsonObject post = new JsonObject();
        post.addProperty("uid", a);
        post.addProperty("content", "hello @乙");
        post.addProperty("isSecrecy", "1");
        post.addProperty("people", "[{\"id\":\"" + b + "\",\"name\":\"乙\",\"type\":\"user\",\"startIndex\":6,\"endIndex\":8}]");
        String scId = json("secret/sendSecrets", post).getAsJsonObject("data").get("scId").getAsString();
        assertEquals(scId, call("msg/getNotice", "uid", b, "page", "1", "size", "20").getAsJsonArray("data").get(0).getAsJsonObject().get("secretId").getAsString());
        assertEquals("find", poll("device-b").get(0).getAsJsonObject().getAsJsonObject("extra").get("type").getAsString());

        // IndexFragment sends the list type as uid and the viewer as identification
        JsonArray list = call("secret/getListSecret", "uid", "complex", "identification", b, "page", "1", "size", "20",
                "position", "2.0", "postType", "0").getAsJsonArray("data");
        assertEquals("0", list.get(0).getAsJsonObject().get("love").getAsString());
        assertEquals(100, call("secret/getListSecret", "uid", "complex", "identification", b, "page", "2", "size", "20").get("code").getAsInt());

        // the detail page sends the secret id as uid and the viewer as postId
        assertEquals("1", call("secret/likeSecret", "uid", scId, "postId", b).getAsJsonObject("data").get("love").getAsString());
        assertEquals("like", poll("device-a").get(0).getAsJsonObject().getAsJsonObject("extra").get("type").getAsString());
        assertEquals("0", call("secret/likeSecret", "uid", scId, "postId", b).getAsJsonObject("data").get("love").getAsString());

        JsonObject first = call("comment/sendComment", "uid", b, "postId", scId, "content", "hi", "fileType", "common").getAsJsonObject("data");
        JsonObject reply = call("comment/sendComment", "uid", a, "postId", scId, "targetId", first.get("cid").getAsString(),
                "content", "yo", "fileType", "common").getAsJsonObject("data");
        assertEquals(2, reply.get("floor").getAsInt());
        assertEquals(1, reply.get("replayFloor").getAsInt());
        assertTrue(reply.get("landlord").getAsBoolean());
        assertEquals(2, call("comment/getListComment", "uid", b, "postId", scId, "type", "1", "postType", "20").getAsJsonArray("data").size());
        assertEquals("yo", call("comment/getReplayComment", "uid", b, "page", "1", "size", "20").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void adminReviewBansTheReportedUserAndPushesTheStatus() throws Exception {
        String admin = user("device-admin");
        String bad = user("device-bad");
        server.store().makeAdmin("device-admin");
        JsonObject post = new JsonObject();
        post.addProperty("uid", bad);
        post.addProperty("content", "spam");
        String scId = json("secret/sendSecrets", post).getAsJsonObject("data").get("scId").getAsString();
        // IndexFragment: pictures in postId, reason in commentId, the secret id in files
        call("report/report", "uid", admin, "reportedId", bad, "postType", "1", "postId", "", "commentId", "欺诈内容",
                "content", "spam", "files", scId, "status", "");
        assertEquals(20, call("report/getReportInfo", "uid", bad, "page", "1", "size", "20").get("code").getAsInt());
        JsonObject report = call("report/getReportInfo", "uid", admin, "page", "1", "size", "20").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(scId, report.get("secretId").getAsString());
        // ReportReviewFt: reported uid in reportType, the action in reportId, the report id in result
        assertEquals(0, call("report/actionReport", "uid", admin, "reportType", bad, "reportId", "3", "result", report.get("id").getAsString()).get("code").getAsInt());
        assertEquals(4, server.store().user(bad).userStatus);
        boolean banned = false;
        for (Object m : poll("device-bad")) {
            JsonObject o = (JsonObject) m;
            banned |= o.getAsJsonObject("extra").get("type").getAsString().equals("banned") && o.get("text").getAsString().equals("4");
        }
        assertTrue(banned);
        assertEquals(20, json("secret/sendSecrets", post).get("code").getAsInt());
    }

    @Test
    public void uploadNeedsTheServedTokenAndServesTheFileBack() throws Exception {
        String token = call("app/getQNToken", "uid", user("device-up")).get("data").getAsString();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", "u_1_0.png")
                .addFormDataPart("file", "x.png", RequestBody.create(MediaType.get("application/octet-stream"), png));
        Request good = new Request.Builder().url(server.baseUrl()).post(body.addFormDataPart("token", token).build()).build();
        try (Response r = http.newCall(good).execute()) {
            assertEquals(200, r.code());
            assertEquals("u_1_0.png", new JsonParser().parse(r.body().string()).getAsJsonObject().get("key").getAsString());
        }
        try (Response r = http.newCall(new Request.Builder().url(server.baseUrl() + "u_1_0.png?imageView2/1/w/200/h/200").build()).execute()) {
            assertEquals("image/png", r.header("Content-Type"));
            assertEquals(png.length, r.body().bytes().length);
        }
        String forged = token.substring(0, token.indexOf(':') + 1) + "AAAA" + token.substring(token.lastIndexOf(':'));
        MultipartBody bad = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", forged)
                .addFormDataPart("file", "x.png", RequestBody.create(null, png)).build();
        try (Response r = http.newCall(new Request.Builder().url(server.baseUrl()).post(bad).build()).execute()) {
            assertEquals(401, r.code());
        }
    }

    @Test
    public void twoUsersStartingToMatchAreToldOfEachOther() throws Exception {
        BlockingQueue<String> got = new ArrayBlockingQueue<>(4);
        WebSocketListener listener = new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                got.add(text);
            }
        };
        WebSocket one = http.newWebSocket(new Request.Builder().url(server.socketUrl()).build(), listener);
        WebSocket two = http.newWebSocket(new Request.Builder().url(server.socketUrl()).build(), listener);
        one.send("{\"type\":\"start_match\",\"uid\":\"1\",\"name\":\"one\",\"sex\":\"男\"}");
        two.send("{\"type\":\"start_match\",\"uid\":\"2\",\"name\":\"two\",\"sex\":\"女\"}");
        String x = got.poll(5, TimeUnit.SECONDS);
        String y = got.poll(5, TimeUnit.SECONDS);
        assertTrue(x + y, (x + y).contains("\"uid\":\"1\"") && (x + y).contains("\"uid\":\"2\"") && x.contains("match_success"));
        one.close(1000, "");
        two.close(1000, "");
    }

    @Test
    public void mimcRelaysAMessageToTheOtherAccount() throws Exception {
        form("mimc/login", "account", "b");
        JsonObject ack = new JsonParser().parse(form("mimc/send", "from", "a", "to", "b", "packetId", "p1", "bizType", "TEXT", "payload", "aGk=")).getAsJsonObject();
        assertEquals(200, ack.get("code").getAsInt());
        JsonObject in = send(new Request.Builder().url(server.baseUrl() + "mimc/poll?account=b&timeout=1000").build());
        assertEquals("aGk=", in.getAsJsonArray("messages").get(0).getAsJsonObject().get("payload").getAsString());
    }
}
