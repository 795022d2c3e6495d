// Stand-in for the app's unserved random-match WebSocket server (view/socket/SocketUtil): RFC 6455 text frames on a plain ServerSocket.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ws://127.0.0.1:PORT/websocket. Messages are entity/SocketMsg JSON: "user_info" tells the server
 * who the connection is; "start_match" queues it, and as soon as two users (not on each other's
 * black list) are queued each gets {"type":"match_success"} with the other's uid, name, portrait
 * and sex.
 */
class MatchSocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final HollowServer server;
    private final ServerSocket listener;
    private final List<Conn> conns = new ArrayList<>();
    /** read without this object's lock by the find page, which holds the store's */
    private final List<Conn> waiting = new CopyOnWriteArrayList<>();

    MatchSocket(HollowServer server, int port) throws IOException {
        this.server = server;
        listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "hollow-ws-accept");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return listener.getLocalPort();
    }

    int waiting() {
        return waiting.size();
    }

    /** Whether an open connection told the server it is this user. */
    synchronized boolean connected(String uid) {
        for (Conn c : conns) {
            if (uid(c).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    void close() {
        try {
            listener.close();
        } catch (IOException e) {
            // already closed
        }
        List<Conn> all;
        synchronized (this) {
            all = new ArrayList<>(conns);
        }
        for (Conn c : all) {
            c.close();
        }
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Conn c = new Conn(listener.accept());
                synchronized (this) {
                    conns.add(c);
                }
                Thread t = new Thread(c::run, "hollow-ws");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized void onMessage(Conn c, String text) {
        JsonObject m;
        try {
            m = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String type = m.has("type") ? m.get("type").getAsString() : "";
        if (!type.equals("user_info") && !type.equals("start_match")) {
            return;
        }
        c.info = m;
        if (type.equals("start_match")) {
            waiting.remove(c);
            for (Conn other : waiting) {
                if (!uid(other).equals(uid(c)) && !blocked(uid(other), uid(c))) {
                    waiting.remove(other);
                    other.send(success(c.info));
                    c.send(success(other.info));
                    return;
                }
            }
            waiting.add(c);
        }
    }

    private boolean blocked(String a, String b) {
        synchronized (server.store()) {
            return server.store().blocked(a, b);
        }
    }

    private static String uid(Conn c) {
        return c.info.has("uid") && !c.info.get("uid").isJsonNull() ? c.info.get("uid").getAsString() : "";
    }

    private static String success(JsonObject of) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "match_success");
        for (String k : new String[]{"uid", "name", "portrait", "sex"}) {
            if (of.has(k)) {
                o.add(k, of.get(k));
            }
        }
        return o.toString();
    }

    private synchronized void gone(Conn c) {
        waiting.remove(c);
        conns.remove(c);
    }

    private class Conn {
        final Socket socket;
        JsonObject info = new JsonObject();
        private OutputStream out;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                InputStream in = socket.getInputStream();
                out = socket.getOutputStream();
                if (!handshake(in)) {
                    return;
                }
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                int messageType = 0;
                while (true) {
                    int b0 = in.read();
                    int b1 = in.read();
                    if (b0 < 0 || b1 < 0) {
                        return;
                    }
                    int opcode = b0 & 0x0F;
                    long len = b1 & 0x7F;
                    if (len == 126) {
                        len = (in.read() << 8) | in.read();
                    } else if (len == 127) {
                        len = 0;
                        for (int i = 0; i < 8; i++) {
                            len = (len << 8) | in.read();
                        }
                    }
                    // Unmasked client frames are accepted here, whereas RFC 6455 has a server
                    // close the connection when a client frame is not masked.
                    byte[] mask = (b1 & 0x80) != 0 ? readFully(in, 4) : null;
                    byte[] payload = readFully(in, (int) len);
                    for (int i = 0; mask != null && i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    if (opcode == 8) {
                        frame(8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                        return;
                    } else if (opcode == 9) {
                        frame(10, payload);
                    } else if (opcode <= 2) {
                        // Binary messages (opcode 2) are collected but never passed on. Frames
                        // with the reserved opcodes 3 to 7 and 11 to 15 are skipped silently,
                        // whereas RFC 6455 fails the connection on them.
                        if (opcode != 0) {
                            message.reset();
                            messageType = opcode;
                        }
                        message.write(payload);
                        if ((b0 & 0x80) != 0 && messageType == 1) {
                            onMessage(this, new String(message.toByteArray(), StandardCharsets.UTF_8));
                        }
                    }
                }
            } catch (IOException e) {
                // the peer went away
            } finally {
                gone(this);
                close();
            }
        }

        private boolean handshake(InputStream in) throws IOException {
            String key = null;
            // The handshake reads only the Sec-WebSocket-Key header and ignores the request line,
            // path, Upgrade, Connection and Sec-WebSocket-Version, so any request carrying a key
            // is upgraded; RFC 6455 servers check those fields.
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(18).trim();
                }
            }
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return false;
            }
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            } catch (Exception e) {
                throw new IOException(e);
            }
            synchronized (this) {
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            return true;
        }

        void send(String text) {
            try {
                frame(1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                close();
            }
        }

        private synchronized void frame(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(0x80 | opcode);
            if (payload.length < 126) {
                f.write(payload.length);
            } else if (payload.length < 65536) {
                f.write(126);
                f.write(payload.length >> 8);
                f.write(payload.length & 0xFF);
            } else {
                f.write(127);
                for (int i = 7; i >= 0; i--) {
                    f.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
                }
            }
            f.write(payload);
            out.write(f.toByteArray());
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int off = 0; off < n; ) {
            int got = in.read(b, off, n - off);
            if (got < 0) {
                throw new IOException("closed");
            }
            off += got;
        }
        return b;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0; c = in.read()) {
            if (c == '\n') {
                return new String(line.toByteArray(), StandardCharsets.ISO_8859_1).trim();
            }
            line.write(c);
        }
        return null;
    }
}
