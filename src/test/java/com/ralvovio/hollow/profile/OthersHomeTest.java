/*
 * Tests another user's home page, which is opened by tapping the avatar on that user's secret in
 * the feed. Each test creates the other user on the test backend and posts a secret for them. It
 * then launches the app as a fresh visitor and opens the home through openFromFeed and showing.
 * Those two wait first for the feed row and then for the same text on the home page. Taps go to
 * the page's buttons, menus and dialogs, and their effects are checked through backend calls or
 * the backend's store, polled with host.until. The tag keeps every name and content unique, which
 * idOf and the row lookups rely on.
 */
package com.ralvovio.hollow.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.feed.Feeds;
import com.ralvovio.hollow.mimc.ConversationPage;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.follow.OthersHomePage;
import com.ralvovio.hollow.view.fragment.MainFragment;
import com.ralvovio.hollow.view.fragment.MyFragment;

import backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Another user's home, opened from the avatar of their row in the feed. */
public class OthersHomeTest extends AppTestBase {

    /**
     * Each test gets its own host, because JUnit 4 builds a new instance of the class for every
     * test method.
     */
    private final AppHost host = new AppHost();
    /**
     * The base-36 form of System.nanoTime() is appended to each user name and secret, so content
     * posted by earlier tests never matches this test's lookups.
     */
    private final String tag = Long.toString(System.nanoTime(), 36);
    /**
     * Holds the visitor's uid, set by launchWith. It stays null until a test launches the app.
     */
    private String me;

    /**
     * Posts a secret with isSecrecy "1", the value these tests use for a secret that shows in the
     * feed. It then finds the new secret's id by its text, so the content must be unique.
     */
    static String post(String uid, String content) {
        Map<String, String> secret = new HashMap<>();
        secret.put("uid", uid);
        secret.put("content", content);
        secret.put("isSecrecy", "1");
        Backend.callJson("secret/sendSecrets", secret);
        return idOf(content);
    }

    /**
     * Scans the store in its own order and returns the first secret whose text equals the content
     * exactly. If none matches, the lookup fails the test with an AssertionError instead of
     * returning null.
     */
    static String idOf(String content) {
        for (Store.Secret sc : Backend.start().store().secrets()) {
            if (sc.content.equals(content)) return sc.scId;
        }
        throw new AssertionError("not posted: " + content);
    }

    /**
     * Returns the "data" object of the follow/fan counts. The tests read coverUserCount on the
     * followed user and userCount on the follower.
     */
    static JsonObject counts(String uid) {
        return Backend.call("user/getFollowAndFansNum", "uid", uid).getAsJsonObject("data");
    }

    /**
     * Creates a user and grants it admin rights in the store. Report lists and card reviews are
     * queried or performed under this uid.
     */
    static String admin() {
        String admin = Backend.userWithProfile("dev-admin", "管理员A", "男");
        Backend.start().store().makeAdmin(admin);
        return admin;
    }

    /** Launches as a new user with a second user's public secret in the feed. */
    private void launchWith(String otherUid, String content) {
        // The secret is posted before the launch so that the feed's first load can already contain
        // it.
        post(otherUid, content);
        me = host.launchAs("访客" + tag, "男");
    }

    /** Opens the home of the author of the feed row showing the content, from its avatar. */
    private OthersHomePage openFromFeed(String content) {
        MainPage main = (MainPage) host.current();
        // Ui.find matches the whole trimmed text of a view, so the wait succeeds only once a view
        // shows exactly this content. It gives up after 5000 ms.
        host.until(() -> Ui.find(main.getWindow().getDecorView(), content) != null, 5000);
        // Ui.row matches by containment and climbs to the RecyclerView child, so iv_header is
        // looked up within that one row only.
        Ui.row(main.getWindow().getDecorView(), content).findViewById(R.id.iv_header).performClick();
        return showing(content);
    }

    private OthersHomePage openHome(String otherUid, String content) {
        launchWith(otherUid, content);
        return openFromFeed(content);
    }

    /** The Me tab fetches the user's info (status, card) from its second showing on; back to the feed. */
    private void meTabTwice() {
        // The tab is shown twice, with the feed in between, because the doc comment says the
        // user's info is fetched only from the second showing. The 500 ms settle gives that fetch
        // time before the test returns to the feed, where openFromFeed expects MainPage.
        Ui.tab(host, R.string.me, MyFragment.class);
        Ui.tab(host, R.string.index, MainFragment.class);
        Ui.tab(host, R.string.me, MyFragment.class);
        host.settle(500);
        Ui.tab(host, R.string.index, MainFragment.class);
    }

    private OthersHomePage showing(String content) {
        // Waits for the home page to open, and then for the secret to appear on it, which shows
        // that its list has loaded.
        OthersHomePage home = host.waitFor(OthersHomePage.class, 2000);
        host.until(() -> Ui.find(home.getWindow().getDecorView(), content) != null, 5000);
        return home;
    }

    @Test
    public void followAndUnfollowFromTheirHome() {
        String other = Backend.userWithProfile("dev-o1" + tag, "房主" + tag, "女");
        OthersHomePage home = openHome(other, "房主的秘密" + tag);
        // The host's texts are passed as the message, so a failure shows what the screen held
        // instead of the owner's name.
        assertTrue(host.texts().toString(), host.texts().contains("房主" + tag));

        home.findViewById(R.id.fab_follow).performClick();
        // The follow is confirmed by polling the server's follower count for the owner. The
        // visitor's following count is then checked once.
        host.until(() -> counts(other).get("coverUserCount").getAsInt() == 1, 3000);
        assertEquals(1, counts(me).get("userCount").getAsInt());
        host.settle(200);
        // A second tap on the same button is expected to unfollow, which the count dropping back
        // to 0 confirms.
        home.findViewById(R.id.fab_follow).performClick();
        host.until(() -> counts(other).get("coverUserCount").getAsInt() == 0, 3000);
    }

    @Test
    public void likeReportAndReportUserFromTheirHome() {
        String other = Backend.userWithProfile("dev-o2" + tag, "被举报" + tag, "女");
        String content = "可举报的秘密" + tag;
        OthersHomePage home = openHome(other, content);
        String scId = idOf(content);

        Ui.row(home.getWindow().getDecorView(), content).findViewById(R.id.ll_like).performClick();
        // The like is checked in the store: exactly one like on this secret, found by id.
        host.until(() -> Backend.start().store().secrets().stream().anyMatch(s -> s.scId.equals(scId) && s.likeNum == 1), 3000);

        Ui.row(home.getWindow().getDecorView(), content).findViewById(R.id.iv_more).performClick();
        // The report goes through the popup opened by the row's more button; popupItem calls the
        // popup's click listener directly.
        Ui.popupItem(R.id.action_report_vulgar);
        // The admin is created only after the report, and its report list is then polled for the
        // secret's id.
        String admin = admin();
        host.until(() -> Backend.call("report/getReportInfo", "uid", admin).toString().contains(scId), 3000);

        Ui.menu(home, R.id.action_more);
        Ui.tapDialog("用户信息违规");
        // The user report appears in the admin's user-report list under the reason that was tapped
        // in the dialog.
        host.until(() -> Backend.call("report/getUserReport", "uid", admin).toString().contains("用户信息违规"), 3000);
        host.until(() -> ShadowToast.showedToast(home.getString(R.string.report_success)), 2000);
    }

    /** A load-more lost to the network asks for the same page again on the next one. */
    @Test
    public void failedLoadMoreLoadsTheSamePageNextTime() throws Exception {
        String other = Backend.userWithProfile("dev-o5" + tag, "多页" + tag, "女");
        // 24 older secrets plus the one posted in openHome make 25. The first page holds 20, as
        // the assertion shows, so one more page brings in the other 5.
        for (int i = 1; i <= 24; i++) post(other, "旧秘密" + i + "." + tag);
        // The gateway is closed by try-with-resources, even when an assertion inside fails.
        try (Feeds.Gateway gateway = new Feeds.Gateway()) {
            OthersHomePage home = openHome(other, "新秘密" + tag);
            RecyclerView list = home.findViewById(R.id.recycler_view);
            assertEquals(20, list.getAdapter().getItemCount());

            // The gateway makes one load-more on this endpoint fail and then lets the next one
            // through. Reaching 25 items shows that no page was skipped.
            gateway.loadMoreAfterAFailedOne(host, list, "secret/getFollowSecretList");
            host.until(() -> list.getAdapter().getItemCount() == 25, 3000);
        }
    }

    @Test
    public void blackListFromTheirHome() {
        String other = Backend.userWithProfile("dev-o3" + tag, "被拉黑" + tag, "女");
        OthersHomePage home = openHome(other, "拉黑前的秘密" + tag);

        Ui.menu(home, R.id.action_more);
        Ui.tapDialog("拉黑");
        Ui.tapDialog("确定");
        // The visitor's blacklist on the server is polled until it names the blocked user's uid.
        host.until(() -> Backend.call("black/getBlackList", "uid", me).toString().contains(other), 3000);
    }

    @Test
    public void messageOpensChatWhenTheyTakeMessages() {
        String other = Backend.userWithProfile("dev-o4" + tag, "可私信" + tag, "女");
        OthersHomePage home = openHome(other, "欢迎私信" + tag);

        home.findViewById(R.id.fab_msg).performClick();
        host.waitFor(ConversationPage.class, 3000);
    }

    /** They take no stranger's messages: the first tap explains, then the button sends my business card once it passed review. */
    @Test
    public void messageSendsBusinessCardWhenTheyTakeNone() {
        String other = Backend.userWithProfile("dev-o5" + tag, "要名片" + tag, "女");
        // The owner's setting is changed before the visitor launches, so the home page already
        // shows that they take no messages.
        Backend.call("user/updatePmStatus", "uid", other, "sendStatus", "0");
        String content = "先发名片" + tag;
        OthersHomePage home = openHome(other, content);

        // The first tap brings up an explanation dialog. The second tap, without a card, shows a
        // different dialog, which holds the text checked next.
        home.findViewById(R.id.fab_msg).performClick();
        Ui.tapDialog("确定");
        home.findViewById(R.id.fab_msg).performClick();
        assertTrue(host.texts().toString(), host.texts().contains("啊哦"));
        Ui.tapDialog("确定");

        // A business card for the visitor is created on the server, with the visitor's uid passed
        // as adminUid. Its id is kept for the review.
        String card = Backend.call("business/createBusiness", "adminUid", me, "wechat", "微信 " + tag)
                .getAsJsonObject("data").get("id").getAsString();
        // The card is approved by the admin. The app sees this only after the Me tab fetches the
        // user's info again, hence the round trip that follows.
        Backend.call("business/reviewBusiness", "adminUid", admin(), "applyId", card, "reason", "1");
        home.finish();
        host.waitFor(MainPage.class, 2000);
        meTabTwice();
        home = openFromFeed(content);
        home.findViewById(R.id.fab_msg).performClick();
        // Success means the card request shows up in the owner's pending list, and the app has not
        // opened a chat.
        host.until(() -> Backend.call("business/getWaitProcess", "adminUid", other).toString().contains(me), 3000);
        assertFalse(host.current() instanceof ConversationPage);
    }

    /** A muted user's message button does nothing (UserStatusUtil); the mute arrives by push. */
    @Test
    public void messageDoesNothingWhileMuted() {
        String other = Backend.userWithProfile("dev-o6" + tag, "禁言时" + tag, "女");
        OthersHomePage home = openHome(other, "禁言时的秘密" + tag);
        // The lock call is made with the admin's uid and the visitor's uid. The 500 ms settle lets
        // the pushed mute reach the app before the tap.
        Backend.call("user/lockUser", "uid", admin(), "reason", me);
        host.settle(500);

        home.findViewById(R.id.fab_msg).performClick();
        host.settle(500);
        // The tap must leave the home page on top and show no tips dialog either.
        assertTrue(host.describe(), host.current() == home && !host.texts().contains("小提示"));
    }
}
