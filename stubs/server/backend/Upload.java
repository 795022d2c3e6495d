// Stand-in for the Qiniu storage the app uploads to and its CDN: upload tokens, the form upload and file serving; also the update package of checkVersion.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * app/getQNToken hands out accessKey:base64url(hmacSha1(secretKey, encodedPolicy)):encodedPolicy
 * with the policy {"scope":"hollow","deadline":unix seconds}. POST / takes the multipart form of
 * Qiniu's form upload (token, key, file, optional crc32 and x: fields), keeps the file and answers
 * {"key","hash"} (hash = Qiniu etag); a bad or expired token answers 401 {"error"}.
 * GET /key and GET /files/key serve a kept file.
 */
class Upload {

    static final String ACCESS_KEY = "hollow-local";
    private static final long TOKEN_SECONDS = 3600;

    private static class StoredFile {
        final byte[] data;
        final String type;

        StoredFile(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private final HollowServer server;
    /**
     * The signing key is random for each run, so tokens handed out before a restart fail here as
     * "bad token". Qiniu signs with the account's fixed secret key, so its tokens stay valid until
     * their deadline.
     */
    private final byte[] secretKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    /**
     * Kept files live only in this in-memory map and are gone when the process ends, unlike Qiniu
     * storage, which keeps uploaded files.
     */
    private final Map<String, StoredFile> files = new HashMap<>();

    Upload(HollowServer s) {
        server = s;
        s.on("app/getQNToken", r -> token());
        s.on("app/checkVersion", r -> checkVersion());
    }

    String token() {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "hollow");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + b64(sign(encoded)) + ":" + encoded;
    }

    /** entity/UpdateEntity from the server's version setting; its package is served here. */
    private JsonObject checkVersion() {
        Store db = server.store();
        String name = "hollow-" + db.versionCode + ".apk";
        synchronized (files) {
            if (!files.containsKey(name)) {
                byte[] apk = ("update package " + db.versionName + "\n" + db.updateContent).getBytes(StandardCharsets.UTF_8);
                files.put(name, new StoredFile(apk, "application/vnd.android.package-archive"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("versionCode", db.versionCode);
        o.addProperty("versionName", db.versionName);
        o.addProperty("updateContent", db.updateContent);
        o.addProperty("isForce", db.forceUpdate ? "1" : "0");
        o.addProperty("downloadUrl", server.baseUrl() + "files/" + name);
        return o;
    }

    /** Null when the token is one of ours and still valid, else why not. */
    String verify(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !b64(sign(parts[2])).equals(parts[1])) {
            return "bad token";
        }
        try {
            JsonObject policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
            String scope = policy.get("scope").getAsString();
            if (!scope.equals("hollow") && !scope.startsWith("hollow:")) {
                return "bad token scope";
            }
            if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
                return "expired token";
            }
        } catch (RuntimeException e) {
            return "bad token";
        }
        return null;
    }

    void receive(HollowServer.Req r) throws IOException {
        String type = String.valueOf(r.ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        byte[][] file = new byte[1][];
        String[] fileType = new String[1];
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/form-data") && b > 0) {
            parseMultipart(r.body, type.substring(b + 9).replace("\"", "").split(";")[0].trim(), fields, file, fileType);
        }
        String bad = verify(fields.get("token"));
        if (bad != null) {
            r.json(401, error(bad));
            return;
        }
        if (file[0] == null) {
            r.json(400, error("file not specified"));
            return;
        }
        if (fields.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file[0]);
            if (!String.valueOf(crc.getValue()).equals(fields.get("crc32").trim())) {
                r.json(406, error("crc32 not match"));
                return;
            }
        }
        String hash = etag(file[0]);
        String key = fields.containsKey("key") ? fields.get("key") : hash;
        synchronized (files) {
            // Any existing key is overwritten here. Qiniu refuses that for a token whose scope
            // names only the bucket, as "hollow" does: it rejects an existing key with different
            // content ("file exists").
            files.put(key, new StoredFile(file[0], fileType[0]));
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        r.json(200, o);
    }

    void serveFile(HollowServer.Req r, String key) throws IOException {
        StoredFile f;
        synchronized (files) {
            f = files.get(key);
        }
        if (f == null) {
            r.json(404, error("no such file or directory"));
            return;
        }
        r.send(200, contentType(key, f.type), f.data);
    }

    /** Whether a file of that key was uploaded (used to pick card pictures). */
    boolean has(String key) {
        synchronized (files) {
            return key != null && files.containsKey(key);
        }
    }

    private static String contentType(String key, String given) {
        if (given != null && !given.startsWith("application/octet-stream")) {
            return given;
        }
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "mp3":
                return "audio/mpeg";
            case "amr":
                return "audio/amr";
            case "aac":
            case "m4a":
                return "audio/mp4";
            case "webp":
                return "image/webp";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                String guess = URLConnection.guessContentTypeFromName(key);
                return guess != null ? guess : "application/octet-stream";
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, byte[][] file, String[] fileType) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                return;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = attribute(headers, "name");
            if (headers.toLowerCase().contains("filename=") || "file".equals(name)) {
                file[0] = data;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        fileType[0] = line.substring(13).trim();
                    }
                }
            } else if (name != null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Qiniu's etag: 0x16 + sha1 for up to 4 MB, else 0x96 + sha1 of the blocks' sha1s. */
    static String etag(byte[] data) {
        int block = 4 * 1024 * 1024;
        try {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            if (data.length <= block) {
                byte[] sha = all.digest(data);
                return b64(concat((byte) 0x16, sha));
            }
            for (int off = 0; off < data.length; off += block) {
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(data, off, Math.min(block, data.length - off));
                all.update(one.digest());
            }
            return b64(concat((byte) 0x96, all.digest()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte first, byte[] rest) {
        byte[] out = new byte[rest.length + 1];
        out[0] = first;
        System.arraycopy(rest, 0, out, 1, rest.length);
        return out;
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }
}
