package com.netflix.mediaclient.service;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.net.ConnectionFactory;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.service.user.UserAgentImpl;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/**
 * Test helpers: the plain client context HIDDEN.md allows, the platform built and started over
 * given agents as NetflixPlatformFactory builds it, init in order on a manager, and waiting.
 */
public final class AgentsForTests {
    private AgentsForTests() {
    }

    public static PlatformClientContext clientContext(Context context) {
        return new PlatformClientContext() {
            public long getCreationTime() { return 0L; }
            public String getUniqueId() { return "test-id"; }
            public Context getContext() { return context; }
            public Gson getGson() { return new Gson(); }
            public SdkUiApi getSdkUi() { return null; }
            public String getClientType() { return null; }
        };
    }

    /** Builds the platform over the agents as NetflixPlatformFactory does, not yet started. */
    public static Request.ResourceLocationType platform(Agent... agents) {
        return new Request.ResourceLocationType(agents[0].NetworkError(), agents, null);
    }

    /** Builds the platform over the agents, starts it and waits until it has finished. */
    static Request.ResourceLocationType startPlatform(Agent... agents) {
        Request.ResourceLocationType platform = platform(agents);
        Object[] outcome = new Object[1];
        platform.AuthFailureError(new NoConnectionError() {
            public void NetworkError(UserAgent userAgent) { outcome[0] = "ready"; }
            public void NetworkError(Status status) { outcome[0] = status; }
        });
        platform.values();
        waitFor(() -> outcome[0] != null);
        return platform;
    }

    /**
     * A started local server that answers each request with the reply of a key its body contains
     * (the last such key), or "{}", and keeps each body in received when one is given.
     */
    public static HttpServer answeringServer(Map<String, String> replies, List<String> received) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (received != null) received.add(body);
            String reply = "{}";
            for (Map.Entry<String, String> answer : replies.entrySet()) {
                if (body.contains(answer.getKey())) reply = answer.getValue();
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /**
     * Points the network at the local server, starts the network and MSL agents on a manager and
     * gives it the user agent (not started: it needs the device-auth agent), as the requests use it.
     */
    static UserAgentImpl userAgentOver(HttpServer server) {
        Context context = RuntimeEnvironment.getApplication();
        ExtLogger.valueOf(context, com.netflix.mediaclient.service.c.valueOf.BASE_URL_KEY,
                "http://127.0.0.1:" + server.getAddress().getPort());
        com.netflix.mediaclient.service.c.valueOf network = new com.netflix.mediaclient.service.c.valueOf(
                clientContext(context), new String[0], new ConnectionFactory(context));
        com.netflix.mediaclient.service.msl.AuthFailureError msl = new com.netflix.mediaclient.service.msl.AuthFailureError(
                clientContext(context), new com.netflix.mediaclient.service.deviceauth.e.values(), new String[]{"network"});
        // The requests ask their user agent for the GraphQL repository, which it takes from the network agent.
        UserAgentImpl userAgent = new UserAgentImpl(clientContext(context), new String[]{"msl"});
        AgentManager manager = new AgentManager(clientContext(context), new Agent[]{network, msl, userAgent});
        assertTrue(initInOrder(manager, network, msl).NetworkError());
        userAgent.setAgentManager(manager);
        return userAgent;
    }

    /** Starts each agent's init in order on the manager, each after the previous one reported, and returns the last status. */
    static Status initInOrder(ServiceLocator manager, BaseAgent... agents) {
        Status[] last = new Status[1];
        for (BaseAgent agent : agents) {
            agent.setAgentManager(manager);
            last[0] = null;
            agent.init(new JSONException() {
                @Override
                public void AuthFailureError(Agent a, Status status) {
                    last[0] = status;
                }
            });
            waitFor(() -> last[0] != null);
            if (!last[0].NetworkError()) {
                return last[0];
            }
        }
        return last[0];
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs a suspending call on its own thread, idling the main looper until it returns, and gives its result. */
    @SuppressWarnings("unchecked")
    static <T> T await(Function1<Continuation<? super T>, Object> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        new Thread(() -> {
            try {
                result.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation)));
            } catch (Throwable t) {
                result.set(t);
            }
        }).start();
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        return (T) result.get();
    }
}
