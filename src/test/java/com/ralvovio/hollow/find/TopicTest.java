/*
 * Exercises topics end to end: creating one from the publish screen's topic search, editing a
 * topic's cover and summary as its creator, acting on secrets inside a topic, paging a topic's
 * secrets after a failed load, and listing the secrets that mention the user. Data is seeded
 * through Backend.call and checked afterwards in Backend's Store or through topic endpoints.
 * openTopic reaches a topic through the Find tab, so MainPage must be current before each call,
 * which backTo ensures. The create and edit forms live in a dialog fragment that sheet looks up
 * anew each time.
 */
package com.ralvovio.hollow.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.feed.Feeds;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.publish.PublishPage;
import com.ralvovio.hollow.view.secret.SecretDetailPage;
import com.ralvovio.hollow.view.topic.HotTopicPage;
import com.ralvovio.hollow.view.topic.NoticeToMePage;
import com.ralvovio.hollow.view.topic.QueryTopicPage;
import com.ralvovio.hollow.view.topic.TopicPage;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Topics (TopicPage, HotTopicPage, CreateTopicFragment from QueryTopicPage) and the "@me" notices. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked cover is shown through ImageDecoder
public class TopicTest extends AppTestBase {

    private final AppHost host = new AppHost();


    private View sheet() {
        // Finds the sheet in the current activity's support fragment manager by the tag shown and
        // returns its dialog window's decor view, so findViewById reaches the sheet's fields.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentByTag("");
        return sheet.getDialog().getWindow().getDecorView();
    }

    private void backTo(Class<?> page) {
        // Finishes pages from the top until one of the given class is current.
        while (!page.isInstance(host.current())) {
            host.current().finish();
            host.settle(300);
        }
    }

    /** Find tab → 热门话题 → the topic's row. */
    private TopicPage openTopic(String name) {
        Ui.tab(host, 1);
        host.current().findViewById(R.id.ll_topic).performClick();
        host.waitFor(HotTopicPage.class, 3000);
        host.settle(800);
        // The hot-topic list shows names wrapped in # signs.
        Ui.tap(Ui.root(host), "#" + name + "#");
        TopicPage page = host.waitFor(TopicPage.class, 3000);
        host.settle(800);
        return page;
    }

    private String topicId(String name) {
        // Takes the first search hit's id, so the topic names used in these tests are kept
        // distinct.
        return Backend.call("topic/findTopic", "keyword", name).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The row of the list that shows the text. */
    private static View row(View list, String text) {
        // Climbs from the view that shows the text to the RecyclerView's direct child that holds
        // it; a missing text leaves view null, and the loop throws.
        View view = Ui.findText(list, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    @Test
    public void topicCreatedFromQueryShowsOnTopicAndHotTopicPages() throws Exception {
        // Writes the cover picture into the gallery folder before the app is launched.
        Ui.galleryWith("cover.png");
        String me = host.launchAs("话题作者", "1");
        // The publish button opens PublishPage, whose topic icon opens the topic search.
        host.current().findViewById(R.id.fb_publish).performClick();
        host.waitFor(PublishPage.class, 3000).findViewById(R.id.ic_topic).performClick();
        host.waitFor(QueryTopicPage.class, 3000);
        ((EditText) host.current().findViewById(R.id.et_topic)).setText("猫咪日常");
        host.current().findViewById(R.id.btn_search).performClick();
        host.settle(800);

        // Searching for a name that does not exist offers a create row, which opens the create
        // sheet.
        Ui.tap(host.current().findViewById(R.id.rv_topic), "创建话题");
        host.settle(500);
        sheet().findViewById(R.id.iv_cover).performClick();
        host.settle(500);
        Ui.pick(host, "cover.png");
        ((EditText) sheet().findViewById(R.id.et_topic_name)).setText("猫咪日常");
        ((EditText) sheet().findViewById(R.id.et_topic_summary)).setText("关于猫的一切");
        // Creating returns to PublishPage with the new topic attached as a tag wrapped in # signs.
        sheet().findViewById(R.id.btn_create).performClick();
        host.settle(2000);

        assertTrue(host.describe(), host.current() instanceof PublishPage && host.texts().contains("#猫咪日常#"));
        // The server records the creator's uid and a cover name that starts with that uid and an
        // underscore.
        JsonObject topic = Backend.call("topic/getTopicInfo", "topicId", topicId("猫咪日常")).getAsJsonObject("data");
        assertEquals(me, topic.get("createUserId").getAsString());
        assertTrue(topic.get("cover_pic").getAsString().startsWith(me + "_"));
        // Returns to MainPage so openTopic can switch tabs.
        backTo(MainPage.class);

        TopicPage page = openTopic("猫咪日常");
        assertTrue(host.texts().contains("猫咪日常"));
        assertTrue(host.texts().contains("关于猫的一切"));
        // collapsed header: the toolbar takes the topic's name
        ((AppBarLayout) page.findViewById(R.id.appbar)).setExpanded(false, false);
        host.settle(300);
        // With the app bar collapsed, the toolbar title shows the name wrapped in # signs.
        assertEquals("#猫咪日常#", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void onlyTheCreatorEditsATopicWithoutCover() throws Exception {
        Ui.galleryWith("new-cover.png");
        // Both users and both topics are created on the server before launch, and me is tied to
        // this device's id.
        String me = Backend.userWithProfile(host.deviceId(), "编辑者", "1");
        String other = Backend.userWithProfile("topic-other", "别人", "2");
        Backend.call("topic/createTopic", "uid", me, "topicId", "", "topicName", "", "nick", "我的无图话题");
        Backend.call("topic/createTopic", "uid", other, "topicId", "", "topicName", "", "nick", "别人的无图话题");
        host.launchAs("编辑者", "1");

        openTopic("别人的无图话题");
        // Another user's topic hides the edit button and shows the placeholder summary text.
        assertEquals(View.GONE, host.current().findViewById(R.id.tv_edit_topic).getVisibility());
        assertTrue(host.texts().contains("暂无话题简介，等待有缘人来编辑吧"));
        backTo(MainPage.class);

        openTopic("我的无图话题").findViewById(R.id.tv_edit_topic).performClick();
        host.settle(500);
        // The edit sheet carries its own title and keeps the name field disabled.
        assertEquals("编辑话题", ((TextView) sheet().findViewById(R.id.tv_title)).getText().toString());
        assertFalse(sheet().findViewById(R.id.et_topic_name).isEnabled());
        sheet().findViewById(R.id.iv_cover).performClick();
        host.settle(500);
        Ui.pick(host, "new-cover.png");
        ((EditText) sheet().findViewById(R.id.et_topic_summary)).setText("现在有简介了");
        // Submits through the button found by its text.
        Ui.tap(sheet(), "提交修改");
        host.settle(2000);

        assertTrue(host.describe(), host.texts().contains("现在有简介了"));
        JsonObject topic = Backend.call("topic/getTopicInfo", "topicId", topicId("我的无图话题")).getAsJsonObject("data");
        // The name stays as it was created, and the new cover is named with my uid.
        assertEquals("我的无图话题", topic.get("name").getAsString());
        assertTrue(topic.get("cover_pic").getAsString().startsWith(me + "_"));
    }

    @Test
    public void topicPageLikesReportsDeletesAndPublishesInTheTopic() {
        String me = Backend.userWithProfile(host.deviceId(), "看话题", "1");
        String other = Backend.userWithProfile("topic-poster", "发帖人", "2");
        String id = Backend.call("topic/createTopic", "uid", other, "topicId", "简介", "topicName", "c.png", "nick", "周末")
                .getAsJsonObject("data").get("id").getAsString();
        // A JSON array holding one object with the topic's id, name and type topic; passing it
        // with each secret places that secret in the topic.
        String tag = "[{\"id\":\"" + id + "\",\"name\":\"周末\",\"type\":\"topic\"}]";
        String theirs = Backend.call("secret/sendSecrets", "uid", other, "content", "别人的周末", "topic", tag)
                .getAsJsonObject("data").get("scId").getAsString();
        String mine = Backend.call("secret/sendSecrets", "uid", me, "content", "我的周末", "topic", tag)
                .getAsJsonObject("data").get("scId").getAsString();
        host.launchAs("看话题", "1");
        View list = openTopic("周末").findViewById(R.id.recycler_view);

        // Liking another user's secret raises its like count in the store to 1.
        row(list, "别人的周末").findViewById(R.id.btn_shine).performClick();
        host.settle(800);
        assertEquals(1, secret(theirs).likeNum);

        row(list, "别人的周末").findViewById(R.id.iv_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Robolectric's popup-menu shadow exposes the item listener, which is called directly with
        // the report item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_report_other));
        host.settle(800);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        row(list, "我的周末").findViewById(R.id.iv_more).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        // The delete item asks for confirmation, and pressing the dialog's negative button goes on
        // to delete: the row leaves the list and the store marks the secret.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_del_secret));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle(800);
        assertNull(Ui.findText(list, "我的周末"));
        // Either store flag counts as deleted.
        assertTrue(secret(mine).delete || secret(mine).removed);

        // Publishing from the topic page opens PublishPage with the topic already tagged.
        host.current().findViewById(R.id.fb_publish).performClick();
        host.waitFor(PublishPage.class, 3000);
        host.settle(300);
        assertTrue(host.texts().contains("#周末#"));
    }

    /** A load-more of a topic's secrets lost to the network asks for the same page again on the next one. */
    @Test
    public void failedLoadMoreLoadsTheSamePageNextTime() throws Exception {
        String poster = Backend.userWithProfile("topic-pager", "翻页人", "2");
        String id = Backend.call("topic/createTopic", "uid", poster, "topicId", "简介", "topicName", "c.png", "nick", "翻页")
                .getAsJsonObject("data").get("id").getAsString();
        String tag = "[{\"id\":\"" + id + "\",\"name\":\"翻页\",\"type\":\"topic\"}]";
        // 25 secrets are more than one page: the first load shows 20, and the next page holds the
        // remaining 5.
        for (int i = 1; i <= 25; i++) Backend.call("secret/sendSecrets", "uid", poster, "content", "翻页第" + i, "topic", tag);
        // The gateway is closed by try-with-resources when the test ends, failed or not.
        try (Feeds.Gateway gateway = new Feeds.Gateway()) {
            host.launchAs("看翻页", "1");
            RecyclerView list = openTopic("翻页").findViewById(R.id.recycler_view);
            host.until(() -> list.getAdapter().getItemCount() == 20, 5000);

            // Reaching 25 items, 20 plus 5, means the request made after the failure still
            // received the second page.
            gateway.loadMoreAfterAFailedOne(host, list, "secret/getSecret2Topic");
            host.until(() -> list.getAdapter().getItemCount() == 25, 3000);
        }
    }

    private static Store.Secret secret(String scId) {
        // Scans the store's secrets one by one; a missing id fails with an AssertionError that
        // names it.
        for (Store.Secret s : Backend.start().store().secrets()) {
            if (s.scId.equals(scId)) return s;
        }
        throw new AssertionError("no secret " + scId);
    }

    @Test
    public void noticesListTheSecretsThatMentionMe() {
        String me = host.launchAs("被提到的人", "2");
        Ui.tab(host, 2);
        host.current().findViewById(R.id.ll_notice).performClick();
        host.waitFor(NoticeToMePage.class, 3000);
        host.settle(800);
        // Before any mention exists, the notice list shows the empty-state text.
        assertTrue(host.texts().contains("暂无数据"));
        // The page is closed so it loads again on the next open, after the mention exists.
        host.current().finish();
        host.settle(300);

        String other = Backend.userWithProfile("notice-from", "提到别人的人", "1");
        // The people field is a JSON array of mentioned users, each with an id, a name and type
        // user; here it holds only me.
        String scId = Backend.call("secret/sendSecrets", "uid", other, "content", "@被提到的人 你好",
                "people", "[{\"id\":\"" + me + "\",\"name\":\"被提到的人\",\"type\":\"user\"}]")
                .getAsJsonObject("data").get("scId").getAsString();
        host.current().findViewById(R.id.ll_notice).performClick();
        host.waitFor(NoticeToMePage.class, 3000);
        host.settle(800);
        assertTrue(host.texts().contains("提到别人的人"));

        // Tapping the secret's text in the notice list opens its detail page.
        Ui.tap(Ui.root(host), "@被提到的人 你好");
        host.waitFor(SecretDetailPage.class, 3000);
        host.settle(800);
        assertTrue(host.describe(), host.texts().contains("@被提到的人 你好"));
    }
}
