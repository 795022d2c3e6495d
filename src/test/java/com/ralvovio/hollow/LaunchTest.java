package com.ralvovio.hollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvovio.hollow.base.App;
import com.ralvovio.hollow.view.TransitionPage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app starts from its manifest: App.onCreate runs whole and the launcher shows the splash. */
public class LaunchTest extends AppTestBase {

    @Test
    public void launcherShowsSplashAfterAppStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(RuntimeEnvironment.getApplication(), App.getInstance());

        AppHost host = new AppHost();
        Activity launched = host.launch();

        assertTrue(host.describe(), launched instanceof TransitionPage);
        assertTrue(host.describe(), host.texts().size() > 0);
        // the Umeng common SDK starts with its asms library and the push/share SDKs it supports: no warning toast
        assertEquals(ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount());
    }
}
