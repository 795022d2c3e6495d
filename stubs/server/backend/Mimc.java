// Stand-in for the MIMC messaging service the app's com.xiaomi.mimc SDK would reach: login, single-chat relay, one-to-one calls and long-polled inboxes.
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
 * bizType, payload, timestamp}], "calls":[...]}; POST mimc/logout (account).
 * Calls (form account, callId; {"code":200} or 404 when the call can't take the step): rts/dial (to,
 * appContent) needs "to" online; rts/answer (accepted) by the callee; rts/close by either side;
 * rts/data (data) once answered. The other side's poll gets {type: launched (from, to, appContent) |
 * answered (accepted) | closed | data (data), callId}.
 */
class Mimc {

    private static final long MAX_WAIT = 60000;

    private static class Inbox {
        String token;
        boolean online;
        final List<JsonObject> queue = new ArrayList<>();
        final List<JsonObject> calls = new ArrayList<>();
    }

    private static class Call {
        final String caller;
        final String callee;
        boolean answered;

        Call(String caller, String callee) {
            this.caller = caller;
            this.callee = callee;
        }
    }

    private final HollowServer server;
    private final Map<String, Inbox> inboxes = new HashMap<>();
    private final AtomicLong sequence = new AtomicLong();
    private final Map<Long, Call> calls = new HashMap<>();

    Mimc(HollowServer s) {
        server = s;
        s.onRaw("mimc/login", this::login);
        s.onRaw("mimc/send", this::send);
        s.onRaw("mimc/poll", this::poll);
        s.onRaw("mimc/logout", this::logout);
        s.onRaw("rts/dial", this::rts);
        s.onRaw("rts/answer", this::rts);
        s.onRaw("rts/close", this::rts);
        s.onRaw("rts/data", this::rts);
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
        JsonArray callEvents = new JsonArray();
        synchronized (in) {
            long end = System.currentTimeMillis() + wait;
            try {
                while (in.queue.isEmpty() && in.calls.isEmpty() && in.online && System.currentTimeMillis() < end) {
                    in.wait(end - System.currentTimeMillis());
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (JsonObject m : in.queue) {
                messages.add(m);
            }
            in.queue.clear();
            for (JsonObject c : in.calls) {
                callEvents.add(c);
            }
            in.calls.clear();
        }
        JsonObject o = Push.answer(200, "ok");
        o.add("messages", messages);
        o.add("calls", callEvents);
        r.json(200, o);
    }

    /** One step of a call; the event it makes goes to the other side's inbox. */
    private void rts(HollowServer.Req r) throws IOException {
        String path = r.ex.getRequestURI().getPath();
        String step = path.substring(path.lastIndexOf('/') + 1);
        String account = r.s("account");
        long callId;
        try {
            callId = Long.parseLong(r.s("callId", ""));
        } catch (NumberFormatException e) {
            r.json(400, Push.answer(400, "account and callId are needed"));
            return;
        }
        JsonObject event = new JsonObject();
        event.addProperty("type", step.equals("dial") ? "launched" : step.equals("answer") ? "answered"
                : step.equals("close") ? "closed" : "data");
        event.addProperty("callId", callId);
        String to;
        synchronized (calls) {
            Call call = calls.get(callId);
            boolean party = call != null && (call.caller.equals(account) || call.callee.equals(account));
            if (step.equals("dial")) {
                to = r.s("to");
                if (account == null || to == null || call != null || !inbox(to).online) {
                    r.json(200, Push.answer(404, "对方不在线"));
                    return;
                }
                calls.put(callId, new Call(account, to));
                event.addProperty("from", account);
                event.addProperty("to", to);
                event.addProperty("appContent", r.s("appContent", ""));
            } else if (!party || (step.equals("answer") && (call.answered || !call.callee.equals(account)))
                    || (step.equals("data") && !call.answered)) {
                r.json(200, Push.answer(404, "通话已结束"));
                return;
            } else {
                to = call.caller.equals(account) ? call.callee : call.caller;
                if (step.equals("answer")) {
                    call.answered = Boolean.parseBoolean(r.s("accepted"));
                    event.addProperty("accepted", call.answered);
                }
                if (step.equals("close") || (step.equals("answer") && !call.answered)) {
                    calls.remove(callId);
                }
                if (step.equals("data")) {
                    event.addProperty("data", r.s("data", ""));
                }
            }
        }
        Inbox in = inbox(to);
        synchronized (in) {
            in.calls.add(event);
            in.notifyAll();
        }
        r.json(200, Push.answer(200, "ok"));
    }
}
