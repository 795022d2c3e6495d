/*
 * Drives the review centre against the backend, in Robolectric. Each test seeds reports, cards or
 * users through Backend calls or by writing the Store directly. openReview then sets up and
 * launches a reviewer of a given identity, recording its uid in admin, and opens the page from the
 * Me tab's heart. tab() selects a tab and returns its fragment. A row found by its text is clicked
 * to open a popup menu, or a bottom dialog for user reports. The action is run with act() or
 * choose(), and the tests check the Store, backend responses and toasts, and that the row left the
 * list via shows(). Row lookup scrolls through every adapter position and searches TextViews
 * recursively.
 */
package com.ralvovio.hollow.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.review.ReviewInfoPage;
import com.ralvovio.hollow.view.review.ft.BusinessReviewFt;
import com.ralvovio.hollow.view.review.ft.ReportReviewFt;
import com.ralvovio.hollow.view.review.ft.UnlockFragment;
import com.ralvovio.hollow.view.review.ft.UserReportReviewFt;

import backend.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The review centre from the Me tab's heart, its four tabs acting on the backend replacement. */
public class ReviewTest extends AppTestBase {

    /**
     * Launches the app and lets UI and request work settle between steps.
     */
    private final AppHost host = new AppHost();
    /**
     * The backend's store, read and written directly to seed data and check what the review
     * actions changed.
     */
    private final Store store = Backend.start().store();
    /**
     * Uid of the reviewing user, set by meTab for identities 0 and above and reused by later steps
     * in the same test.
     */
    private String admin;

    /** A super admin (identity 4, named by the backend's setting) deletes a secret another user reported. */
    @Test
    public void adminDeletesAReportedSecret() {
        String author = Backend.userWithProfile("rv-author-1", "被举报者一", "女");
        String secret = post(author, "要删的秘密");
        report(author, secret, "要删的秘密");

        // Identity 4 gets the full report menu of six items; identity 2 gets a shorter one without
        // delete and ban device.
        ReviewInfoPage page = openReview(4);
        ReportReviewFt reports = tab(page, ReportReviewFt.class, 0);
        Menu menu = openMenu(row(reports, "举报内容：要删的秘密"));
        assertEquals(6, menu.size());
        act(menu, R.id.action_del);

        // Deleting keeps the secret in the store with its delete flag set, and the row leaves the
        // list.
        assertTrue(secret(secret).delete);
        assertFalse(shows(reports, "举报内容：要删的秘密"));
    }

    /** Ban device bans the author and the device; an admin of identity 2 has no delete/ban device and "ignore" keeps the secret. */
    @Test
    public void reportActionsFollowTheAdminsMenu() {
        String author = Backend.userWithProfile("rv-author-2", "被举报者二", "男");
        String kept = post(author, "留下的秘密");
        String banned = post(author, "封设备的秘密");
        report(author, kept, "留下的秘密");
        report(author, banned, "封设备的秘密");

        ReviewInfoPage page = openReview(2);
        ReportReviewFt reports = tab(page, ReportReviewFt.class, 0);
        Menu menu = openMenu(row(reports, "举报内容：留下的秘密"));
        assertNull(menu.findItem(R.id.action_del));
        assertNull(menu.findItem(R.id.action_ban_device));
        // Ignore removes the report row but leaves the secret undeleted.
        act(menu, R.id.action_ignore);
        assertFalse(secret(kept).delete);
        assertFalse(shows(reports, "举报内容：留下的秘密"));

        // The identity is raised on the server only; finishing returns to MainPage, and reopening
        // shows the Me tab again, so it asks the server for the user and gets the new menu.
        store.user(admin).userIdentity = 4;
        host.current().finish();
        page = reopenReview();
        reports = tab(page, ReportReviewFt.class, 0);
        act(openMenu(row(reports, "举报内容：封设备的秘密")), R.id.action_ban_device);
        // Ban device leaves the author with status 5, and creating a user again with the author's
        // id now answers code 108.
        assertEquals(5, store.user(author).userStatus);
        assertEquals(108, Backend.call("user/createUser", "phone", "rv-author-2").get("code").getAsInt());
    }

    @Test
    public void businessReviewPassesAndRefusesCards() {
        String passed = Backend.userWithProfile("rv-card-1", "名片一", "女");
        String refused = Backend.userWithProfile("rv-card-2", "名片二", "男");
        // The row text is built from the subUid and nick values joined by "·", a blank line, then
        // the wechat value, as the row lookups below spell out.
        Backend.call("business/createBusiness", "adminUid", passed, "subUid", "20岁", "nick", "白羊座", "wechat", "通过的名片");
        Backend.call("business/createBusiness", "adminUid", refused, "subUid", "30岁", "nick", "金牛座", "wechat", "拒绝的名片");

        ReviewInfoPage page = openReview(2);
        BusinessReviewFt cards = tab(page, BusinessReviewFt.class, 1);
        act(openMenu(row(cards, "20岁·白羊座\n\n通过的名片")), R.id.action_pass);
        act(openMenu(row(cards, "30岁·金牛座\n\n拒绝的名片")), R.id.action_banned);

        // Review status 1 is passed and 2 refused; both rows leave the list either way.
        assertEquals(1, card(passed).get("reviewStatus").getAsInt());
        assertEquals(2, card(refused).get("reviewStatus").getAsInt());
        assertFalse(shows(cards, "20岁·白羊座\n\n通过的名片"));
        assertFalse(shows(cards, "30岁·金牛座\n\n拒绝的名片"));
    }

    /** A passed user report resets the reported profile, a refused one leaves it. */
    @Test
    public void userReportReviewPassesAndRefuses() {
        String reporter = Backend.userWithProfile("rv-reporter", "举报人", "男");
        String reported = Backend.userWithProfile("rv-reported", "违规昵称", "女");
        Backend.call("report/reportUser", "uid", reporter, "reportUid", reported, "reason", "签名违规");
        // Two reports of the same user, told apart by their reasons, which are also the text each
        // row is found by.
        Backend.call("report/reportUser", "uid", reporter, "reportUid", reported, "reason", "昵称违规");

        ReviewInfoPage page = openReview(2);
        UserReportReviewFt reports = tab(page, UserReportReviewFt.class, 2);
        // A user-report row opens a bottom dialog of choices rather than a popup menu.
        row(reports, "签名违规").performClick();
        choose("举报不通过");
        assertEquals("违规昵称", store.user(reported).nickName);
        assertFalse(shows(reports, "签名违规"));

        row(reports, "昵称违规").performClick();
        choose("举报通过");
        // A passed report resets the nickname to "用户" followed by the uid.
        assertEquals("用户" + reported, store.user(reported).nickName);
        assertFalse(shows(reports, "昵称违规"));
    }

    /** Unlock searches users; a muted user is unlocked, a normal one is refused on the phone. */
    @Test
    public void unlockSearchesAndUnlocksAMutedUser() {
        String muted = Backend.userWithProfile("rv-muted", "禁言的人", "男");
        Backend.userWithProfile("rv-normal", "正常的人", "女");
        ReviewInfoPage page = openReview(2);
        // Runs after openReview because admin is set only there; the muted user's uid goes under
        // the key "reason".
        Backend.call("user/lockUser", "uid", admin, "reason", muted);
        UnlockFragment unlock = tab(page, UnlockFragment.class, 3);

        search(unlock, "正常的人");
        act(openMenu(row(unlock, "正常的人")), R.id.action_unlock);
        // Unlocking a user in normal status is refused with a toast.
        assertTrue(ShadowToast.showedToast("该用户账号状态正常"));

        search(unlock, "禁言的人");
        // The row's status text marks the muted user before the unlock.
        assertTrue(((TextView) row(unlock, "禁言的人").findViewById(R.id.tv_status)).getText().toString().startsWith("用户状态：禁言"));
        act(openMenu(row(unlock, "禁言的人")), R.id.action_unlock);
        assertEquals(0, store.user(muted).userStatus);
        assertTrue(ShadowToast.showedToast("解封成功"));
        assertFalse(shows(unlock, "禁言的人"));
    }

    /** The heart opens nothing for a normal user; an admin demoted on the server gets its refusal. */
    @Test
    public void nonAdminIsRefused() {
        // Identity 0 is a normal user; the heart click leaves MainPage as the current page.
        MainPage main = meTab(0);
        main.findViewById(R.id.iv_heart).performClick();
        host.settle(500);
        assertSame(host.describe(), main, host.current());

        store.makeAdmin(admin);
        host.current().finish();
        host.settle(300);
        // -1 relaunches the same user, who is now an admin on the server, so the heart opens the
        // page; the demotion after the relaunch makes the server refuse it.
        main = meTab(-1);
        store.user(admin).userIdentity = 0;
        store.user(admin).userLabel = null;
        main.findViewById(R.id.iv_heart).performClick();
        host.waitFor(ReviewInfoPage.class, 3000);
        host.settle(1000);
        assertTrue(ShadowToast.showedToast("权限不够"));
    }

    // ------------------------------------------------------------------ the way there

    /** Launches as a user of the identity and opens the review centre from the Me tab's heart. */
    private ReviewInfoPage openReview(int identity) {
        MainPage main = meTab(identity);
        main.findViewById(R.id.iv_heart).performClick();
        ReviewInfoPage page = host.waitFor(ReviewInfoPage.class, 3000);
        host.settle(1000);
        return page;
    }

    private ReviewInfoPage reopenReview() {
        host.settle(300);
        // After the review page is finished, MainPage is current again.
        MainPage main = (MainPage) host.current();
        // Showing the Me tab again makes it ask the server for the user, so identity changes
        // written to the store take effect.
        showMeTab(main);
        main.findViewById(R.id.iv_heart).performClick();
        ReviewInfoPage page = host.waitFor(ReviewInfoPage.class, 3000);
        host.settle(1000);
        return page;
    }

    /**
     * The Me tab after the user's info came back: the tab reads the cached user first and asks
     * the server for it each later time it shows. identity -1: the app restarts as the same user;
     * identity 4 is given by the backend's setting backend.superAdmins naming the device.
     */
    private MainPage meTab(int identity) {
        if (identity >= 0) {
            String nick = "审核员" + host.deviceId();
            if (identity == 4) {
                // The setting is set before the user is created and the app launched, since for
                // identity 4 the setting, not the store, gives the identity.
                System.setProperty("backend.superAdmins", host.deviceId());
            }
            // The reviewer is created under the device id, the value the superAdmins setting
            // names.
            admin = Backend.userWithProfile(host.deviceId(), nick, "男");
            if (identity != 4) {
                store.user(admin).userIdentity = identity;
            }
            host.launchAs(nick, "男");
        } else {
            // Restarts without creating a user and waits up to eight seconds for MainPage.
            host.launch();
            host.waitFor(MainPage.class, 8000);
        }
        MainPage main = (MainPage) host.current();
        showMeTab(main);
        return main;
    }

    private void showMeTab(MainPage main) {
        ViewPager tabs = main.findViewById(R.id.viewpager);
        // The first showing reads the cached user; leaving for tab 0 and returning shows the tab
        // again, which asks the server for the user.
        tabs.setCurrentItem(3);
        host.settle(500);
        tabs.setCurrentItem(0);
        tabs.setCurrentItem(3);
        host.settle(800);
    }

    private <T extends Fragment> T tab(ReviewInfoPage page, Class<T> type, int index) {
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(index);
        host.settle(1000);
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type the page's manager holds, whichever tab it
            // belongs to.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private Menu openMenu(View row) {
        row.performClick();
        // The row click shows a popup menu; Robolectric's shadow hands back the latest one.
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    private void act(Menu menu, int item) {
        // Runs the item as if chosen; the long settle lets the request and the list refresh
        // finish.
        menu.performIdentifierAction(item, 0);
        host.settle(1500);
    }

    /** Picks a choice of the bottom list showing. */
    private void choose(String text) {
        // Fails the test when no view in the dialog shows the text.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        host.settle(1500);
    }

    private void search(UnlockFragment unlock, String key) {
        ((EditText) unlock.getView().findViewById(R.id.et_topic)).setText(key);
        // Types the key into the search box, then runs the search.
        unlock.getView().findViewById(R.id.btn_search).performClick();
        host.settle(1000);
    }

    // ------------------------------------------------------------------ what lists and the server hold

    /** The row of the fragment's list with a TextView showing the text, scrolled into view as a user would. */
    private View row(Fragment list, String text) {
        View row = find(list, text);
        if (row == null) throw new AssertionError("no row " + text);
        return row;
    }

    /** Whether the list shows (content state, a row) the text. */
    private boolean shows(Fragment list, String text) {
        MultiStateView state = list.getView().findViewById(R.id.multiStateView);
        // A list whose MultiStateView is not showing its content view (empty, error or loading)
        // counts as showing nothing, even if the adapter still holds rows.
        if (state != null && state.getView(MultiStateView.VIEW_STATE_CONTENT).getVisibility() != View.VISIBLE) return false;
        return find(list, text) != null;
    }

    private View find(Fragment list, String text) {
        RecyclerView recycler = list.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and settled so its view holder is laid out before it is
            // read.
            recycler.scrollToPosition(i);
            host.settle(50);
            View row = recycler.findViewHolderForAdapterPosition(i).itemView;
            if (has(row, text)) return row;
        }
        // Null when no row shows the text; row() turns that into a failure, and shows() into
        // false.
        return null;
    }

    private static boolean has(View view, String text) {
        // A TextView is judged by its own text only, with an exact match.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Clicks the view showing the text, or the nearest clickable parent of it. */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String post(String uid, String content) {
        Map<String, String> secret = new HashMap<>();
        secret.put("uid", uid);
        secret.put("content", content);
        // Returns the new secret's scId from the response's data object.
        return Backend.callJson("secret/sendSecrets", secret).getAsJsonObject("data").get("scId").getAsString();
    }

    /** Another user reports the secret the way the detail page sends it (reason in commentId, secret id in files). */
    private static void report(String author, String secretId, String content) {
        String reporter = Backend.userWithProfile("rv-reporter", "举报人", "男");
        // postType "1" is sent for a secret report; the reason rides in commentId and the secret's
        // id in files.
        Backend.call("report/report", "uid", reporter, "reportedId", author, "postType", "1",
                "commentId", "色情低俗", "content", content, "files", secretId);
    }

    private Store.Secret secret(String scId) {
        // Linear search of the store's secrets; fails the test if the id is absent.
        for (Store.Secret s : store.secrets()) {
            if (s.scId.equals(scId)) return s;
        }
        throw new AssertionError("no secret " + scId);
    }

    private static com.google.gson.JsonObject card(String uid) {
        // The card is looked up by its owner under the key adminUid; the test reads reviewStatus
        // from the returned data object.
        return Backend.call("business/getBusiness", "adminUid", uid).getAsJsonObject("data");
    }
}
