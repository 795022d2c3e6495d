package com.ralvovio.hollow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.entity.SecretEntity;
import com.ralvovio.hollow.view.MainPage;
import com.ralvovio.hollow.view.adapter.AudioSecretIV;
import com.ralvovio.hollow.view.adapter.secret.SecretIV;
import com.ralvovio.hollow.view.adapter.secret.TopIV;
import com.ralvovio.hollow.widget.smartadapters.adapters.RecyclerMultiAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapters (widget.smartadapters) as the home feed (IndexFragment) uses them: one
 * SecretEntity class mapped to three rows picked through viewType, row actions reaching the page
 * with their item, position and view, and the page changing the adapter's live list.
 */
@Config(qualifiers = "h2000dp")
public class FeedAdapterTest extends AppTestBase {

    private final AppHost host = new AppHost();

    @Test
    public void feedRowsByTypeAndTheirActions() {
        String me = Backend.userWithProfile(host.deviceId(), "列表甲", "1");
        String other = Backend.userWithProfile("feed-other", "列表乙", "2");
        String mine = MainPageTest.post(me, "我自己的秘密", "common_secret");
        MainPageTest.post(other, "一段语音", "audio_secret");
        String text = MainPageTest.post(other, "乙的文字秘密", "common_secret");
        MainPageTest.post(other, "置顶的文章", "top");
        host.launchAs("列表甲", "1");
        RecyclerView list = MainPageTest.page((MainPage) host.current(), 0).getView().findViewById(R.id.recycler_view);
        RecyclerMultiAdapter adapter = (RecyclerMultiAdapter) list.getAdapter();

        // newest first: top, text, audio, mine (older secrets of other tests follow) — three view classes for one model class
        List<Class<?>> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) rows.add(list.getChildAt(i).getClass());
        assertEquals(java.util.Arrays.asList(TopIV.class, SecretIV.class, AudioSecretIV.class, SecretIV.class), rows);
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(
                adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2))).size());
        assertEquals(adapter.getItemViewType(1), adapter.getItemViewType(3));

        // the heart of row 1 reports 1015; the page likes that item and sets it back into the live list
        SecretEntity before = (SecretEntity) adapter.getListItems().get(1);
        list.getChildAt(1).findViewById(R.id.btn_shine).performClick();
        host.settle(500);
        SecretEntity after = (SecretEntity) adapter.getListItems().get(1);
        assertEquals(text, after.getScId());
        assertEquals("1", after.getLove());
        assertEquals(1, after.getLikeNum());
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.tv_like_num)).getText().toString());
        assertEquals(1, secret(text).likeNum);
        assertSame(before, after);

        // "more" on my own row (3) is anchored on its view and deletes from the live list
        int count = adapter.getItemCount();
        View more = list.getChildAt(3).findViewById(R.id.iv_more);
        more.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_del_secret));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle(500);
        assertEquals(count - 1, adapter.getItemCount());
        for (Object item : adapter.getListItems()) assertFalse(mine.equals(((SecretEntity) item).getScId()));
        assertTrue(secret(mine).removed);
    }

    private static backend.Store.Secret secret(String scId) {
        for (backend.Store.Secret s : Backend.start().store().secrets()) if (s.scId.equals(scId)) return s;
        throw new AssertionError("no secret " + scId);
    }
}
