/*
 * Tests the two lists under MainPage's Messages tab, received comments and received likes, against
 * the backend replacement. Each test seeds server data first, usually posting as this device's
 * user and reacting as another user, then messages() launches, opens tab 2 and clicks one entry,
 * answering the list of the page it opens. Rows are found by their visible text, and opening one
 * must lead to SecretDetailPage; the checks read both the screen and the backend store, polling
 * with host.until because answers come in asynchronously.
 */
package com.ralvovio.hollow.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.view.fragment.MessageFragment;
import com.ralvovio.hollow.view.secret.CommentPage;
import com.ralvovio.hollow.view.secret.MsgLikePage;
import com.ralvovio.hollow.view.secret.ReceiveCommentPage;
import com.ralvovio.hollow.view.secret.SecretDetailPage;
import com.kennyc.view.MultiStateView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Received comments and likes received (from the Messages tab). */
public class MessageListsTest extends AppTestBase {

    private final AppHost host = new AppHost();

    /** This device's user (with a profile) before the app starts. */
    private String me() {
        // Registers the user under the host's device id with a profile before the app starts, so
        // the test can post as that uid ahead of launch; the nickname gets a counter and a time
        // part to keep it unique.
        return Backend.userWithProfile(host.deviceId(), Feeds.nick("Me"), "男");
    }

    /**
     * Searches only the activity's top-level fragments, not child fragments, and fails with a
     * description of the screen if none is of that type.
     */
    private Fragment mainTab(Class<? extends Fragment> type) {
        for (Fragment tab : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) return tab;
        }
        throw new AssertionError(type + " not in " + host.describe());
    }

    /** Opens an entry of the Messages tab. */
    private RecyclerView messages(int entry) {
        // Steps must run in this order: launch, switch to tab 2, then click the entry inside
        // MessageFragment's view; after 300 ms the list is read from whichever activity is then
        // current, and Feeds.list fails if it has no recycler_view.
        Feeds.launch(host);
        Feeds.tab(host, 2);
        mainTab(MessageFragment.class).getView().findViewById(entry).performClick();
        host.settle(300);
        return Feeds.list(host.current().getWindow().getDecorView());
    }

    @Test
    public void receivedCommentsListWhatOthersWroteAndOpenTheSecret() {
        String scId = Feeds.post(me(), "my lonely night");
        // Another user comments on this device user's secret, so the comment shows up in the
        // received comments list.
        Feeds.comment(Feeds.user("Yu", "女"), scId, "you are not alone");

        RecyclerView list = messages(R.id.ll_comment);
        assertTrue(host.current() instanceof ReceiveCommentPage);
        Feeds.rowWithText(host, list, "you are not alone").performClick();

        host.waitFor(SecretDetailPage.class, 3000);
        // Both texts must be on screen, proving the detail page shows the secret and the comment
        // that led to it.
        host.until(() -> host.texts().contains("my lonely night") && host.texts().contains("you are not alone"), 3000);
    }

    @Test
    public void replyFromReceivedCommentReachesServer() {
        String scId = Feeds.post(me(), "ask me");
        String yu = Feeds.user("Yu", "女");
        Feeds.comment(yu, scId, "why so quiet");

        RecyclerView list = messages(R.id.ll_comment);
        // The row's tv_replay view opens CommentPage as a reply to that comment; sending returns
        // to ReceiveCommentPage.
        Feeds.rowWithText(host, list, "why so quiet").findViewById(R.id.tv_replay).performClick();
        CommentPage page = host.waitFor(CommentPage.class, 3000);
        ((EditText) page.findViewById(R.id.et_comment)).setText("just tired");
        page.findViewById(R.id.btn_send).performClick();

        host.waitFor(ReceiveCommentPage.class, 3000);
        boolean[] answered = new boolean[1];
        // Scans every stored comment on each poll, and the OR keeps a match once found; it passes
        // only when a comment "just tired" names Yu as the one replied to.
        host.until(() -> {
            for (Store.Comment c : Backend.start().store().comments()) answered[0] |= c.content.equals("just tired") && yu.equals(c.replyUid);
            return answered[0];
        }, 3000);
    }

    @Test
    public void likesReceivedListOpensTheSecret() {
        String scId = Feeds.post(me(), "like this");
        String fan = Feeds.user("Fan", "女");
        // The like goes straight to the backend, so the app first sees it when the likes list
        // loads.
        Backend.call("secret/likeSecret", "uid", fan, "postId", scId);

        RecyclerView list = messages(R.id.ll_like);
        assertTrue(host.current() instanceof MsgLikePage);
        // The row is found by the liker's nickname, read back from the store because Feeds.user
        // made it unique.
        Feeds.rowWithText(host, list, Feeds.nickOf(fan)).performClick();

        host.waitFor(SecretDetailPage.class, 3000);
        host.until(() -> host.texts().contains("like this"), 3000);
        // opened from a message it asks for the secret, then its comments: one opening, one view
        Store.Secret secret = Backend.start().store().secrets().stream().filter(sc -> sc.scId.equals(scId)).findFirst().get();
        host.until(() -> secret.lookNum > 0, 3000);
        // The extra 300 ms gives a second view count time to arrive, so the check of exactly 1
        // catches a page that counts twice.
        host.settle(300);
        assertEquals(1, secret.lookNum);
    }

    @Test
    public void secretDeletedMeanwhileShowsItIsGone() {
        String mine = me();
        String scId = Feeds.post(mine, "soon gone");
        Backend.call("secret/likeSecret", "uid", Feeds.user("Fan", "女"), "postId", scId);
        RecyclerView list = messages(R.id.ll_like);
        // The row is taken while the secret still exists; deleting it on the backend afterwards
        // makes the click open a secret that is gone.
        View row = Feeds.row(host, list, 0);

        Backend.call("secret/delMySecret", "uid", mine, "postId", scId);
        row.performClick();

        host.waitFor(SecretDetailPage.class, 3000);
        // The detail page must report the deletion with that toast text rather than showing the
        // secret.
        host.until(() -> ShadowToast.showedToast("该秘密已被删除"), 3000);
    }

    @Test
    public void noLikesShowsEmptyState() {
        // No me() call and no likes: Feeds.launch makes a fresh user, so the list loads empty.
        RecyclerView list = messages(R.id.ll_like);
        MultiStateView state = host.current().findViewById(R.id.multiStateView);
        // Waits for MultiStateView's empty view to become visible, then checks the adapter holds
        // no items.
        host.until(() -> state.getView(MultiStateView.VIEW_STATE_EMPTY).getVisibility() == View.VISIBLE, 3000);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
