package com.e.alrino.user;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Starts the backend replacement, points the app's API setting at it, and runs the main looper
 * while requests go out.
 */
public final class TestBackend {

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer(new File("stubs/backend/data"));
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after twenty seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
