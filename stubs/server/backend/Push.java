// Stand-in for the push servers the app's Umeng and MiPush SDKs would reach: registration, alias and long-polled message boxes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * POST push/register (form channel, device) → {"code":200,"token":"..."} (the same device and
 * channel keep their token); POST push/alias (token, alias) → {"code":200};
 * GET push/poll?token=&timeout=ms → {"code":200,"messages":[{"title","text","extra":{"type":..}}]},
 * held until a message arrives or the timeout (at most 60 s) passes. A push to a user goes to the
 * Umeng token the user gave at createUser / getUserInfo, or, when there is none, to every MiPush
 * registration whose alias is the uid (one channel, so the device counts it once).
 * POST push/send (token or alias, title, text, type, extra key=value pairs as more form fields) is
 * the push server's send API: it queues one message for that registration (token) or for the
 * MiPush registrations of that alias; without type the message has no "type" extra.
 */
class Push {

    private static final long MAX_WAIT = 60000;

    private static class Box {
        final String channel;
        volatile String alias;
        final List<JsonObject> queue = new ArrayList<>();

        Box(String channel) {
            this.channel = channel;
        }
    }

    /** token → box */
    private final Map<String, Box> boxes = new LinkedHashMap<>();
    /** channel/device → token */
    private final Map<String, String> devices = new LinkedHashMap<>();

    Push(HollowServer s) {
        s.onRaw("push/register", this::register);
        s.onRaw("push/alias", this::alias);
        s.onRaw("push/poll", this::poll);
        s.onRaw("push/send", this::sendRaw);
    }

    private void sendRaw(HollowServer.Req r) throws IOException {
        JsonObject m = new JsonObject();
        m.addProperty("title", r.s("title", ""));
        m.addProperty("text", r.s("text", ""));
        JsonObject extra = new JsonObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!"token".equals(e.getKey()) && !"alias".equals(e.getKey()) && !"title".equals(e.getKey()) && !"text".equals(e.getKey())) {
                extra.addProperty(e.getKey(), e.getValue());
            }
        }
        m.add("extra", extra);
        List<Box> targets = new ArrayList<>();
        synchronized (boxes) {
            for (Map.Entry<String, Box> e : boxes.entrySet()) {
                if (e.getKey().equals(r.s("token")) || "mipush".equals(e.getValue().channel) && r.s("alias") != null
                        && r.s("alias").equals(e.getValue().alias)) {
                    targets.add(e.getValue());
                }
            }
        }
        if (targets.isEmpty()) {
            r.json(404, answer(404, "no such registration"));
            return;
        }
        queue(targets, m);
        r.json(200, answer(200, "ok"));
    }

    private void register(HollowServer.Req r) throws IOException {
        String channel = r.s("channel", "umeng");
        String device = r.s("device");
        if (device == null) {
            r.json(400, answer(400, "device missing"));
            return;
        }
        String token;
        synchronized (boxes) {
            token = devices.get(channel + "/" + device);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                devices.put(channel + "/" + device, token);
                boxes.put(token, new Box(channel));
            }
        }
        JsonObject o = answer(200, "ok");
        o.addProperty("token", token);
        r.json(200, o);
    }

    private void alias(HollowServer.Req r) throws IOException {
        Box box = box(r.s("token"));
        if (box == null || r.s("alias") == null) {
            r.json(404, answer(404, "unknown token"));
            return;
        }
        box.alias = r.s("alias");
        r.json(200, answer(200, "ok"));
    }

    private void poll(HollowServer.Req r) throws IOException {
        Box box = box(r.s("token"));
        if (box == null) {
            r.json(404, answer(404, "unknown token"));
            return;
        }
        long wait = Math.min(Math.max(r.i("timeout", 0), 0), MAX_WAIT);
        JsonArray messages = new JsonArray();
        synchronized (box) {
            long end = System.currentTimeMillis() + wait;
            try {
                while (box.queue.isEmpty() && System.currentTimeMillis() < end) {
                    box.wait(end - System.currentTimeMillis());
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (JsonObject m : box.queue) {
                messages.add(m);
            }
            box.queue.clear();
        }
        JsonObject o = answer(200, "ok");
        o.add("messages", messages);
        r.json(200, o);
    }

    /** Whether the token is a registration of this server (getUserInfo passes one). */
    boolean known(String token) {
        return box(token) != null;
    }

    /** Queues a notification for the user's devices; extra gets "type". */
    void send(Store.User to, String type, String title, String text, String... extraPairs) {
        JsonObject m = new JsonObject();
        m.addProperty("title", title);
        m.addProperty("text", text);
        JsonObject extra = new JsonObject();
        extra.addProperty("type", type);
        for (int i = 0; i + 1 < extraPairs.length; i += 2) {
            extra.addProperty(extraPairs[i], extraPairs[i + 1]);
        }
        m.add("extra", extra);
        List<Box> targets = new ArrayList<>();
        synchronized (boxes) {
            Box umeng = to.pushToken == null ? null : boxes.get(to.pushToken);
            if (umeng != null) {
                targets.add(umeng);
            } else {
                for (Box b : boxes.values()) {
                    if ("mipush".equals(b.channel) && to.uid.equals(b.alias)) {
                        targets.add(b);
                    }
                }
            }
        }
        queue(targets, m);
    }

    private static void queue(List<Box> targets, JsonObject m) {
        for (Box b : targets) {
            synchronized (b) {
                b.queue.add(m);
                b.notifyAll();
            }
        }
    }

    private Box box(String token) {
        synchronized (boxes) {
            return token == null ? null : boxes.get(token);
        }
    }

    static JsonObject answer(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
