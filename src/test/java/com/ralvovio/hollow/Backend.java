package com.ralvovio.hollow;

import backend.HollowServer;

/**
 * One backend replacement (stubs/server) per test JVM, on a free port of 127.0.0.1; the app's
 * settings (system properties hollow.api.base and hollow.socket.url) point at it. Call before the app starts, i.e.
 * from a @BeforeClass method.
 */
public final class Backend {
    private static HollowServer server;

    private Backend() {
    }

    public static synchronized HollowServer start() {
        if (server == null) {
            try {
                server = HollowServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("backend replacement did not start", e);
            }
            System.setProperty("hollow.api.base", server.baseUrl());
            System.setProperty("hollow.socket.url", server.socketUrl());
        }
        return server;
    }
}
