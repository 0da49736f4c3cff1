package com.netflix.mediaclient.service;

import android.content.Context;

import com.google.gson.Gson;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.robolectric.shadows.ShadowLooper;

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

    /** Starts each agent's init in order on the manager, each after the previous one reported, and returns the last status. */
    static Status initInOrder(valueOf manager, BaseAgent... agents) {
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
