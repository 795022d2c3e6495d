package com.ralvovio.hollow.feed;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.CommentEntity;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the feed tests share: other phones posting, and finding the app's lists and rows. */
public final class Feeds {
    private static int devices;

    private Feeds() {
    }

    /** A nickname no other user has (the server keeps them unique). */
    static String nick(String name) {
        return name + (++devices) + "." + System.nanoTime() % 100000;
    }

    /** A second user (another phone) with a profile; answers the uid. */
    static String user(String name, String sex) {
        return Backend.userWithProfile("feed-phone-" + nick(""), nick(name), sex);
    }

    static String nickOf(String uid) {
        return Backend.start().store().user(uid).nickName;
    }

    /** Launches the app as a user of this device with a profile; answers the uid. */
    static String launch(AppHost host) {
        return host.launchAs(nick("Me"), "男");
    }

    /** That user posts a secret as the app's PublishPage does (keys of Model.sendSecret); answers its id. */
    static String post(String uid, String content, String... more) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("content", content);
        map.put("type", "common_secret");
        map.put("isSecrecy", "1");
        for (int i = 0; i + 1 < more.length; i += 2) map.put(more[i], more[i + 1]);
        return Backend.callJson("secret/sendSecrets", map).getAsJsonObject("data").get("scId").getAsString();
    }

    /** The home tab's feed of that type (IndexFragment inside MainFragment). */
    static Fragment homeFeed(AppHost host, String type) {
        for (Fragment tab : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            for (Fragment feed : tab.getChildFragmentManager().getFragments()) {
                if (feed.getArguments() != null && type.equals(feed.getArguments().getString("type"))) return feed;
            }
        }
        throw new AssertionError("no feed " + type + " in " + host.describe());
    }

    static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        assertNotNull(list);
        return list;
    }

    @SuppressWarnings("unchecked")
    static List<Object> items(RecyclerView list) {
        return ((RecyclerMultiAdapter) list.getAdapter()).getListItems();
    }

    /** Position of the secret or comment with that content in the list, or -1. */
    static int indexOf(RecyclerView list, String content) {
        List<Object> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            String text = item instanceof SecretEntity ? ((SecretEntity) item).getContent()
                    : item instanceof CommentEntity ? ((CommentEntity) item).getContent() : null;
            if (content.equals(text)) return i;
        }
        return -1;
    }

    /** Another user's comment on a secret, as the app's CommentPage sends it; answers the comment's id. */
    static String comment(String uid, String scId, String content, String... more) {
        Map<String, String> map = new java.util.LinkedHashMap<>();
        String[] all = {"uid", uid, "postId", scId, "postType", "1", "content", content, "fileType", "common", "status", "1", "onlyMe", "0"};
        for (int i = 0; i + 1 < all.length; i += 2) map.put(all[i], all[i + 1]);
        for (int i = 0; i + 1 < more.length; i += 2) map.put(more[i], more[i + 1]);
        List<String> params = new java.util.ArrayList<>();
        map.forEach((k, v) -> {
            params.add(k);
            params.add(v);
        });
        return Backend.call("comment/sendComment", params.toArray(new String[0])).getAsJsonObject("data").get("cid").getAsString();
    }

    /** The row view at that position, scrolled into view. */
    static View row(AppHost host, RecyclerView list, int position) {
        list.scrollToPosition(position);
        host.settle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    /** The row of the secret with that content, waiting for the list to show it. */
    static View row(AppHost host, RecyclerView list, String content) {
        host.until(() -> indexOf(list, content) >= 0, 5000);
        return row(host, list, indexOf(list, content));
    }

    /** The first row showing a text view with exactly that text, waiting for the list to show it. */
    static View rowWithText(AppHost host, RecyclerView list, String text) {
        View[] found = new View[1];
        host.until(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                View row = row(host, list, i);
                java.util.ArrayList<View> hits = new java.util.ArrayList<>();
                row.findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
                for (View hit : hits) {
                    if (text.equals(((android.widget.TextView) hit).getText().toString())) found[0] = row;
                }
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    /** Opens a tab of MainPage the way a finger does, on its tab strip (the one with the four tabs). */
    static void tab(AppHost host, int position) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(host.current().getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof com.ogaclejapan.smarttablayout.SmartTabLayout
                    && ((com.ogaclejapan.smarttablayout.SmartTabLayout) view).getTabAt(3) != null) {
                ((com.ogaclejapan.smarttablayout.SmartTabLayout) view).getTabAt(position).performClick();
                host.settle(500);
                return;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) views.add(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
        throw new AssertionError("no tab strip of MainPage");
    }

    /** A finger drag over the view by dy pixels (down: pull to refresh; up at the end: load more). */
    static void drag(AppHost host, View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        host.settle(300);
    }

    /**
     * The phone's way to the backend replacement, on which the test can cut the calls to one path
     * (they answer 503, as with a lost network); the app uses it while hollow.api.base points at it.
     */
    public static final class Gateway implements AutoCloseable {
        volatile String down = "-";
        private final HttpServer server;
        private final String previous = System.getProperty("hollow.api.base");
        private final OkHttpClient client = new OkHttpClient();

        public Gateway() throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                byte[] body = new byte[0];
                int code = 503;
                if (!exchange.getRequestURI().getPath().startsWith("/" + down)) {
                    byte[] in = readAll(exchange.getRequestBody());
                    String type = exchange.getRequestHeaders().getFirst("Content-Type");
                    Request request = new Request.Builder().url(previous + exchange.getRequestURI().toString().substring(1))
                            .method(exchange.getRequestMethod(), exchange.getRequestMethod().equals("GET") ? null
                                    : RequestBody.create(type == null ? null : MediaType.parse(type), in)).build();
                    try (Response response = client.newCall(request).execute()) {
                        code = response.code();
                        body = response.body().bytes();
                        exchange.getResponseHeaders().set("Content-Type", response.header("Content-Type", "application/json"));
                    }
                }
                exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            server.start();
            System.setProperty("hollow.api.base", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }

        /** A load-more at the list's end that fails while the path is cut, then one more with it served again. */
        public void loadMoreAfterAFailedOne(AppHost host, RecyclerView list, String path) {
            down = path;
            list.scrollBy(0, 100000);
            host.settle(1000);
            down = "-";
            list.scrollBy(0, -300);
            list.scrollBy(0, 100000);
        }

        private static byte[] readAll(java.io.InputStream in) throws IOException {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }

        @Override
        public void close() {
            System.setProperty("hollow.api.base", previous);
            server.stop(0);
        }
    }
}
