package com.ralvovio.hollow;

import backend.HollowServer;

/**
 * One backend replacement (stubs/server) per test JVM, on a free port of 127.0.0.1; the app's
 * API setting (system property hollow.api.base) points at it. Call before the app starts, i.e.
 * from a @BeforeClass method.
 */
public final class Backend {
    private static HollowServer server;

    private Backend() {
    }

    public static synchronized HollowServer start() {
        if (server == null) {
            server = HollowServer.start(0);
            System.setProperty("hollow.api.base", server.baseUrl());
        }
        return server;
    }
}
