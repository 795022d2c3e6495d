/*
 * Tests SecretDetailPage: a secret posted by another user is opened from the home feed's "complex"
 * list, and the page must show it with its comments, count the view on the server, and handle
 * likes, replies, deletes, reports, pictures and voice. open() launches as this device's user,
 * stores that uid in me, clicks the row and answers the page's comment list; comments are written
 * through CommentPage, which returns to the detail page after sending. Checks compare what is on
 * screen with the backend store, and one test routes the app through Feeds.Gateway to cut a single
 * API path mid-scroll.
 */
package com.ralvovio.hollow.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.secret.CommentPage;
import com.ralvovio.hollow.view.secret.SecretDetailPage;
import com.ralvovio.hollow.widget.photoview.PictureBrowse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.Store;

/** A secret's detail page with its comments, and writing a comment through CommentPage. */
public class SecretDetailTest extends AppTestBase {

    private final AppHost host = new AppHost();
    /**
     * Set only by open(), from the uid Feeds.launch answers, so tests read it only after opening a
     * secret.
     */
    private String me;

    /** Launches, opens the secret with that content from the home feed and answers its comment list. */
    private RecyclerView open(String content) {
        // rl_background is the area clicked for a text secret; voice secrets pass
        // rl_audio_background instead.
        return open(content, R.id.rl_background);
    }

    /**
     * Feeds.row waits up to 5 s for the secret to reach the feed before clicking the given area
     * inside its row; the page must then appear within 3 s.
     */
    private RecyclerView open(String content, int rowArea) {
        me = Feeds.launch(host);
        RecyclerView feed = Feeds.list(Feeds.homeFeed(host, "complex").getView());
        Feeds.row(host, feed, content).findViewById(rowArea).performClick();
        return host.waitFor(SecretDetailPage.class, 3000).findViewById(R.id.rv_comment);
    }

    /**
     * Linear scan of every stored comment, answering the first with equal content or null, so
     * callers that read fields fail with a NullPointerException when the comment never arrived.
     */
    private static Store.Comment stored(String content) {
        for (Store.Comment c : Backend.start().store().comments()) {
            if (c.content.equals(content)) return c;
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    @Test
    public void openingSecretShowsItAndItsComments() {
        String other = Feeds.user("Ren", "女");
        String scId = Feeds.post(other, "rain on the roof");
        Feeds.comment(Feeds.user("Tao", "男"), scId, "I hear it too");

        RecyclerView comments = open("rain on the roof");

        assertEquals("rain on the roof", text(host.current(), R.id.tv_content));
        Feeds.row(host, comments, "I hear it too");
        // the opening from the feed counts a view on the server, the viewer's
        Store.Secret secret = Backend.start().store().secrets().stream().filter(sc -> sc.scId.equals(scId)).findFirst().get();
        assertEquals(1, secret.lookNum);
        // lookers is keyed by uid, so this proves the counted view is this device's user's.
        assertTrue(secret.lookers.containsKey(me));
    }

    /** A load-more of comments lost to the network asks for the same page again on the next one. */
    @Test
    public void failedLoadMoreOfCommentsLoadsTheSamePageNextTime() throws Exception {
        String scId = Feeds.post(Feeds.user("Pia", "女"), "many replies");
        String writer = Feeds.user("Lu", "男");
        // 25 comments and a first load of 20 leave exactly one more page of 5 to fetch.
        for (int i = 1; i <= 25; i++) Feeds.comment(writer, scId, "reply " + i);
        // The Gateway is made before open so the app takes hollow.api.base from it;
        // try-with-resources puts the old base back and stops the server even when an assertion
        // fails.
        try (Feeds.Gateway gateway = new Feeds.Gateway()) {
            RecyclerView comments = open("many replies");
            host.until(() -> Feeds.items(comments).size() == 20, 5000);
            View refresh = host.current().findViewById(R.id.refresh);
            View scroll = comments;
            while (!(scroll instanceof NestedScrollView)) scroll = (View) scroll.getParent();
            scroll.scrollBy(0, 100000);

            // Every request whose path starts with this one gets a 503 with no body, as with a
            // lost network.
            gateway.down = "comment/getListComment";
            Feeds.drag(host, refresh, -400);
            host.settle(1000);
            gateway.down = "-";
            Feeds.drag(host, refresh, -400);
            // With 20 per page the retry must fetch page 2 again; had the failed request moved the
            // page on, the next would ask for page 3, get nothing, and the count would stay at 20.
            host.until(() -> Feeds.items(comments).size() == 25, 3000);
        }
    }

    @Test
    public void commentWrittenInCommentPageReachesServerAndList() {
        String scId = Feeds.post(Feeds.user("Ren", "女"), "tell me something");
        RecyclerView comments = open("tell me something");

        // Clicking the detail page's comment field opens CommentPage instead of taking input
        // there.
        host.current().findViewById(R.id.et_comment).performClick();
        CommentPage page = host.waitFor(CommentPage.class, 3000);
        ((EditText) page.findViewById(R.id.et_comment)).setText("here is something");
        page.findViewById(R.id.btn_send).performClick();

        host.waitFor(SecretDetailPage.class, 3000);
        host.until(() -> Feeds.indexOf(comments, "here is something") >= 0, 3000);
        Store.Comment sent = stored("here is something");
        // The stored comment must belong to the opened secret and be written by this device's user
        // (sid equals me).
        assertEquals(scId, sent.secretId);
        assertEquals(me, sent.sid);
        assertTrue(text(host.current(), R.id.tv_comment_num).contains("1"));
    }

    @Test
    public void replyFromCommentRowAnswersThatFloor() {
        String scId = Feeds.post(Feeds.user("Ren", "女"), "reply to me");
        String tao = Feeds.user("Tao", "男");
        Feeds.comment(tao, scId, "first floor");
        RecyclerView comments = open("reply to me");

        Feeds.row(host, comments, "first floor").findViewById(R.id.tv_replay).performClick();
        CommentPage page = host.waitFor(CommentPage.class, 3000);
        // The title comes from the reply_to string with floor "1" and Tao's nickname, so
        // CommentPage knows which floor it answers.
        assertEquals(page.getString(R.string.reply_to, "1", Feeds.nickOf(tao)), text(page, R.id.toolbar_title));
        ((EditText) page.findViewById(R.id.et_comment)).setText("second floor");
        page.findViewById(R.id.btn_send).performClick();

        host.waitFor(SecretDetailPage.class, 3000);
        host.until(() -> Feeds.indexOf(comments, "second floor") >= 0, 3000);
        // The reply is stored against floor 1 and names Tao as the one replied to.
        assertEquals(1, stored("second floor").replayFloor);
        assertEquals(tao, stored("second floor").replyUid);
    }

    @Test
    public void emptyCommentIsNotSent() {
        Feeds.post(Feeds.user("Ren", "女"), "say nothing");
        open("say nothing");
        host.current().findViewById(R.id.et_comment).performClick();
        CommentPage page = host.waitFor(CommentPage.class, 3000);

        // Sending with nothing typed must only show the comment_empty toast and keep CommentPage
        // open.
        page.findViewById(R.id.btn_send).performClick();
        host.settle(300);

        assertEquals(page.getString(R.string.comment_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof CommentPage);
    }

    @Test
    public void ownCommentDeletesAndOthersCommentReports() {
        String scId = Feeds.post(Feeds.user("Ren", "女"), "delete and report");
        // Written as this device's user before launch, so this row is the viewer's own; Tao's row
        // is someone else's.
        Feeds.comment(Backend.userWithProfile(host.deviceId(), Feeds.nick("Me"), "男"), scId, "my slip");
        Feeds.comment(Feeds.user("Tao", "男"), scId, "rude reply");
        RecyclerView comments = open("delete and report");

        // On one's own comment the report view shows an AlertDialog whose negative button deletes;
        // the row then shows the deleted-comment text in place of the content.
        Feeds.row(host, comments, "my slip").findViewById(R.id.tv_report).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.until(() -> stored("my slip").deleteStatus, 3000);
        assertTrue(Feeds.indexOf(comments, "该评论已被删除") >= 0);

        Feeds.row(host, comments, "rude reply").findViewById(R.id.tv_report).performClick();
        // On another user's comment a popup menu opens, and its molest item files the report.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_report_molest, 0);
        // The admin is made after the report because reading reports needs an admin uid; polling
        // waits until the JSON holds the report with type "2", its reason and the comment's text.
        String admin = Feeds.user("Admin", "男");
        Backend.start().store().makeAdmin(admin);
        host.until(() -> Backend.call("report/getReportInfo", "uid", admin, "page", "1", "size", "100").toString()
                .contains("\"reportType\":\"2\",\"reason\":\"侮辱骚扰\",\"content\":\"rude reply\""), 3000);
    }

    @Test
    public void likeInDetailReachesServerAndFeedRow() {
        String scId = Feeds.post(Feeds.user("Ren", "女"), "like in detail");
        open("like in detail");

        // The like must reach both the page's counter and the stored secret, whose likeNum is
        // asserted as 1.
        host.current().findViewById(R.id.btn_shine).performClick();
        host.until(() -> "1".equals(text(host.current(), R.id.tv_detail_like_num)), 3000);
        for (Store.Secret sc : Backend.start().store().secrets()) {
            if (sc.scId.equals(scId)) assertEquals(1, sc.likeNum);
        }

        // Going back must show the same count on the feed row, so the detail page's like reaches
        // the home list too.
        host.current().onBackPressed();
        host.waitFor(MainPage.class, 3000);
        RecyclerView feed = Feeds.list(Feeds.homeFeed(host, "complex").getView());
        assertEquals("1", text(Feeds.row(host, feed, "like in detail"), R.id.tv_like_num));
    }

    @Test
    public void secretWithoutCommentsShowsEmptyState() {
        Feeds.post(Feeds.user("Ren", "女"), "no one answered");
        open("no one answered");
        MultiStateView state = host.current().findViewById(R.id.multiStateView);
        host.until(() -> state.getView(MultiStateView.VIEW_STATE_EMPTY).getVisibility() == View.VISIBLE, 3000);
    }

    @Test
    public void pictureOpensPhotoViewerAtIt() {
        // filePaths is comma-separated; the row at position 1 is the second picture, so
        // PictureBrowse must get p2.jpg in its extras.
        Feeds.post(Feeds.user("Ren", "女"), "two photos", "filePaths", "p1.jpg,p2.jpg");
        open("two photos");
        RecyclerView pics = host.current().findViewById(R.id.rv_pic);

        Feeds.row(host, pics, 1).performClick();

        PictureBrowse browse = host.waitFor(PictureBrowse.class, 3000);
        assertTrue(browse.getIntent().getExtras().toString().contains("p2.jpg"));
    }

    @Test
    public void voiceCommentPlaysThroughMediaManager() {
        String scId = Feeds.post(Feeds.user("Ren", "女"), "say it aloud");
        // The voice comment has empty content, so indexOf(comments, "") finds it; the list holds
        // no other comment.
        Feeds.comment(Feeds.user("Tao", "男"), scId, "", "fileType", "audio", "files", "c-9.mp3", "duration", "2");
        // ShadowMediaPlayer needs media info for this data source, here 2000 ms long with a 100 ms
        // prepare delay, or playback fails.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("http://media.example/c-9.mp3")),
                new ShadowMediaPlayer.MediaInfo(2000, 100));
        RecyclerView comments = open("say it aloud");

        host.until(() -> Feeds.indexOf(comments, "") >= 0, 3000);
        // The row is looked up again after settling, since clicking rl_audio may rebind it; the
        // play icon must then be the playing resource.
        Feeds.row(host, comments, Feeds.indexOf(comments, "")).findViewById(R.id.rl_audio).performClick();
        host.settle(300);

        ImageView play = Feeds.row(host, comments, Feeds.indexOf(comments, "")).findViewById(R.id.iv_play);
        assertEquals(R.mipmap.ic_voice_play_secret, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void voiceSecretPlaysInDetail() {
        // A voice secret has empty content and audioSecond 4, shown as 4'' in tv_play_time; its
        // row is opened through rl_audio_background.
        Feeds.post(Feeds.user("Ren", "女"), "", "type", "audio_secret", "filePaths", "v-3.mp3", "audioSecond", "4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/v-3.mp3"), new ShadowMediaPlayer.MediaInfo(4000, 100));
        open("", R.id.rl_audio_background);
        assertEquals("4''", text(host.current(), R.id.tv_play_time));

        // Clicking rl_audio starts playback, which after 300 ms must switch iv_play to the playing
        // image.
        host.current().findViewById(R.id.rl_audio).performClick();
        host.settle(300);

        ImageView play = host.current().findViewById(R.id.iv_play);
        assertEquals(R.mipmap.ic_voice_play_secret, shadowOf(play.getDrawable()).getCreatedFromResId());
    }
}
