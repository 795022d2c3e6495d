/*
 * Drives the app's business-card screens through an AppHost while the Backend plays the server,
 * the other phones and the reviewing admin. Each test seeds users and cards with Backend.call,
 * launches the app as one user, acts through views, and then checks both the screen text and what
 * the server stored or queued. openMyCard, openOnline and row navigate and locate views, and tip
 * reads and confirms the latest dialog. Clicks start server calls whose results appear only after
 * the host has run for a while, so the tests rely on settle and waitFor between steps.
 */
package com.ralvovio.hollow.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.mimc.ConversationPage;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.find.CurrentOnlinePage;
import com.ralvovio.hollow.view.find.MyBusinessPage;
import com.ralvovio.hollow.view.mine.EditBusinessPage;
import com.ralvovio.hollow.view.mine.business.ReceiveBusinessPage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Business cards: my card (MyBusinessPage, EditBusinessPage), its review on the server, the
 * online cards (CurrentOnlinePage: send my card, force a chat) and the chat requests I receive
 * (ReceiveBusinessPage).
 */
public class BusinessCardTest extends AppTestBase {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();
    /**
     * Static, so it outlives the per-test instances: the first test to run creates the admin
     * account, and later tests reuse its uid for review calls.
     */
    private static String admin;

    @Before
    public void makeAdmin() {
        // This guard makes the business-admin user be created and promoted once per run of this
        // class rather than once per test.
        if (admin == null) {
            admin = Backend.userWithProfile("business-admin", "名片管理员", "1");
            Backend.start().store().makeAdmin(admin);
        }
    }

    /** A card made and reviewed on the server ("1" passes, "0" refuses), as another phone and an admin would. */
    private static void card(String uid, String age, int agePosition, String constellation, int constellationPosition, String summary) {
        // Sends the five card values under the request keys shown: age, age position,
        // constellation, constellation position and summary. A card made this way is pending until
        // review is called, as myCardIsSentToAnOnlineUserOnlyOncePassed shows.
        Backend.call("business/createBusiness", "adminUid", uid, "subUid", age, "level", "" + agePosition,
                "nick", constellation, "sex", "" + constellationPosition, "wechat", summary);
    }

    private static void review(String uid, String pass) {
        // reviewBusiness takes the card's id rather than its owner's uid, so the id is looked up
        // first; this throws if getBusiness returns no data object.
        String id = Backend.call("business/getBusiness", "adminUid", uid).getAsJsonObject("data").get("id").getAsString();
        // The admin's uid is sent as the reviewer. A reason of "1" passes the card and "0" refuses
        // it, which the tests then see on MyBusinessPage.
        Backend.call("business/reviewBusiness", "adminUid", admin, "applyId", id, "reason", pass);
    }

    private static JsonObject serverCard(String uid) {
        return Backend.call("business/getBusiness", "adminUid", uid);
    }

    private MyBusinessPage openMyCard() {
        // Finishes pages until MainPage is on top, so the tab switch and the button below are
        // found even after edits have left other pages open.
        while (!(host.current() instanceof MainPage)) {
            host.current().finish();
            host.settle(300);
        }
        // Tab 3 holds the button that opens MyBusinessPage.
        Ui.tab(host, 3);
        host.current().findViewById(R.id.fab_business).performClick();
        MyBusinessPage page = host.waitFor(MyBusinessPage.class, 3000);
        // Gives the page's card request time to return before the caller reads the page.
        host.settle(800);
        return page;
    }

    private String reviewText() {
        TextView status = host.current().findViewById(R.id.tv_review_status);
        // Returns null when the status view is hidden, as it is for a user without a card;
        // otherwise returns the visible status text.
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : null;
    }

    private void save() {
        // Calls the activity's menu handler directly with a fake save item, as a tap on the
        // toolbar item would, then waits for the upload and the save request.
        host.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        host.settle(1500);
    }

    @Test
    public void myCardIsCreatedReviewedAndEdited() throws Exception {
        Ui.galleryWith("me.png");
        String me = host.launchAs("名片甲", "1");

        MyBusinessPage page = openMyCard();
        // Before any card exists, getBusiness answers with code 100; emptySummaryIsNotSaved uses
        // the same check to prove that nothing was stored.
        assertEquals(100, serverCard(me).get("code").getAsInt());
        assertNull(reviewText());
        assertEquals("", ((TextView) page.findViewById(R.id.tv_summary)).getText().toString());

        page.findViewById(R.id.btn_edit_business).performClick();
        host.waitFor(EditBusinessPage.class, 3000);
        // A new card starts at the first spinner entries with zero pictures.
        assertTrue(host.texts().containsAll(Arrays.asList("18岁", "白羊座", "图片：0 张")));
        ((Spinner) host.current().findViewById(R.id.sp_age)).setSelection(5);
        ((Spinner) host.current().findViewById(R.id.sp_constellation)).setSelection(3);
        ((EditText) host.current().findViewById(R.id.et_summary)).setText("微信 cat123");
        // Opens the picker on the gallery folder that galleryWith filled, where pick ticks the
        // file.
        host.current().findViewById(R.id.iv_add_pic).performClick();
        host.settle(500);
        Ui.pick(host, "me.png");
        save();

        host.waitFor(MyBusinessPage.class, 3000);
        // Age position 5, counting from the default 18 at position 0, gives 23. Constellation
        // position 3 gives the sign shown. The card line joins the two with a dot and puts the
        // summary after a blank line.
        assertTrue(host.texts().contains("23岁·巨蟹座\n\n微信 cat123"));
        // A saved card goes back to pending review, which this status text shows.
        assertEquals("审核中", reviewText());
        assertEquals(1, ((RecyclerView) host.current().findViewById(R.id.rv_pic)).getAdapter().getItemCount());
        JsonObject stored = serverCard(me).getAsJsonObject("data");
        assertEquals("23岁", stored.get("age").getAsString());
        // The server keeps the spinner positions as well as their labels.
        assertEquals(5, stored.get("agePosition").getAsInt());
        assertEquals("巨蟹座", stored.get("constellation").getAsString());
        assertEquals(3, stored.get("constellationPosition").getAsInt());
        String pic = stored.get("summaryPic").getAsString();
        // The uploaded picture's name starts with the owner's uid and an underscore; the message
        // argument prints the actual name on failure.
        assertTrue(pic, pic.startsWith(me + "_"));

        review(me, "1");
        // openMyCard is called again so the page is opened anew and its status is read again after
        // the review.
        openMyCard();
        assertEquals("审核通过", reviewText());

        host.current().findViewById(R.id.btn_edit_business).performClick();
        host.waitFor(EditBusinessPage.class, 3000);
        // The edit page is filled from the stored card, including its one picture.
        assertTrue(host.texts().containsAll(Arrays.asList("23岁", "巨蟹座", "微信 cat123", "图片：1 张")));
        ((EditText) host.current().findViewById(R.id.et_summary)).setText("微信 dog456");
        save();
        host.waitFor(MyBusinessPage.class, 3000);
        assertTrue(host.texts().contains("23岁·巨蟹座\n\n微信 dog456"));
        assertEquals("审核中", reviewText());
        // Editing only the summary leaves the stored picture name unchanged, while the card goes
        // back to pending review.
        assertEquals(pic, serverCard(me).getAsJsonObject("data").get("summaryPic").getAsString());

        // A refused review shows the third status text.
        review(me, "0");
        openMyCard();
        assertEquals("审核未通过", reviewText());
    }

    @Test
    public void emptySummaryIsNotSaved() {
        // No gallery file is needed, because no picture is picked.
        String me = host.launchAs("名片空", "2");
        openMyCard().findViewById(R.id.btn_edit_business).performClick();
        host.waitFor(EditBusinessPage.class, 3000);

        // Saves with the summary left empty.
        save();

        // The page refuses with a toast and stays open, and the server still answers code 100, so
        // no card was created.
        assertEquals("请填写简介", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof EditBusinessPage);
        assertEquals(100, serverCard(me).get("code").getAsInt());
    }

    /** The MIMC messages waiting for the account, as its phone would fetch them. */
    private static JsonArray inbox(String account) {
        // A zero timeout asks the poll to return at once with whatever is waiting.
        return Backend.call("mimc/poll", "account", account, "timeout", "0").getAsJsonArray("messages");
    }

    @Test
    public void chatRequestsAreAcceptedWithAMessageOrRefused() {
        // The receiving account is tied to the device id that an AppHost reports, before the app
        // is launched with the same nick and sex.
        String me = Backend.userWithProfile(new AppHost().deviceId(), "收名片", "2");
        String accepted = Backend.userWithProfile("business-b", "求聊乙", "1");
        String refused = Backend.userWithProfile("business-c", "求聊丙", "1");
        // Both requesters get cards that pass review, and the received list shows their text.
        card(accepted, "20岁", 2, "双子座", 2, "乙的名片");
        card(refused, "30岁", 12, "天秤座", 6, "丙的名片");
        review(accepted, "1");
        review(refused, "1");
        // Polls once beforehand, so messages already waiting for that account are fetched now and
        // the later count of 1 covers only what accepting sends.
        inbox(accepted);
        // Each requester sends its card to me; the receiver's uid goes under the wechat key.
        Backend.call("business/sendBusiness", "uid", accepted, "wechat", me);
        Backend.call("business/sendBusiness", "uid", refused, "wechat", me);
        // Launches only after the requests exist, so the received page lists them when it first
        // loads.
        host.launchAs("收名片", "2");

        // Tab 2 holds the entry to the received requests.
        Ui.tab(host, 2);
        host.current().findViewById(R.id.ll_business).performClick();
        host.waitFor(ReceiveBusinessPage.class, 3000);
        host.settle(800);
        assertTrue(host.texts().contains("20岁·双子座\n\n乙的名片"));
        assertTrue(host.texts().contains("30岁·天秤座\n\n丙的名片"));

        // Accepting removes the row and sends exactly one MIMC message from me to the requester.
        row("求聊乙").findViewById(R.id.rl_chat).performClick();
        host.settle(1500);
        assertFalse(host.texts().contains("求聊乙"));
        JsonArray messages = inbox(accepted);
        assertEquals(1, messages.size());
        JsonObject message = messages.get(0).getAsJsonObject();
        assertEquals(me, message.get("from").getAsString());
        // The payload is Base64 of a JSON object whose content field is itself Base64, so decode
        // runs twice.
        JsonObject payload = new JsonParser().parse(decode(message.get("payload").getAsString())).getAsJsonObject();
        assertEquals("我通过了你的聊天请求", decode(payload.get("content").getAsString()));

        // Refusing removes the last row, which leaves the empty-state text, and sends nothing to
        // that requester.
        row("求聊丙").findViewById(R.id.rl_refuse).performClick();
        host.settle(1500);
        assertTrue(host.texts().contains("暂无数据"));
        assertEquals(0, inbox(refused).size());
    }

    private View row(String text) {
        // Climbs from the view that shows the text to its ancestor that is a direct child of the
        // RecyclerView, which is the row. If no view shows the text, view is null and the loop
        // throws.
        View view = Ui.findText(Ui.root(host), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static String decode(String base64) {
        // Decodes with the Base64.DEFAULT flags and reads the bytes as UTF-8, because the chat
        // texts are Chinese.
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** Find tab → 当前在线, until the user's card shows. */
    private void openOnline(String nickName) {
        // Tab 1 holds the entry to the online list.
        Ui.tab(host, 1);
        host.current().findViewById(R.id.ll_friend).performClick();
        host.waitFor(CurrentOnlinePage.class, 3000);
        // The list fills from a request, so this polls for up to 3000 ms until some view shows the
        // nick.
        host.until(() -> Ui.findText(Ui.root(host), nickName) != null, 3000);
        host.settle(300);
    }

    private String tip() {
        // Takes the most recent dialog Robolectric has tracked, so it must be called right after
        // the click that shows that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the text first, then taps the confirm button and lets the host settle.
        String content = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        Ui.tap(dialog.getWindow().getDecorView(), "确定");
        host.settle(300);
        return content;
    }

    @Test
    public void myCardIsSentToAnOnlineUserOnlyOncePassed() {
        String other = Backend.userWithProfile("business-online", "在线丁", "2");
        card(other, "22岁", 4, "处女座", 5, "丁的名片");
        review(other, "1");
        String me = host.launchAs("撩一下", "1");
        openOnline("在线丁");
        // Other users' cards show in the same form: age, a dot and the constellation, then the
        // summary.
        assertTrue(host.texts().contains("22岁·处女座\n\n丁的名片"));
        // the fragment's menu item 我的名片 asks for the bar (app:showAsAction) and shows in it
        assertTrue(host.describe(), host.texts().contains("我的名片"));

        // The first press answers with the introduction tip. The second press, made with no card
        // yet, answers with the no-card tip.
        row("在线丁").findViewById(R.id.btn_edit_business).performClick();
        assertTrue(tip().startsWith("撩一下将会向对方发送你的名片"));
        row("在线丁").findViewById(R.id.btn_edit_business).performClick();
        assertTrue(tip().contains("你还未创建名片"));

        // A card that is created but not yet reviewed gets the pending-or-refused tip.
        card(me, "25岁", 7, "狮子座", 4, "我的名片");
        // The page is finished and reopened so that the list and my card's state are loaded again.
        host.current().finish();
        host.settle(300);
        openOnline("在线丁");
        row("在线丁").findViewById(R.id.btn_edit_business).performClick();
        assertTrue(tip().contains("你的名片在审核中或者审核未通过"));

        // Once the card has passed, a press sends it: a toast confirms, and the other user's
        // waiting list starts with my uid.
        review(me, "1");
        host.current().finish();
        host.settle(300);
        openOnline("在线丁");
        row("在线丁").findViewById(R.id.btn_edit_business).performClick();
        host.settle(800);
        assertEquals("发送成功，静候佳音吧~", ShadowToast.getTextOfLatestToast());
        JsonObject request = Backend.call("business/getWaitProcess", "adminUid", other).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(me, request.get("uid").getAsString());
    }

    @Test
    public void forcedChatCostsTwentyPointsAndOpensTheConversation() {
        String other = Backend.userWithProfile("business-force", "强撩戊", "2");
        card(other, "24岁", 6, "天蝎座", 7, "戊的名片");
        review(other, "1");
        String me = host.launchAs("强撩者", "1");
        openOnline("强撩戊");

        // With no points set, the press and the dialog confirm end in the shortage toast, and the
        // page stays open.
        row("强撩戊").findViewById(R.id.btn_force_chat).performClick();
        tip();
        host.settle(800);
        assertEquals("积分不足，强撩需要20积分", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof CurrentOnlinePage);

        // Sets the user's points directly in the server store. Taking the 20-point cost from 25
        // leaves the 5 checked below.
        Backend.start().store().user(me).integral = 25;
        row("强撩戊").findViewById(R.id.btn_force_chat).performClick();
        tip();
        // A successful forced chat opens the conversation, showing the other user's nick.
        host.waitFor(ConversationPage.class, 3000);
        host.settle(500);
        assertTrue(host.texts().contains("强撩戊"));
        assertEquals(5, Backend.start().store().user(me).integral);
    }
}
