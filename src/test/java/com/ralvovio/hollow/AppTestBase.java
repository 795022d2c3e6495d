package com.ralvovio.hollow;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: before the app is created, the backend replacement runs (the app's
 * API setting points at it, see {@link Backend}) and the host gets what a device gives it.
 * Robolectric's application has no native library directory, which Fresco's SoLoader reads in
 * App.onCreate, so SoLoader loads no native code here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void prepareHost() {
        if (System.getProperty("hollow.api.base") == null) {
            Backend.start();
        }
        SoLoader.setInTestMode();
    }

    /**
     * ARouter initialises once per class loader and keeps that test's application, where it would
     * start the next tests' activities; released here (the app runs debuggable), the next
     * App.onCreate binds it to its own application.
     */
    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }
}
