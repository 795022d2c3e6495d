/*
 * Tests the home feed's update check. The server's newest version is set for each test, and the
 * app's own version code is 1266. A higher version shows an optional dialog or, when marked
 * forced, a popup that cannot be dismissed by touching outside it. An optional download runs in
 * UpdateService, which runService starts by hand. The forced download runs inside the popup. Tests
 * compare the saved package file with the body the server serves, and the @After method resets the
 * server to a version below the app's.
 */
package com.ralvovio.hollow.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.PopupWindow;

import com.ralvovio.hollow.AppHost;
import com.ralvovio.hollow.AppTestBase;
import com.ralvovio.hollow.Backend;
import com.ralvovio.hollow.R;
import com.ralvovio.hollow.service.UpdateService;
import com.ralvovio.hollow.utils.ForcedUpData;
import com.ralvovio.hollow.widget.numprogressbar.NumberProgressBar;

import backend.HollowServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The home feed's version check against the server's newest version (the app is 1266). */
public class UpdateTest extends AppTestBase {

    private final AppHost host = new AppHost();
    private final String tag = Long.toString(System.nanoTime(), 36);
    private final HollowServer server = Backend.start();
    /**
     * The Robolectric application, used for strings, system services and the record of started
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noUpdate() {
        // Version 1 is below the app's 1266, so later tests see no update offer.
        server.store().setVersion(1, "1.0.1", "修复了一些问题", false);
    }

    /** What the server serves as the package of that version. */
    private String served(String name) {
        // Must match what the server serves for that version name, byte for byte, because read()
        // compares the saved file with it.
        return "update package " + name + "\n" + "新功能" + tag;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The text the progress bar draws. */
    private static String shows(View bar) {
        StringBuilder drawn = new StringBuilder();
        // A Canvas subclass records every drawText call, so the number the bar draws can be read
        // without a real screen.
        bar.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }

    /** Starts the service the app asked for, as the system would. */
    private void runService() {
        // Robolectric only records that a service was started. The intent is taken and checked
        // here, then the service is created and given startCommand(0, 1) as the system would.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void optionalUpdateOffWifiAsksAgainThenDownloadsInTheBackground() throws Exception {
        // 1267 is one above the app's version and is not forced, so an optional dialog appears.
        server.store().setVersion(1267, "2.0." + tag, "新功能" + tag, false);
        host.launchAs("更新者" + tag, "男");
        host.until(() -> host.texts().contains("检测到新版本!"), 3000);

        Ui.tapDialog(app.getString(R.string.anon_update));
        host.settle(100);
        // Off Wi-Fi, tapping update starts nothing yet; the app first asks again, and "继续"
        // confirms.
        assertNull(shadowOf(app).getNextStartedService());
        Ui.tapDialog("继续");
        host.settle(100);
        runService();

        File apk = ForcedUpData.apkFile("2.0." + tag);
        // The download is done when a notification's android.text extra equals the update_done
        // string. The file is compared only after that.
        host.until(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
                .stream().anyMatch(n -> app.getString(R.string.update_done).equals(String.valueOf(n.extras.getCharSequence("android.text")))), 10000);
        assertEquals(served("2.0." + tag), read(apk));
    }

    @Test
    public void optionalUpdateOnWifiDownloadsRightAway() {
        // Wi-Fi is made the active network, so a tap on update should start the download with no
        // second question.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server.store().setVersion(1268, "2.1." + tag, "新功能" + tag, false);
        host.launchAs("无线" + tag, "女");
        host.until(() -> host.texts().contains("检测到新版本!"), 3000);

        Ui.tapDialog(app.getString(R.string.anon_update));
        host.settle(100);
        runService();
        // Completion is judged by the file's length equal to the UTF-8 byte count of the served
        // body.
        host.until(() -> ForcedUpData.apkFile("2.1." + tag).length() == served("2.1." + tag).getBytes(StandardCharsets.UTF_8).length, 10000);
    }

    @Test
    public void forcedUpdateDownloadsInThePopupWithProgress() throws Exception {
        // The last argument marks the version forced, which brings up the popup instead of the
        // dialog.
        server.store().setVersion(1269, "3.0." + tag, "新功能" + tag, true);
        host.launchAs("强制" + tag, "男");
        host.until(() -> shadowOf(app).getLatestPopupWindow() != null, 3000);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // A forced popup must not close on a touch outside it.
        assertFalse(popup.isOutsideTouchable());
        View content = popup.getContentView();
        assertNotNull(Ui.find(content, "新功能" + tag));

        content.findViewById(R.id.btn_up_data).performClick();
        NumberProgressBar progress = content.findViewById(R.id.progress_bar);
        // The bar's drawn text is read until it shows "100%".
        host.until(() -> shows(progress).equals("100%"), 10000);
        host.settle(200);
        assertEquals(served("3.0." + tag), read(ForcedUpData.apkFile("3.0." + tag)));
    }

    @Test
    public void theAppsOwnVersionOffersNoUpdate() throws Exception {
        // First checks that the app really is version 1266, so a server version equal to it must
        // offer nothing, forced or not.
        assertEquals(1266, app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        server.store().setVersion(1266, "1.2.66", "当前版本", true);
        host.launchAs("最新" + tag, "女");
        host.settle(1500);
        assertFalse(host.texts().contains("检测到新版本!"));
        assertNull(shadowOf(app).getLatestPopupWindow());
    }
}
