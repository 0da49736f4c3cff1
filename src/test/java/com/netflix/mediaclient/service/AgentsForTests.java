package com.netflix.mediaclient.service;

import android.content.Context;

import com.google.gson.Gson;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.net.ConnectionFactory;
import com.netflix.mediaclient.service.d.LoggerBootstrap;
import com.netflix.mediaclient.service.d.LoggingAgent;
import com.netflix.mediaclient.util.ExtLogger;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.mediaclient.ui.impl.SdkUiImpl;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/**
 * Test helpers: the plain client context HIDDEN.md allows, the platform built over given agents
 * as NetflixPlatformFactory builds it, the one local answering server, the agents
 * started over it, init in order on a manager, the uploaded log records, and waiting.
 */
public final class AgentsForTests {
    private AgentsForTests() {
    }

    /** The plain client context HIDDEN.md allows, with the SDK's UI controller, which opens the SDK's screens. */
    public static PlatformClientContext clientContext(Context context) {
        return new PlatformClientContext() {
            private final SdkUiApi sdkUi = new SdkUiImpl(this);
            public long getCreationTime() { return 0L; }
            public String getUniqueId() { return "test-id"; }
            public Context getContext() { return context; }
            public Gson getGson() { return new Gson(); }
            public SdkUiApi getSdkUi() { return sdkUi; }
            public String getClientType() { return null; }
        };
    }

    /** Builds the platform over the agents as NetflixPlatformFactory does, not yet started. */
    public static Request.ResourceLocationType platform(Agent... agents) {
        return new Request.ResourceLocationType(agents[0].NetworkError(), agents, null);
    }

    /**
     * A started local server that answers each request with the reply of a key its body contains
     * (the last such key), or "{}", and keeps each body in received when one is given. A reply of
     * three digits is sent as that HTTP status, with itself as the body.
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
            boolean status = reply.matches("\\d{3}");
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status ? Integer.parseInt(reply) : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /** Points the network at the local server and gives the network and MSL agents, then the others. */
    public static BaseAgent[] over(HttpServer server, BaseAgent... others) {
        Context context = RuntimeEnvironment.getApplication();
        ExtLogger.valueOf(context, com.netflix.mediaclient.service.c.valueOf.BASE_URL_KEY,
                "http://127.0.0.1:" + server.getAddress().getPort());
        List<BaseAgent> agents = new ArrayList<>(Arrays.asList(
                new com.netflix.mediaclient.service.c.valueOf(clientContext(context), new String[0], new ConnectionFactory(context)),
                new com.netflix.mediaclient.service.msl.AuthFailureError(clientContext(context),
                        new com.netflix.mediaclient.service.deviceauth.e.values(), new String[]{"network"})));
        agents.addAll(Arrays.asList(others));
        return agents.toArray(new BaseAgent[0]);
    }

    /** Starts the network and MSL agents over the local server on a manager, and gives the manager. */
    public static ServiceLocator agentsOver(HttpServer server) {
        BaseAgent[] agents = over(server);
        AgentManager manager = new AgentManager(clientContext(RuntimeEnvironment.getApplication()), agents);
        initInOrder(manager, agents);
        return manager;
    }

    /**
     * Starts the network and logging agents over the local server on a manager that also holds the
     * MSL agent, not started: the logging agent's worker is then the logger's sender and uploads
     * its batches to the server as plain HTTP.
     */
    public static LoggingAgent logOver(HttpServer server) {
        Context context = RuntimeEnvironment.getApplication();
        LoggingAgent log = new LoggingAgent(clientContext(context), LoggerBootstrap.startLogger(context), new String[0]);
        BaseAgent[] agents = over(server, log);
        initInOrder(new AgentManager(clientContext(context), agents), agents[0], log);
        return log;
    }

    /**
     * Starts each agent's init in order on the manager, each once the one before has reported
     * ready, and returns the last one's status.
     */
    public static Status initInOrder(ServiceLocator manager, BaseAgent... agents) {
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
            // The user agent reports a failure of its cookie store (no device-auth agent) before it is ready.
            waitFor(() -> last[0] != null && last[0].NetworkError());
        }
        return last[0];
    }

    /** The items of the log records in the given request bodies (the uploads among them), in order. */
    public static List<JSONObject> loggedItems(List<String> bodies) {
        List<JSONObject> items = new ArrayList<>();
        try {
            for (String body : bodies) {
                if (!body.startsWith("{\"events\"")) continue;
                JSONArray events = new JSONObject(body).getJSONArray("events");
                for (int i = 0; i < events.length(); i++) items.add(events.getJSONObject(i).getJSONObject("item"));
            }
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        return items;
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
    public static <T> T await(Function1<Continuation<? super T>, Object> call) {
        Object[] result = new Object[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
            } catch (Throwable t) {
                result[0] = t;
            }
        });
        thread.start();
        waitFor(() -> !thread.isAlive());
        if (result[0] instanceof Throwable) {
            throw new AssertionError((Throwable) result[0]);
        }
        return (T) result[0];
    }
}
