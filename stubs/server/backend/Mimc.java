// Stand-in for the MIMC messaging service the app's com.xiaomi.mimc SDK would reach: login, single-chat relay and long-polled inboxes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * POST mimc/login (account) → {"code":200,"token"}; POST mimc/send (from, to, packetId, bizType,
 * payload base64) → {"code":200,"sequence","timestamp"} and the message waits in the inbox of "to"
 * (ackCode 101 and nothing delivered when "to" has black-listed "from");
 * GET mimc/poll?account=&timeout=ms → {"code":200,"messages":[{packetId, sequence, from, to,
 * bizType, payload, timestamp}]}; POST mimc/logout (account).
 */
class Mimc {

    private static final long MAX_WAIT = 60000;

    private static class Inbox {
        String token;
        boolean online;
        final List<JsonObject> queue = new ArrayList<>();
    }

    private final HollowServer server;
    private final Map<String, Inbox> inboxes = new HashMap<>();
    private final AtomicLong sequence = new AtomicLong();

    Mimc(HollowServer s) {
        server = s;
        s.onRaw("mimc/login", this::login);
        s.onRaw("mimc/send", this::send);
        s.onRaw("mimc/poll", this::poll);
        s.onRaw("mimc/logout", this::logout);
    }

    private Inbox inbox(String account) {
        synchronized (inboxes) {
            return inboxes.computeIfAbsent(account, a -> new Inbox());
        }
    }

    private void login(HollowServer.Req r) throws IOException {
        if (r.s("account") == null) {
            r.json(400, Push.answer(400, "account missing"));
            return;
        }
        Inbox in = inbox(r.s("account"));
        synchronized (in) {
            in.token = UUID.randomUUID().toString();
            in.online = true;
        }
        JsonObject o = Push.answer(200, "ok");
        o.addProperty("token", in.token);
        r.json(200, o);
    }

    private void logout(HollowServer.Req r) throws IOException {
        if (r.s("account") != null) {
            Inbox in = inbox(r.s("account"));
            synchronized (in) {
                in.online = false;
                in.notifyAll();
            }
        }
        r.json(200, Push.answer(200, "ok"));
    }

    private void send(HollowServer.Req r) throws IOException {
        String from = r.s("from");
        String to = r.s("to");
        if (from == null || to == null || r.s("packetId") == null || r.p.get("payload") == null) {
            r.json(400, Push.answer(400, "from, to, packetId and payload are needed"));
            return;
        }
        boolean blocked;
        synchronized (server.store()) {
            blocked = server.store().blacks.getOrDefault(to, new HashMap<>()).containsKey(from);
        }
        JsonObject m = new JsonObject();
        m.addProperty("packetId", r.s("packetId"));
        m.addProperty("sequence", sequence.incrementAndGet());
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("bizType", r.s("bizType", ""));
        m.addProperty("payload", r.p.get("payload"));
        m.addProperty("timestamp", System.currentTimeMillis());
        JsonObject o = Push.answer(200, "ok");
        o.add("sequence", m.get("sequence"));
        o.add("timestamp", m.get("timestamp"));
        if (blocked) {
            o.addProperty("ackCode", 101);
            o.addProperty("desc", "对方已将你拉黑");
        } else {
            Inbox in = inbox(to);
            synchronized (in) {
                in.queue.add(m);
                in.notifyAll();
            }
        }
        r.json(200, o);
    }

    private void poll(HollowServer.Req r) throws IOException {
        if (r.s("account") == null) {
            r.json(400, Push.answer(400, "account missing"));
            return;
        }
        Inbox in = inbox(r.s("account"));
        long wait = Math.min(Math.max(r.i("timeout", 0), 0), MAX_WAIT);
        JsonArray messages = new JsonArray();
        synchronized (in) {
            long end = System.currentTimeMillis() + wait;
            try {
                while (in.queue.isEmpty() && in.online && System.currentTimeMillis() < end) {
                    in.wait(end - System.currentTimeMillis());
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (JsonObject m : in.queue) {
                messages.add(m);
            }
            in.queue.clear();
        }
        JsonObject o = Push.answer(200, "ok");
        o.add("messages", messages);
        r.json(200, o);
    }
}
