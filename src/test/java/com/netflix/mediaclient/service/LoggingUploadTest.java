package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.DebugEvent;
import com.netflix.mediaclient.service.d.LoggingAgent;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logging agent's worker batches the client-logging records and uploads them to
 * "/ichnaea/cl2" on a local server; a failed batch goes back in front of the queue and the agent's
 * backoff grows until a delivery.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggingUploadTest {
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private LoggingAgent log;

    @Before
    public void startServerAndAgents() throws Exception {
        server = AgentsForTests.answeringServer(replies, bodies);
        log = AgentsForTests.logOver(server);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aBatchOfFiftyRecordsGoesWithoutAFlush() throws Exception {
        for (int i = 0; i < 50; i++) {
            Logger.INSTANCE.logEvent(new DebugEvent(new JSONObject().put("n", i)));
        }
        AgentsForTests.waitFor(() -> bodies.size() == 1);
        assertTrue(bodies.get(0).contains("\"n\":0}"));
    }

    @Test
    public void aFailedBatchIsSentAgainInFrontAndADeliveryResetsTheBackoff() throws Exception {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        replies.put("\"type\":\"first\"", "500");
        Logger.INSTANCE.logEvent(new DebugEvent(new JSONObject().put("type", "first")));
        log.send();
        // Logged while the first batch is out: it waits in the next one.
        Logger.INSTANCE.logEvent(new DebugEvent(new JSONObject().put("type", "second")));
        // Volley delivers the answer on the main looper.
        main.poll(10_000);
        main.idle();
        // The failed batch is back in front of the one logged meanwhile, and goes on the next send.
        replies.clear();
        log.send();
        main.poll(10_000);
        assertEquals(2, bodies.size());
        assertFalse(bodies.get(0).contains("second"));
        assertTrue(bodies.get(1), bodies.get(1).indexOf("\"type\":\"first\"") >= 0
                && bodies.get(1).indexOf("\"type\":\"first\"") < bodies.get(1).indexOf("\"type\":\"second\""));
        // The failure took the first backoff step (its retry waits 60 s); this is the second.
        assertEquals(120_000L, log.EventSender());

        main.idle();
        // After the delivery the backoff starts again from its first step.
        assertEquals(60_000L, log.EventSender());
    }
}
