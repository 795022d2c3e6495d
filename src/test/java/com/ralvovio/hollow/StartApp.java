package com.ralvovio.hollow;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (not part of the test run): starts the backend replacement, starts
 * the app from its manifest (App, then the launcher activity), runs the main looper until the
 * screen settles, prints the activity on top with the texts on screen and saves a PNG of it as
 * target/start-screen.png. -Dstart.millis sets how long the app runs (default 6000).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("[start] backend at " + System.getProperty("hollow.api.base"));
        // Robolectric created the application from the manifest and ran its onCreate before this.
        System.out.println("[start] App.onCreate finished: " + com.ralvovio.hollow.base.App.getInstance());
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
