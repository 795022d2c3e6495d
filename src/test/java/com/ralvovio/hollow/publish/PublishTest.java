/*
 * Tests the publish page opened from the home tab's button: a text secret with a picture, a friend
 * and a topic, and a voice secret recorded by holding a button. They also cover the rules that
 * refuse or change a post. Each test launches a user and fills the page through the pickers it
 * opens: the topic search, the follow list, the picture selector and the voice page. It then
 * publishes with complete() and reads the result back with lastSecretOf. The device setup pauses
 * the frame clock and puts one picture where the picker looks. Checks reach the saved secret, the
 * uploaded files fetched over HTTP, and the feed row that shows the secret.
 */
package com.ralvovio.hollow.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.utils.FilePathUtil;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.StringUtils;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.follow.FollowPage;
import com.ralvovio.hollow.view.publish.PublishPage;
import com.ralvovio.hollow.view.publish.PublishVoicePage;
import com.ralvovio.hollow.view.topic.CreateTopicFragment;
import com.ralvovio.hollow.view.topic.QueryTopicPage;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;

import backend.Store;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Publishing from the home tab's button — text with a picture, an @friend and a
 * #topic, and a recorded voice — and the pickers PublishPage opens for them.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into pooled bitmaps (inBitmap), which only the native BitmapFactory takes
public class PublishTest extends AppTestBase {

    /**
     * Created once for the whole class, and searched for by part of its name in the topic test.
     */
    private static final String TOPIC = "深夜食堂";
    private static String bob;

    private AppHost host;
    private File picture;

    @BeforeClass
    public static void otherUserAndTopic() {
        bob = Backend.userWithProfile("publish-bob", "Bob", "男");
        // The topic is created by the other user, so it already exists when any test searches for
        // it.
        Backend.call("topic/createTopic", "uid", bob, "nick", TOPIC);
    }

    /**
     * Runs before each test, so every test gets a fresh host and a picture file in the camera
     * folder.
     */
    @Before
    public void device() throws IOException {
        // A device's clock runs on its own: frames wait for it instead of running an animation to its end at once.
        ShadowChoreographer.setPaused(true);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        picture = new File(dir, "night.png");
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0xff3366);
        ImageIO.write(image, "png", picture);
        // The picker lists this folder, so the file written just before it is the one it offers.
        System.setProperty("hollow.picker.dir", dir.getPath());
        host = new AppHost();
    }

    @Test
    public void textSecretWithPictureFriendAndTopicReachesFeedAndServer() throws IOException {
        String uid = host.launchAs("Alice", "女");
        // Following the other user makes them appear among the contacts that FollowPage lists.
        Backend.call("user/follow", "uid", uid, "followedId", bob);
        PublishPage page = openPublish();
        ((EditText) page.findViewById(R.id.et_content)).append("今晚吃什么 ");

        page.findViewById(R.id.ic_topic).performClick();
        RecyclerView hot = host.waitFor(QueryTopicPage.class, 3000).findViewById(R.id.hot_topic);
        clickRow(hot, "#" + TOPIC + "#");
        page.findViewById(R.id.ic_find).performClick();
        FollowPage follow = host.waitFor(FollowPage.class, 3000);
        assertTrue(host.texts().contains("联系人"));
        clickRow(follow.findViewById(R.id.recycler_view), "Bob");
        pickPicture(page);
        // Each picker appends its result at the end of the text: the typed words, then the topic
        // in hashes, then the name after "@".
        assertEquals("今晚吃什么 #" + TOPIC + "#@Bob", text(page, R.id.et_content));

        complete(page);
        host.waitFor(MainPage.class, 8000);

        Store.Secret sc = lastSecretOf(uid);
        assertEquals("今晚吃什么 #" + TOPIC + "#@Bob", sc.content);
        // A text secret is stored with type super_secret. The topic and the mention are kept as
        // JSON text holding the topic's name and the user's id.
        assertEquals("super_secret", sc.type);
        assertTrue(sc.topicInfo, sc.topicInfo.contains("\"name\":\"" + TOPIC + "\""));
        assertTrue(sc.findPeople, sc.findPeople.contains("\"id\":\"" + bob + "\""));
        // The uploaded picture must come back byte for byte as the file written in device().
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(sc.pic));
        host.until(() -> feedRow(sc.scId) != null, 5000);
        // the row shows the picture, fetched from the CDN host the app names through Fresco's native memory
        RecyclerView pics = feedRow(sc.scId).findViewById(R.id.rv_pic);
        host.until(() -> pics.getChildCount() == 1, 5000);
        SimpleDraweeView shown = pics.getChildAt(0).findViewById(R.id.sv);
        // Waits for a decoded bitmap in the image layer, since hasImage() alone turns true
        // earlier, as imageLayer's comment says.
        host.until(() -> shown.getHierarchy().hasImage() && imageLayer(shown) instanceof RoundedBitmapDrawable, 5000);
    }

    @Test
    public void heldRecordingBecomesVoiceSecretOfItsLength() throws IOException {
        String uid = host.launchAs("Carol", "女");
        PublishPage page = openPublish();
        page.findViewById(R.id.ic_voice).performClick();
        PublishVoicePage voice = host.waitFor(PublishVoicePage.class, 3000);
        View record = voice.findViewById(R.id.ib_record);
        // Pressing and holding for 5300 ms on the paused clock records that long. The length is
        // shown as 5'' and stored as "5".
        touch(record, MotionEvent.ACTION_DOWN);
        host.settle(5300);
        touch(record, MotionEvent.ACTION_UP);
        host.settle(100);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.ib_play).getVisibility());
        // After recording, the play button replaces the record button.
        assertEquals(View.GONE, record.getVisibility());

        complete(voice);
        host.waitFor(PublishPage.class, 3000);
        assertEquals("5''", text(page, R.id.tv_play_time));
        complete(page);
        host.waitFor(MainPage.class, 8000);

        Store.Secret sc = lastSecretOf(uid);
        assertEquals("audio_secret", sc.type);
        assertEquals("5", sc.audioSecond);
        byte[] mp3 = fetch(sc.pic);
        assertTrue(sc.pic, sc.pic.endsWith(".mp3"));
        // The first byte of an MP3 frame header is 0xFF.
        assertEquals(0xFF, mp3[0] & 0xFF);
        // 96-byte frames of 1152 samples at 48 kHz: the file lasts as long as the button was held
        double seconds = mp3.length / 96 * 1152 / 48000.0;
        assertTrue(String.valueOf(seconds), seconds > 5.2 && seconds <= 5.3);
        host.until(() -> feedRow(sc.scId) != null, 5000);
    }

    @Test
    public void topicSearchOffersCreatingAndReturnsOnlyExistingTopics() {
        host.launchAs("Dave", "男");
        PublishPage page = openPublish();
        page.findViewById(R.id.ic_topic).performClick();
        QueryTopicPage query = host.waitFor(QueryTopicPage.class, 3000);
        RecyclerView results = query.findViewById(R.id.rv_topic);

        search(query, "深夜");
        // At least two rows appear: the existing topic, and an entry offering to create a topic
        // with the typed text. The assertion's message identifies the latter.
        host.until(() -> results.getAdapter().getItemCount() >= 2, 5000);
        // The first row containing the typed text is the create entry, and clicking it must leave
        // the search page open without returning a topic.
        clickRow(results, "深夜");
        assertTrue("the create entry returns nothing", host.current() == query);

        search(query, "无人提过的话题");
        // An unknown name yields only the create entry.
        host.until(() -> results.getAdapter().getItemCount() == 1, 5000);
        host.settle(200);
        results.getChildAt(0).findViewById(R.id.tv_create_topic).performClick();
        host.settle(300);
        assertTrue(query.getSupportFragmentManager().findFragmentByTag("") instanceof CreateTopicFragment);
    }

    @Test
    public void publishRules() {
        String uid = host.launchAs("Erin", "女");
        PublishPage page = openPublish();

        complete(page);
        host.settle(300);
        // Publishing with no text, picture or voice is refused with this toast.
        assertEquals("写点什么，或者添加图片、语音", ShadowToast.getTextOfLatestToast());

        // location: the AMap service can't locate here, so the switch turns itself off
        Switch location = page.findViewById(R.id.cb_location);
        location.setChecked(true);
        // Location cannot be found in the test, so the switch is expected to turn itself off with
        // a failure toast.
        host.until(() -> !location.isChecked(), 5000);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());

        // a picker closed without a choice hands nothing back
        page.findViewById(R.id.ic_find).performClick();
        host.waitFor(FollowPage.class, 3000).onBackPressed();
        host.waitFor(PublishPage.class, 3000);
        // Closing the follow list with back must leave the text unchanged.
        assertEquals("", text(page, R.id.et_content));

        // an expired upload token kept from before: the picture upload fails and nothing is sent
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder();
        // The saved token is three colon-separated parts, the last a URL-safe Base64 JSON policy
        // with a deadline of 1. Stored before picking, it is the token the upload uses.
        PrefserHelperUtil.saveQNToken("hollow-local:" + b64.encodeToString(new byte[20]) + ":"
                + b64.encodeToString("{\"scope\":\"hollow\",\"deadline\":1}".getBytes()));
        ((EditText) page.findViewById(R.id.et_content)).append("带图");
        pickPicture(page);
        complete(page);
        host.until(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(host.current() == page);
        // The failed upload keeps the page open, and no secret reaches the store.
        assertEquals(0, secretsOf(uid).size());

        // the picture taken off again, the text goes out as a diary, without a city
        RecyclerView images = page.findViewById(R.id.rv_img);
        // Clearing the only picture leaves text alone. With the diary switch on, the secret is
        // stored with isSecrecy "2" and no picture or city.
        images.getChildAt(0).findViewById(R.id.iv_clear).performClick();
        ((Switch) page.findViewById(R.id.cb_diary)).setChecked(true);
        complete(page);
        host.waitFor(MainPage.class, 5000);
        Store.Secret diary = lastSecretOf(uid);
        assertEquals("带图", diary.content);
        assertEquals("2", diary.isSecrecy);
        assertTrue(StringUtils.isEmpty(diary.pic) && StringUtils.isEmpty(diary.city));
    }

    @Test
    public void recorderThatCannotStartOffersNoRecording() {
        host.launchAs("Dora", "女");
        openPublish().findViewById(R.id.ic_voice).performClick();
        PublishVoicePage voice = host.waitFor(PublishVoicePage.class, 3000);
        // a folder where the recording's file goes: the recorder can't open it
        File blocked = new File(FilePathUtil.getMusicPath() + "biubiubiu.mp3");
        blocked.mkdirs();
        View record = voice.findViewById(R.id.ib_record);
        touch(record, MotionEvent.ACTION_DOWN);
        host.settle(2000);
        touch(record, MotionEvent.ACTION_UP);
        host.settle(100);
        blocked.delete();
        assertTrue(ShadowToast.showedToast("初始化失败，请稍后再试"));
        assertEquals(View.VISIBLE, record.getVisibility());
        // A recorder that failed to start keeps the record button and shows no play button.
        assertEquals(View.GONE, voice.findViewById(R.id.ib_play).getVisibility());
    }

    @Test
    public void countdownStopsRecordingAtSixtySeconds() {
        host.launchAs("Frank", "男");
        openPublish().findViewById(R.id.ic_voice).performClick();
        PublishVoicePage voice = host.waitFor(PublishVoicePage.class, 3000);
        View record = voice.findViewById(R.id.ib_record);
        touch(record, MotionEvent.ACTION_DOWN);
        // 59500 ms into the hold the recording is still on. One more second passes the 60 s limit,
        // which ends it while the button is still down.
        host.settle(59500);
        assertEquals(View.VISIBLE, record.getVisibility());
        host.settle(1000);
        assertEquals("the limit ends the recording while held", View.GONE, record.getVisibility());
        touch(record, MotionEvent.ACTION_UP);
        complete(voice);
        PublishPage page = host.waitFor(PublishPage.class, 3000);
        // A recording ended by the limit is shown as 60''.
        assertEquals("60''", text(page, R.id.tv_play_time));
    }

    // ------------------------------------------------------------------ helpers

    private PublishPage openPublish() {
        // Expects MainPage on top, since the publish button lives on its home tab.
        host.current().findViewById(R.id.fb_publish).performClick();
        return host.waitFor(PublishPage.class, 3000);
    }

    private void pickPicture(PublishPage page) {
        page.findViewById(R.id.iv_add).performClick();
        PictureSelectorActivity picker = host.waitFor(PictureSelectorActivity.class, 3000);
        View root = picker.getWindow().getDecorView();
        // The picker's first ListView and first Button are taken as its file list and its done
        // button.
        ListView list = find(root, ListView.class);
        list.performItemClick(null, 0, 0);
        find(root, Button.class).performClick();
        host.waitFor(PublishPage.class, 3000);
        host.settle(200);
        RecyclerView images = page.findViewById(R.id.rv_img);
        // Returning from the picker must leave exactly one picture in the page's image list.
        assertEquals(1, images.getAdapter().getItemCount());
    }

    private void search(QueryTopicPage query, String name) {
        ((EditText) query.findViewById(R.id.et_topic)).setText(name);
        query.findViewById(R.id.btn_search).performClick();
    }

    /** Clicks the row of the list showing the text, once the list has it. */
    private void clickRow(RecyclerView list, String text) {
        // Polls because the list may still be loading; it then finds the row again and clicks it.
        host.until(() -> row(list, text) != null, 5000);
        row(list, text).performClick();
        host.settle(200);
    }

    /**
     * Only rows currently laid out are searched. The first row with any text containing the given
     * one wins, or null is returned.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            for (String shown : texts) {
                if (shown.contains(text)) return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Depth first, the root included. Returns the first view of the type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action) {
        // Sends one single-pointer event at (10, 10) with down and event times of 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /** The toolbar's 完成 item. */
    private void complete(Activity activity) {
        // Settles before and after so the page is ready and the result of the tap has been
        // handled. The real menu item is looked up in the toolbar so the page sees the item it
        // created.
        host.settle(100);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_complete));
        host.settle(100);
    }

    /** The feed row showing the secret, or null. */
    private View feedRow(String secretId) {
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(host.current().getWindow().getDecorView(), lists);
        for (RecyclerView list : lists) {
            if (!(list.getAdapter() instanceof RecyclerMultiAdapter)) continue;
            List<?> items = ((RecyclerMultiAdapter) list.getAdapter()).getListItems();
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                View row = list.getLayoutManager().findViewByPosition(i);
                if (row != null && item instanceof SecretEntity && secretId.equals(((SecretEntity) item).getScId())) return row;
            }
        }
        return null;
    }

    /**
     * The drawable in a drawee's image layer (layer 2 of its hierarchy's fade): a rounded bitmap
     * once the picture is decoded. hasImage() alone also counts the empty layer that a rounding
     * wraps, as SecretImageIV's rounded corners do.
     */
    private static Drawable imageLayer(SimpleDraweeView view) {
        // Unwraps the top-level ForwardingDrawable to the fade, takes layer 2, and unwraps any
        // further forwarding layers down to the drawable inside.
        Drawable layer = ((FadeDrawable) ((ForwardingDrawable) view.getTopLevelDrawable()).getDrawable()).getDrawable(2);
        while (layer instanceof ForwardingDrawable) layer = ((ForwardingDrawable) layer).getDrawable();
        return layer;
    }

    private static void collectLists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView && view.getId() == R.id.recycler_view) out.add((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectLists(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Keeps the store's order and returns an empty list if the user has published nothing.
     */
    private static List<Store.Secret> secretsOf(String uid) {
        List<Store.Secret> out = new ArrayList<>();
        for (Store.Secret sc : Backend.start().store().secrets()) {
            if (sc.uid.equals(uid)) out.add(sc);
        }
        return out;
    }

    /**
     * Takes the last of the user's secrets in store order, which the tests treat as the newest. It
     * fails the test when there is none.
     */
    private static Store.Secret lastSecretOf(String uid) {
        List<Store.Secret> mine = secretsOf(uid);
        assertFalse("nothing published by " + uid, mine.isEmpty());
        return mine.get(mine.size() - 1);
    }

    /** The file the server keeps under the key, as its CDN serves it. */
    private static byte[] fetch(String key) throws IOException {
        // The URL is the backend's base URL followed by the stored key. The response is closed by
        // try-with-resources, and any status other than 200 fails the test.
        Request request = new Request.Builder().url(Backend.start().baseUrl() + key).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }
}
