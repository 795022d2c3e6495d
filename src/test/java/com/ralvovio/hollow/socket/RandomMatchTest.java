/*
 * Runs a random match from start to finish. A user with exp 100 and matchMe set is stored in the
 * Backend, the app is launched, and a second user's OkHttp WebSocket, opened at the
 * hollow.socket.url system property, sends start_match. The test then opens the main page's second
 * tab, taps the "随机匹配" entry and RandomPage's start button. It expects three results: a
 * ConversationPage titled with the peer's name, one match_success message on the peer socket
 * carrying the app user's uid, and RandomPage finishing. The helpers find views by walking the
 * view tree.
 */
package com.ralvovio.hollow.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.mimc.ConversationPage;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.socket.RandomPage;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** Random match through the match socket, against a second user's socket client. */
public class RandomMatchTest extends AppTestBase {

    @Test
    public void twoUsersStartingAMatchArePairedAndTheAppOpensTheChat() {
        AppHost host = new AppHost();
        String me = Backend.userWithProfile(host.deviceId(), "配对甲", "男");
        Backend.start().store().user(me).exp = 100;
        Backend.start().store().user(me).matchMe = true;
        host.launch();
        MainPage main = host.waitFor(MainPage.class, 8000);

        String other = Backend.userWithProfile("match-peer", "配对乙", "女");
        // OkHttp calls onMessage on its own thread while the test thread polls and reads, which is
        // why the list is copy-on-write.
        List<JsonObject> received = new CopyOnWriteArrayList<>();
        WebSocket socket = new OkHttpClient().newWebSocket(
                new Request.Builder().url(System.getProperty("hollow.socket.url")).build(), new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        received.add(new JsonParser().parse(text).getAsJsonObject());
                    }
                });
        // The name "配对乙" sent here is the text the chat toolbar title is later compared with.
        socket.send("{\"type\":\"start_match\",\"uid\":\"" + other + "\",\"name\":\"配对乙\",\"portrait\":\"\",\"sex\":\"女\"}");

        mainTabs(main).getTabAt(1).performClick();
        // The pages of the second tab may not exist right after the click, so the test polls for
        // up to 5 s until the entry is found and has a clickable view.
        host.until(() -> clickable(main.findViewById(R.id.viewpager), "随机匹配") != null, 5000);
        clickable(main.findViewById(R.id.viewpager), "随机匹配").performClick();
        RandomPage random = host.waitFor(RandomPage.class, 3000);
        random.findViewById(R.id.btn_start_match).performClick();

        ConversationPage chat = host.waitFor(ConversationPage.class, 5000);
        assertEquals("配对乙", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());
        // The peer's message can arrive after the chat page opens, so the test waits for it
        // instead of reading at once. More than one message also fails here, because only a size
        // of exactly 1 ends the wait.
        host.until(() -> received.size() == 1, 3000);
        assertEquals("match_success", received.get(0).get("type").getAsString());
        assertEquals(me, received.get(0).get("uid").getAsString());
        // Asserts that opening the chat also closed RandomPage.
        assertTrue(random.isFinishing());
        socket.close(1000, null);
    }

    /** MainPage's own tab bar, the sibling of its pager (the home fragment has tabs of its own). */
    private static SmartTabLayout mainTabs(MainPage main) {
        // Only direct children of the pager's parent are scanned, so tab bars nested inside the
        // pager's pages are never returned. If none is found, the AssertionError fails the test
        // with a clear message.
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.viewpager).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof SmartTabLayout) return (SmartTabLayout) bar.getChildAt(i);
        }
        throw new AssertionError("no tab bar");
    }

    /** The view showing the text, or its nearest clickable ancestor. */
    private static View clickable(View root, String text) {
        View found = shown(root, text);
        // Climbs from the matched view to the first ancestor with an OnClickListener; a label
        // inside a clickable row gives the row. Once the parent is no longer a View, the result is
        // null.
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    private static View shown(View root, String text) {
        // INVISIBLE or GONE views are skipped along with all their children. The search is
        // depth-first, and the first match wins.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The whole text must equal the argument; a view whose text only contains it does not
        // match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
