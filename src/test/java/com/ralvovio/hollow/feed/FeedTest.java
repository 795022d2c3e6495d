/*
 * Each test creates users and secrets through the backend replacement. It launches the app with
 * this instance's host, finds the home feed's RecyclerView, and then acts on rows by clicking,
 * tapping text or dragging. Results are checked by polling either the backend's store or the list.
 * Store.Secret objects are the backend's live records, so tests read likeNum and removed from them
 * and set removed and articlePath directly. Because one backend serves the whole JVM, records left
 * by earlier tests stay in the store, and tests find their rows by unique texts. Tests that cut
 * the network hold a Feeds.Gateway in try-with-resources, so it is closed when they end.
 */
package com.ralvovio.hollow.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.view.HtmlPage;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.follow.OthersHomePage;
import com.ralvovio.hollow.view.topic.TopicPage;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** The home tab's feeds (IndexFragment) and their rows, against the backend replacement. */
public class FeedTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh host.
     */
    private final AppHost host = new AppHost();

    /**
     * Linear search of the store by scId; an unknown id fails with an AssertionError that names
     * it.
     */
    private static Store.Secret stored(String scId) {
        for (Store.Secret sc : Backend.start().store().secrets()) {
            if (sc.scId.equals(scId)) return sc;
        }
        throw new AssertionError(scId);
    }

    @Test
    public void secretPostedOnAnotherPhoneShowsInHomeFeed() {
        String other = Feeds.user("Lan", "女");
        Feeds.post(other, "the sea at night");

        // Launching only after posting means the first load already contains the secret.
        Feeds.launch(host);
        RecyclerView list = Feeds.list(Feeds.homeFeed(host, "complex").getView());
        View row = Feeds.row(host, list, "the sea at night");

        assertEquals(Feeds.nickOf(other), ((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void likeChangesCountOnServerAndInRow() {
        String scId = Feeds.post(Feeds.user("Ann", "女"), "like me");
        Feeds.launch(host);
        RecyclerView list = Feeds.list(Feeds.homeFeed(host, "complex").getView());

        // Checks the server first (likeNum 1) and the row's count second; the row is looked up
        // again after each click instead of being reused.
        Feeds.row(host, list, "like me").findViewById(R.id.btn_shine).performClick();
        host.until(() -> stored(scId).likeNum == 1, 3000);
        assertEquals("1", ((TextView) Feeds.row(host, list, "like me").findViewById(R.id.tv_like_num)).getText().toString());

        // A second click on the same button takes the like back, to 0 on the server and in the
        // row.
        Feeds.row(host, list, "like me").findViewById(R.id.btn_shine).performClick();
        host.until(() -> stored(scId).likeNum == 0, 3000);
        assertEquals("0", ((TextView) Feeds.row(host, list, "like me").findViewById(R.id.tv_like_num)).getText().toString());
    }

    @Test
    public void pullToRefreshShowsNewSecretsAndLoadMorePagesToTheEnd() {
        // Launched before the 25 posts exist, so they can appear only after the pull-to-refresh.
        Feeds.launch(host);
        Fragment feed = Feeds.homeFeed(host, "complex");
        RecyclerView list = Feeds.list(feed.getView());
        String other = Feeds.user("Bo", "男");
        for (int i = 1; i <= 25; i++) Feeds.post(other, "page test " + i);

        Feeds.drag(host, feed.getView().findViewById(R.id.refresh), 400);
        // Newest comes first: after the refresh, "page test 25" is at index 0, and 25 down to 6
        // fill the 20 items of page 1. That leaves "page test 5" out until more is loaded.
        host.until(() -> Feeds.indexOf(list, "page test 25") == 0, 5000);
        assertEquals(20, Feeds.items(list).size());
        assertEquals(-1, Feeds.indexOf(list, "page test 5"));

        int visible = 0;
        // Counts the store's secrets that are not removed, not deleted and whose isSecrecy is not
        // "2"; the list is expected to reach exactly this many.
        for (Store.Secret sc : Backend.start().store().secrets()) visible += sc.removed || sc.delete || "2".equals(sc.isSecrecy) ? 0 : 1;
        // Up to 10 rounds of scrolling far past the end, each followed by 500 ms of settling,
        // stopping as soon as the list holds every visible secret.
        for (int i = 0; i < 10 && Feeds.items(list).size() < visible; i++) {
            list.scrollBy(0, 100000);
            host.settle(500);
        }
        assertEquals(visible, Feeds.items(list).size());
        // "page test 6" closed page 1 and "page test 5" opens page 2, so adjacent indexes mean
        // nothing was skipped or repeated at the page boundary.
        assertEquals(Feeds.indexOf(list, "page test 6") + 1, Feeds.indexOf(list, "page test 5"));
        // One more scroll at the end must add nothing once everything is loaded.
        list.scrollBy(0, 100000);
        host.settle(500);
        assertEquals(visible, Feeds.items(list).size());
    }

    /** A load-more of the hot feed lost to the network asks for the same page again on the next one. */
    @Test
    public void failedLoadMoreLoadsTheSamePageNextTime() throws Exception {
        String other = Feeds.user("Hot", "女");
        // 25 posts give the hot feed a full first page of 20 and a second page to load.
        for (int i = 1; i <= 25; i++) Feeds.post(other, "hot page " + i);
        try (Feeds.Gateway gateway = new Feeds.Gateway()) {
            String me = Feeds.launch(host);
            ((SmartTabLayout) host.current().findViewById(R.id.viewpager_tab)).getTabAt(1).performClick();
            RecyclerView list = Feeds.list(Feeds.homeFeed(host, "hot").getView());
            host.until(() -> Feeds.items(list).size() == 20, 5000);

            // The first item of page 2, fetched directly with the same parameters, has to land at
            // index 20, right after page 1. That shows the retry asked for page 2 rather than
            // skipping to page 3.
            gateway.loadMoreAfterAFailedOne(host, list, "secret/getListSecret");
            String second = Backend.call("secret/getListSecret", "uid", "hot", "identification", me, "page", "2", "size", "20",
                    "position", "2.0").getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString();
            host.until(() -> Feeds.indexOf(list, second) == 20, 3000);
        }
    }

    /** The reports an admin's review screen would list (report/getReportInfo). */
    private static String reports(String admin) {
        // The whole answer as one string, for substring checks; page 1 with size 100.
        return Backend.call("report/getReportInfo", "uid", admin, "page", "1", "size", "100").toString();
    }

    @Test
    public void reportOthersSecretAndDeleteOwn() {
        // The host's own device user, so this user's secret is the one that offers a delete
        // action.
        String me = Backend.userWithProfile(host.deviceId(), Feeds.nick("Me"), "男");
        String mine = Feeds.post(me, "my own words");
        String theirs = Feeds.post(Feeds.user("Kai", "男"), "rude words");
        Feeds.launch(host);
        RecyclerView list = Feeds.list(Feeds.homeFeed(host, "complex").getView());

        Feeds.row(host, list, "rude words").findViewById(R.id.iv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu.getMenu().findItem(R.id.action_report_vulgar));
        menu.getMenu().performIdentifierAction(R.id.action_report_vulgar, 0);
        // The admin is made only after the report click; the poll waits until the report list
        // contains the reported secret.
        String admin = Feeds.user("Admin", "男");
        Backend.start().store().makeAdmin(admin);
        host.until(() -> reports(admin).contains(theirs), 3000);
        assertTrue(reports(admin).contains("低俗色情"));
        host.until(() -> ShadowToast.showedToast(host.current().getString(R.string.report_success)), 3000);

        Feeds.row(host, list, "my own words").findViewById(R.id.iv_more).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        // The report item is absent from the menu of the user's own secret.
        assertEquals(null, menu.getMenu().findItem(R.id.action_report_vulgar));
        menu.getMenu().performIdentifierAction(R.id.action_del_secret, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.until(() -> stored(mine).removed, 3000);
        assertEquals(-1, Feeds.indexOf(list, "my own words"));
    }

    /**
     * The resource id the row's ImageView drawable was created from, read through Robolectric's
     * shadow.
     */
    private static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Posts a 3-second voice secret of the file, launches the app and answers the home feed's list once it shows the secret. */
    private RecyclerView feedWithVoiceSecret(String file) {
        // The voice secret has empty text; rows are later found with indexOf(list, "").
        Feeds.post(Feeds.user("Echo", "女"), "", "type", "audio_secret", "filePaths", file, "audioSecond", "3");
        // Robolectric's shadow player needs registered media info for a data source; this gives
        // the file under media.example a 3000 ms duration and a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("http://media.example/" + file)),
                new ShadowMediaPlayer.MediaInfo(3000, 100));
        Feeds.launch(host);
        RecyclerView list = Feeds.list(Feeds.homeFeed(host, "complex").getView());
        host.until(() -> Feeds.indexOf(list, "") >= 0, 5000);
        return list;
    }

    @Test
    public void audioSecretPlaysThroughMediaManagerAndStopsOnSecondTap() {
        RecyclerView list = feedWithVoiceSecret("voice-7.mp3");
        int at = Feeds.indexOf(list, "");

        Feeds.row(host, list, at).findViewById(R.id.rl_audio).performClick();
        // 300 ms is past the 100 ms preparation delay, so the playing icon is expected by then.
        host.settle(300);
        assertEquals(R.mipmap.ic_voice_play_secret, image(Feeds.row(host, list, at), R.id.iv_play));

        Feeds.row(host, list, at).findViewById(R.id.rl_audio).performClick();
        host.settle(100);
        View row = Feeds.row(host, list, at);
        assertEquals(R.mipmap.ic_voice_suspend_secret, image(row, R.id.iv_play));
        // The label follows audioSecond "3" of the post: "3''".
        assertEquals("3''", ((TextView) row.findViewById(R.id.tv_play_time)).getText().toString());
    }

    @Test
    public void secondTapBeforeTheFirstClipIsPreparedStopsIt() {
        RecyclerView list = feedWithVoiceSecret("voice-8.mp3");
        int at = Feeds.indexOf(list, "");

        View audio = Feeds.row(host, list, at).findViewById(R.id.rl_audio);
        // Both taps come before the 100 ms preparation ends; after settling, the row must show the
        // stopped icon.
        audio.performClick();
        audio.performClick();
        host.settle(300);
        assertEquals(R.mipmap.ic_voice_suspend_secret, image(Feeds.row(host, list, at), R.id.iv_play));
    }

    /** A finger tap on the text view at a point its layout maps to that character offset. */
    static void tapText(TextView view, int offset) {
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // Starts at the line's left edge and steps one pixel at a time until the layout maps x to
        // the offset or the line's right edge is reached. For an offset at the end of the text,
        // the scan stops at the right edge.
        int x = (int) layout.getLineLeft(line);
        while (layout.getOffsetForHorizontal(line, x) != offset && x < layout.getLineRight(line)) x++;
        x += view.getTotalPaddingLeft();
        // Vertical middle of the line, shifted by the view's top padding, like x by the left
        // padding.
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP 50 ms apart at the same point, sent straight to the view's onTouchEvent.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void topicAndMentionLinksOpenTheirPagesAndAvatarOpensHome() {
        String lin = Feeds.user("Lin", "女");
        // nanoTime keeps the topic name unique, since topics from earlier tests stay in the shared
        // store.
        String name = "Cats" + System.nanoTime();
        String topic = Backend.call("topic/createTopic", "uid", lin, "nick", name).getAsJsonObject("data").get("id").getAsString();
        String text = "#Cats# and @Lin";
        // In "#Cats# and @Lin", indexes 0 to 6 cover "#Cats#" and 11 to 15 cover "@Lin", which
        // runs to the end of the 15-character text.
        Feeds.post(lin, text,
                "topic", "[{\"id\":\"" + topic + "\",\"name\":\"" + name + "\",\"type\":\"topic\",\"startIndex\":0,\"endIndex\":6}]",
                "people", "[{\"id\":\"" + lin + "\",\"name\":\"Lin\",\"type\":\"people\",\"startIndex\":11,\"endIndex\":15}]");
        Feeds.launch(host);
        RecyclerView list = Feeds.list(Feeds.homeFeed(host, "complex").getView());

        tapText(Feeds.row(host, list, text).findViewById(R.id.tv_content), 0);
        host.waitFor(TopicPage.class, 3000);
        host.until(() -> host.texts().toString().contains(name), 3000);
        // Finishing the page and settling brings the feed back before the next tap.
        host.current().finish();
        host.settle(300);

        // Offset 15, the text's length, falls at the end of the mention.
        tapText(Feeds.row(host, list, text).findViewById(R.id.tv_content), text.length());
        host.waitFor(OthersHomePage.class, 3000);
        host.until(() -> host.texts().contains(Feeds.nickOf(lin)), 3000);
        host.current().finish();
        host.settle(300);

        Feeds.row(host, list, text).findViewById(R.id.iv_header).performClick();
        host.waitFor(OthersHomePage.class, 3000);
    }

    @Test
    public void anonymousAuthorsAvatarOpensNothing() {
        // With isSecrecy "0", the row must not show the author's nick, and an avatar tap must
        // leave MainPage on top.
        Feeds.post(Feeds.user("Shy", "女"), "who am i", "isSecrecy", "0");
        Feeds.launch(host);
        RecyclerView list = Feeds.list(Feeds.homeFeed(host, "complex").getView());

        View row = Feeds.row(host, list, "who am i");
        assertFalse(((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString().contains("Shy"));
        row.findViewById(R.id.iv_header).performClick();
        host.settle(300);
        assertTrue(host.describe(), host.current() instanceof MainPage);
    }

    @Test
    public void articleRowOpensItsPageInHtmlPage() {
        String scId = Feeds.post(Feeds.user("Editor", "男"), "weekly article", "type", "top");
        String page = Backend.start().baseUrl() + "page/hollow";
        // Set on the live record before launch, so the feed's first load carries the article path.
        stored(scId).articlePath = page;
        Feeds.launch(host);
        RecyclerView list = Feeds.list(Feeds.homeFeed(host, "complex").getView());

        Feeds.row(host, list, "weekly article").performClick();
        HtmlPage html = host.waitFor(HtmlPage.class, 3000);
        assertEquals(page, shadowOf((android.webkit.WebView) html.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void emptyFeedShowsEmptyState() {
        // Hides every visible secret and restores them in finally, so later tests in this JVM see
        // the store as it was.
        List<Store.Secret> hidden = new ArrayList<>();
        for (Store.Secret sc : Backend.start().store().secrets()) {
            if (!sc.removed) {
                sc.removed = true;
                hidden.add(sc);
            }
        }
        try {
            Feeds.launch(host);
            MultiStateView state = Feeds.homeFeed(host, "complex").getView().findViewById(R.id.multiStateView);
            host.until(() -> state.getView(MultiStateView.VIEW_STATE_EMPTY).getVisibility() == View.VISIBLE, 3000);
        } finally {
            for (Store.Secret sc : hidden) sc.removed = false;
        }
    }

    @Test
    public void lostNetworkShowsErrorStateAndRetryLoads() throws Exception {
        Feeds.post(Feeds.user("Net", "男"), "after the outage");
        try (Feeds.Gateway gateway = new Feeds.Gateway()) {
            // With down naming the list request, the first load is expected to end in the error
            // state.
            gateway.down = "secret/getListSecret";
            Feeds.launch(host);
            Fragment feed = Feeds.homeFeed(host, "complex");
            MultiStateView state = feed.getView().findViewById(R.id.multiStateView);
            host.until(() -> state.getView(MultiStateView.VIEW_STATE_ERROR).getVisibility() == View.VISIBLE, 5000);

            // After down becomes "-", clicking the error view is expected to reload and show the
            // row.
            gateway.down = "-";
            state.getView(MultiStateView.VIEW_STATE_ERROR).performClick();
            Feeds.row(host, Feeds.list(feed.getView()), "after the outage");
            assertEquals(View.VISIBLE, state.getView(MultiStateView.VIEW_STATE_CONTENT).getVisibility());

            // a pulled refresh that fails ends, so the next pull refreshes again
            gateway.down = "secret/getListSecret";
            SmartRefreshLayout refresh = feed.getView().findViewById(R.id.refresh);
            // autoRefresh has to answer true a second time after 1000 ms of settling; that is how
            // the test sees the failed first refresh has ended.
            assertTrue(refresh.autoRefresh());
            host.settle(1000);
            assertTrue(refresh.autoRefresh());
        }
    }
}
