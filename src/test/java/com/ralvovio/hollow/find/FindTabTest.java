/*
 * Checks the Find tab against what app/getFindCard returns for the signed-in user: every served
 * card and banner must appear, and tapping each must open the page its type names. openFindTab
 * seeds the server and launches the app on the tab, and served fetches the data object that the
 * screen is compared against. The user's exp decides whether the random-match card opens; the
 * tests set it to 100 and to 99.
 */
package com.ralvovio.hollow.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.view.HtmlPage;
import com.ralvovio.hollow.view.find.CurrentOnlinePage;
import com.ralvovio.hollow.view.find.OtherSecretPage;
import com.ralvovio.hollow.view.rank.RankMainPage;
import com.ralvovio.hollow.view.secret.SecretDetailPage;
import com.ralvovio.hollow.view.socket.RandomPage;
import com.ralvovio.hollow.view.topic.HotTopicPage;
import com.ralvovio.hollow.view.topic.TopicPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Find tab (Find2Fragment): what app/getFindCard serves, and where its cards, banner and buttons lead. */
public class FindTabTest extends AppTestBase {

    private final AppHost host = new AppHost();


    /** Another user posts a secret with a picture in a new topic; this device's user (with that exp) opens the Find tab. */
    private String openFindTab(String topic, int exp) {
        // The ids and nicks are built from the topic, so each test's users differ within the
        // shared Backend.
        String other = Backend.userWithProfile("find-" + topic, "乙" + topic, "2");
        // The topic's name goes under the nick key and its summary under topicId, as in the other
        // topic calls in these tests.
        Backend.call("topic/createTopic", "uid", other, "topicId", topic + "的简介", "topicName", "", "nick", topic);
        // Posts a secret with a picture file in the new topic.
        Backend.call("secret/sendSecrets", "uid", other, "content", "带图的秘密 " + topic, "filePaths", "p.png");
        String me = Backend.userWithProfile(host.deviceId(), "甲" + topic, "1");
        // Set before launching, so the value is in place when the app first loads the user.
        Backend.start().store().user(me).exp = exp;
        host.launchAs("甲" + topic, "1");
        Ui.tab(host, 1);
        return me;
    }

    private JsonObject served(String uid) {
        return Backend.call("app/getFindCard", "uid", uid).getAsJsonObject("data");
    }

    private View cards() {
        return host.current().findViewById(R.id.rv_find_card);
    }

    private <T extends Activity> T opens(Class<T> page) {
        // Waits up to 4000 ms for the page, then settles briefly so its requests can return.
        T shown = host.waitFor(page, 4000);
        host.settle(300);
        return shown;
    }

    private void back() {
        // Returns to the Find tab between taps.
        host.current().finish();
        host.settle(300);
    }

    @Test
    public void findTabShowsTheServedCardsAndBanner() {
        JsonObject served = served(openFindTab("晚霞", 0));

        List<String> texts = host.texts();
        // Every served card's title and summary must appear somewhere on screen; the message
        // prints all visible texts on failure.
        for (JsonElement card : served.getAsJsonArray("card")) {
            assertTrue(texts.toString(), texts.contains(card.getAsJsonObject().get("title").getAsString()));
            assertTrue(texts.toString(), texts.contains(card.getAsJsonObject().get("summary").getAsString()));
        }
        JsonArray banners = served.getAsJsonArray("banner");
        // The banner view's first child is the ViewPager that holds its pages, and their count
        // must match the served banners.
        ViewPager pages = (ViewPager) ((ViewGroup) host.current().findViewById(R.id.banner)).getChildAt(0);
        assertEquals(banners.size(), pages.getAdapter().getCount());
        assertTrue(texts.contains(banners.get(0).getAsJsonObject().get("summary").getAsString()));
    }

    @Test
    public void cardsBannerAndButtonsOpenTheirPages() {
        JsonObject served = served(openFindTab("星空", 100));

        for (JsonElement element : served.getAsJsonArray("card")) {
            JsonObject card = element.getAsJsonObject();
            String title = card.get("title").getAsString();
            // Searches only inside the card list, so the same text elsewhere on screen cannot be
            // hit.
            Ui.tap(cards(), title);
            switch (card.get("routeType").getAsString()) {
                case "secret":
                    OtherSecretPage list = opens(OtherSecretPage.class);
                    // The secret list page keeps the card's route as its secretType and shows the
                    // card's title.
                    assertEquals(card.get("route").getAsString(), list.secretType);
                    assertTrue(host.texts().contains(title));
                    break;
                case "business":
                    opens(CurrentOnlinePage.class);
                    break;
                case "match_chat":
                    opens(RandomPage.class);
                    break;
                case "web":
                    assertEquals(card.get("route").getAsString(), opens(HtmlPage.class).getIntent().getStringExtra("url"));
                    break;
                case "topic":
                    opens(TopicPage.class);
                    // Topic card titles carry # signs, while the topic page shows the name without
                    // them.
                    assertTrue(host.describe(), host.texts().contains(title.replace("#", "")));
                    break;
                default:
                    // An unknown route type fails the test, so each new type that is served needs
                    // a case here.
                    throw new AssertionError("unknown card " + card);
            }
            back();
        }

        JsonArray banners = served.getAsJsonArray("banner");
        ViewPager pages = (ViewPager) ((ViewGroup) host.current().findViewById(R.id.banner)).getChildAt(0);
        for (int i = 0; i < banners.size(); i++) {
            // Switches without animation, so page i is laid out in place at once.
            pages.setCurrentItem(i, false);
            host.settle(100);
            // Clicks only the child whose left edge is at i widths. For example, with a width of
            // 1080, page 2 starts at 2160, which skips the neighbouring pages the pager keeps.
            for (int c = 0; c < pages.getChildCount(); c++) {
                // the pager lays page i out at i widths
                if (pages.getChildAt(c).getLeft() == i * pages.getWidth()) pages.getChildAt(c).performClick();
            }
            String type = banners.get(i).getAsJsonObject().get("type").getAsString();
            // The banner's type picks the page: secret opens SecretDetailPage, topic opens
            // TopicPage, and any other type opens HtmlPage.
            Class<? extends Activity> page = "secret".equals(type) ? SecretDetailPage.class
                    : "topic".equals(type) ? TopicPage.class : HtmlPage.class;
            opens(page);
            back();
        }

        // The three buttons under the cards lead to the rankings, the hot topics and the online
        // list.
        host.current().findViewById(R.id.ll_rank).performClick();
        opens(RankMainPage.class);
        back();
        host.current().findViewById(R.id.ll_topic).performClick();
        opens(HotTopicPage.class);
        back();
        host.current().findViewById(R.id.ll_friend).performClick();
        opens(CurrentOnlinePage.class);
    }

    @Test
    public void randomMatchCardNeedsExp100() {
        // 99 is one below the threshold of 100 that the previous test's exp meets.
        openFindTab("细雨", 99);

        Ui.tap(cards(), "随机匹配");
        host.settle(500);

        assertEquals("经验值大于等于100时才可使用此功能", ShadowToast.getTextOfLatestToast());
        // Only the toast follows, and no RandomPage opens.
        assertFalse(host.current() instanceof RandomPage);
    }
}
