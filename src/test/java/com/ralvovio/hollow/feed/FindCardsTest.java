/*
 * Tests the Find tab of the running app under Robolectric: each test launches as a new user,
 * switches MainPage to tab 1 with Feeds.tab, and opens a card found by the title it shows, then
 * checks the page that comes up. The secret card must open OtherSecretPage with its title and a
 * feed that holds another user's post, and its tip dialog must not show again once confirmed. The
 * web card must hand a backend URL to HtmlPage's WebView with JavaScript on, and HtmlPage must
 * load given content as HTML and pass non-web links to other apps.
 */
package com.ralvovio.hollow.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.view.HtmlPage;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.find.OtherSecretPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Find tab's cards open OtherSecretPage (ARouter /other/secret) and HtmlPage. */
public class FindCardsTest extends AppTestBase {

    private final AppHost host = new AppHost();

    /**
     * Reads the card list from the current activity, so MainPage must be showing the Find tab;
     * rowWithText scrolls each row into view and waits up to 5 s for one with a text view whose
     * text equals the title exactly.
     */
    private void openCard(String title) {
        RecyclerView cards = host.current().findViewById(R.id.rv_find_card);
        Feeds.rowWithText(host, cards, title).performClick();
    }

    @Test
    public void secretCardOpensOtherSecretPageWithItsFeed() {
        // Posting before launch means the page's first load already has the secret; Feeds.row
        // below waits for it and fails on timeout if it never comes.
        Feeds.post(Feeds.user("Wen", "女"), "you missed me");
        Feeds.launch(host);
        Feeds.tab(host, 1);

        openCard("错过的秘密");

        OtherSecretPage page = host.waitFor(OtherSecretPage.class, 3000);
        assertEquals("错过的秘密", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        Feeds.row(host, Feeds.list(page.getWindow().getDecorView()), "you missed me");
    }

    @Test
    public void missedSecretsTipShowsUntilConfirmed() {
        Feeds.launch(host);
        Feeds.tab(host, 1);
        openCard("错过的秘密");
        host.waitFor(OtherSecretPage.class, 3000);
        // The tip is taken as the latest dialog, so no other dialog may open between the page and
        // this line; confirming and closing the page returns to MainPage.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.tv_confirm).performClick();
        host.current().finish();
        host.waitFor(MainPage.class, 3000);

        openCard("错过的秘密");
        host.waitFor(OtherSecretPage.class, 3000);
        // The latest dialog still being the first tip proves the second opening built no new one,
        // and that one stays hidden.
        assertEquals(tip, ShadowDialog.getLatestDialog());
        assertFalse(tip.isShowing());
    }

    @Test
    public void webCardOpensItsPageInHtmlPage() {
        Feeds.launch(host);
        Feeds.tab(host, 1);

        openCard("树洞日报");

        HtmlPage page = host.waitFor(HtmlPage.class, 3000);
        WebView web = page.findViewById(R.id.wv_content);
        // The expected URL is the backend's base URL followed by "page/hollow".
        assertEquals(Backend.start().baseUrl() + "page/hollow", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void htmlPageShowsContentAndHandsOtherLinksToOtherApps() {
        Feeds.launch(host);
        // HtmlPage is built straight from its calling intent in "load_content" mode with empty
        // content, not through a card, and then loads data with a base URL as "text/html".
        HtmlPage page = Robolectric.buildActivity(HtmlPage.class,
                HtmlPage.getCallingIntent(host.current(), "load_content", "")).setup().get();
        WebView web = page.findViewById(R.id.wv_content);
        assertEquals("text/html", shadowOf(web).getLastLoadDataWithBaseURL().mimeType);

        // A tel: link returns true and starts an ACTION_VIEW intent with that URI; an http link
        // returns false, so the WebView loads it itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("tel:10086", next.getDataString());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/x"));
    }
}
