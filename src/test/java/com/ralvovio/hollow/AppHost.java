package com.ralvovio.hollow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays the part of the device for the app under Robolectric: launches the manifest's launcher
 * activity, starts every activity the app starts, hands results back to the caller when an
 * activity finishes, and runs the main looper while background work (HTTP) completes.
 */
public final class AppHost {

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The device id the app derives from this device's ANDROID_ID (TransitionPage): a device has
     * an ANDROID_ID, which it also answers for Settings.System (the key moved to Secure);
     * Robolectric's starts empty and doesn't redirect, so the host gives it one.
     */
    public String deviceId() {
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = Long.toHexString(Double.doubleToLongBits(Math.random()));
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
            Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        }
        return String.valueOf(androidId.hashCode()).replace("-", "");
    }

    /**
     * Launches the app on a device whose user already finished the profile (made on the backend
     * replacement), so the app goes from the launcher to MainPage; answers the user's uid.
     */
    public String launchAs(String nickName, String sex) {
        String uid = Backend.userWithProfile(deviceId(), nickName, sex);
        launch();
        waitFor(com.ralvovio.hollow.view.MainPage.class, 8000);
        settle(500);
        return uid;
    }

    /** Starts the launcher activity the manifest declares and settles. */
    public Activity launch() {
        deviceId();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) throw new IllegalStateException("no launcher activity in the manifest");
        start(launcher, -1);
        settle(500);
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Presses Home: the app's process leaves the foreground and its top activity pauses and stops. */
    public void home() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        stack.get(stack.size() - 1).controller.pause().stop();
        settle(100);
    }

    /** Runs the app for about the given time of the main looper's clock, letting background work finish. */
    public void settle(long millis) {
        long steps = Math.max(1, millis / 50);
        for (long i = 0; i < steps; i++) {
            pump(Duration.ofMillis(50));
        }
        pump(Duration.ZERO);
    }

    /** Runs the app until an activity of the class is on top, or fails after timeoutMillis of looper time. */
    public <T extends Activity> T waitFor(Class<T> type, long timeoutMillis) {
        for (long t = 0; t <= timeoutMillis; t += 50) {
            if (type.isInstance(current())) return type.cast(current());
            pump(Duration.ofMillis(50));
        }
        throw new AssertionError("expected " + type.getSimpleName() + " on top but found " + describe());
    }

    /** Runs until the condition holds (checked between looper steps), or fails after timeoutMillis. */
    public void until(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        for (long t = 0; t <= timeoutMillis; t += 50) {
            if (condition.getAsBoolean()) return;
            pump(Duration.ofMillis(50));
        }
        throw new AssertionError("condition not met; on top: " + describe());
    }

    private void pump(Duration step) {
        try {
            Thread.sleep(step.isZero() ? 5 : 20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(step);
        boolean changed = true;
        while (changed) {
            changed = startPending() | finishDone();
            if (changed) shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean startPending() {
        boolean any = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // The started-for-result list runs in step with the started list, so its head is this intent's.
            Activity top = current();
            ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            start(next, forResult != null ? forResult.requestCode : -1);
            any = true;
        }
        return any;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app.getPackageManager());
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            System.out.println("[host] not an activity of the app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity not in the build: " + component.getClassName(), e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry entry : stack) entry.controller.get().finish();
        }
        Activity top = current();
        if (top != null && !top.isFinishing()) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Entry(controller, requestCode));
        controller.setup();
    }

    private boolean finishDone() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            entry.controller.pause().stop().destroy();
            any = true;
            if (wasTop && !stack.isEmpty()) {
                Entry below = stack.get(stack.size() - 1);
                if (entry.requestCode >= 0) {
                    ShadowActivity result = shadowOf(activity);
                    shadowOf(below.controller.get()).callOnActivityResult(entry.requestCode, result.getResultCode(), result.getResultIntent());
                }
                if (!below.controller.get().isFinishing()) below.controller.restart().resume();
            }
        }
        return any;
    }

    /** The texts of the visible TextViews of the top activity and of a dialog showing over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        Activity top = current();
        if (top != null) collect(top.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public String describe() {
        Activity top = current();
        return (top == null ? "(none)" : top.getClass().getName()) + " " + texts();
    }

    /** Draws the top activity's window into a PNG. */
    public void screenshot(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            View dialogRoot = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
