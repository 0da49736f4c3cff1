/*
 * Puts a recording default handler in place, installs the crash report handler over it, and sends
 * one exception through it, checking the exception reaches the recorder. The original default
 * handler is restored in finally so later tests are unaffected. Two logger starts and one upload
 * then must yield exactly one crash item in the uploaded bodies.
 */
package com.netflix.mediaclient.service.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netflix.mediaclient.service.AgentsForTests;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * An uncaught exception is kept as the crash report (service.d.a.NetworkError) and handed on to the
 * previous handler; the next logger start logs it once as LastAppCrashed, which the logging agent
 * uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void aCrashIsKeptPassedOnAndLoggedOnceAtTheNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> uploads = new CopyOnWriteArrayList<>();
        // An empty, immutable reply map, so the server has no special answers; uploads gathers
        // every body it receives.
        HttpServer server = AgentsForTests.answeringServer(Map.of(), uploads);
        LoggingAgent log = AgentsForTests.logOver(server);
        List<Throwable> passedOn = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
            // Installed after the recorder, so the recorder is the previous handler it hands on
            // to.
            NoConnectionError.AuthFailureError(new com.netflix.mediaclient.service.d.a.NetworkError(context));
            RuntimeException crash = new RuntimeException("boom");
            // The handler is called directly on the test thread, so nothing actually crashes.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, passedOn.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
        // Two starts: a single crash item afterwards shows the second start does not log the kept
        // crash again.
        LoggerBootstrap.startLogger(context);
        LoggerBootstrap.startLogger(context);
        log.send();
        AgentsForTests.waitFor(() -> !uploads.isEmpty());
        server.stop(0);

        // Only uploaded items that carry a "crash" field count.
        List<JSONObject> crashes = AgentsForTests.loggedItems(uploads).stream().filter(item -> item.has("crash")).collect(Collectors.toList());
        assertEquals(1, crashes.size());
        String crashed = crashes.get(0).getString("crash");
        assertTrue(crashed, crashed.startsWith("LastCrashError{{\"clv2\":{\"type\":\"unhandledException\",\"message\":\"boom\""));
    }
}
