package com.ralvovio.hollow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (not part of the test run): starts the backend replacement, starts
 * the app from its manifest (App, then the launcher activity), runs the main looper until the
 * screen settles, prints the activity on top with the texts on screen and saves a PNG of it as
 * target/start-screen.png. -Dstart.millis sets how long the app runs (default 6000).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startBackend() {
        if (System.getProperty("hollow.api.base") == null) {
            Backend.start();
        }
        System.out.println("[start] backend at " + System.getProperty("hollow.api.base"));
    }

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        System.out.println("[start] launched " + host.describe());
        host.settle(Long.getLong("start.millis", 6000));
        System.out.println("[start] showing: " + host.current().getClass().getName());
        for (String text : host.texts()) {
            System.out.println("[start]   " + text);
        }
        File png = new File("target/start-screen.png");
        host.screenshot(png);
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
    }
}
