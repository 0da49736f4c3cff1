package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.DebugEvent;
import com.netflix.mediaclient.net.ConnectionFactory;
import com.netflix.mediaclient.service.d.LoggerBootstrap;
import com.netflix.mediaclient.service.d.LoggingAgent;
import com.netflix.mediaclient.util.ExtLogger;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

/**
 * The logging agent's worker batches the client-logging records and uploads them to
 * "/ichnaea/cl2" (as plain HTTP while the MSL agent is not ready) on a local server; a failed
 * batch goes back in front of the queue and the agent's backoff grows until a delivery.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggingUploadTest {
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private final Queue<Integer> statuses = new ConcurrentLinkedQueue<>();
    private final Semaphore answer = new Semaphore(0);
    private HttpServer server;

    @After
    public void stopServer() {
        answer.release(10);
        server.stop(0);
    }

    private LoggingAgent log;

    @Before
    public void startServerAndAgents() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ichnaea/cl2", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer.acquireUninterruptibly();
            exchange.sendResponseHeaders(statuses.remove(), -1);
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        ExtLogger.valueOf(context, com.netflix.mediaclient.service.c.valueOf.BASE_URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort());
        BaseAgent network = new com.netflix.mediaclient.service.c.valueOf(AgentsForTests.clientContext(context), new String[0], new ConnectionFactory(context));
        log = new LoggingAgent(AgentsForTests.clientContext(context), LoggerBootstrap.startLogger(context), new String[0]);
        BaseAgent msl = new com.netflix.mediaclient.service.msl.AuthFailureError(AgentsForTests.clientContext(context),
                new com.netflix.mediaclient.service.deviceauth.e.values(), new String[]{"network"});
        AgentManager manager = new AgentManager(AgentsForTests.clientContext(context), new Agent[]{network, log, msl});
        msl.setAgentManager(manager);
        assertTrue(AgentsForTests.initInOrder(manager, network, log).NetworkError());
    }

    @Test
    public void aBatchOfFiftyRecordsGoesWithoutAFlush() throws Exception {
        statuses.add(200);
        answer.release();
        for (int i = 0; i < 50; i++) {
            Logger.INSTANCE.logEvent(new DebugEvent(new JSONObject().put("n", i)));
        }
        AgentsForTests.waitFor(() -> bodies.size() == 1);
        assertTrue(bodies.get(0).contains("\"n\":0}"));
    }

    @Test
    public void aFailedBatchIsSentAgainInFrontAndADeliveryResetsTheBackoff() throws Exception {
        statuses.add(500);
        statuses.add(200);

        // A logout event is logged and flushed at once; the next record waits in the batch.
        ServerError.INSTANCE.logLogout("first");
        AgentsForTests.waitFor(() -> bodies.size() == 1);
        Logger.INSTANCE.logEvent(new DebugEvent(new JSONObject().put("type", "second")));
        answer.release();
        runTheAnswer();
        // The failed batch is back in front of the one logged meanwhile, and goes on the next send.
        log.send();
        AgentsForTests.waitFor(() -> bodies.size() == 2);
        assertTrue(bodies.get(0).contains("\"reason\":\"first\""));
        assertFalse(bodies.get(0).contains("second"));
        assertTrue(bodies.get(1), bodies.get(1).indexOf("\"reason\":\"first\"") >= 0
                && bodies.get(1).indexOf("\"reason\":\"first\"") < bodies.get(1).indexOf("\"type\":\"second\""));
        // The failure took the first backoff step (its retry waits 60 s); this is the second.
        assertEquals(120_000L, log.EventSender());

        answer.release();
        runTheAnswer();
        // After the delivery the backoff starts again from its first step.
        assertEquals(60_000L, log.EventSender());
    }

    /** Waits for the upload's answer to reach the main looper (Volley delivers there) and runs it. */
    private static void runTheAnswer() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
