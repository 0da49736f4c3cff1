package com.netflix.mediaclient.service;

import android.content.Context;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.NgpStoreApi;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

/**
 * Test helpers: the plain client context HIDDEN.md allows, an agent lookup over given agents
 * (AgentManager, the platform's, waits for the SDK screens' ActivityTracker), and init with
 * waiting.
 */
final class AgentsForTests {
    private AgentsForTests() {
    }

    static PlatformClientContext clientContext(Context context) {
        return new PlatformClientContext() {
            public long getCreationTime() { return 0L; }
            public String getUniqueId() { return "test-id"; }
            public Context getContext() { return context; }
            public Gson getGson() { return new Gson(); }
            public SdkUiApi getSdkUi() { return null; }
            public String getClientType() { return null; }
        };
    }

    /** Finds agents by name and class among the given ones. */
    static valueOf lookup(Agent... agents) {
        return new valueOf() {
            public com.netflix.mediaclient.android.app.values JSONException() { return null; }
            public com.netflix.nfgsdk.a.valueOf valueOf() { return null; }
            public Agent valueOf(String name) {
                for (Agent a : agents) if (a.values().equals(name)) return a;
                return null;
            }
            public HandlerThread NetworkError() { return null; }
            public <T> T AuthFailureError(Class<T> c) {
                for (Agent a : agents) if (c.isInstance(a)) return c.cast(a);
                return null;
            }
            public <T> void values(Class<T> c, AgentReadyListener<T> l) { AuthFailureError((Class) c); }
            public NgpStoreApi values() { return null; }
        };
    }

    /** Starts each agent's init in order, each after the previous one reported, and returns the last status. */
    static Status initInOrder(BaseAgent... agents) {
        valueOf lookup = lookup(agents);
        Status[] last = new Status[1];
        for (BaseAgent agent : agents) {
            agent.setAgentManager(lookup);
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
    static void waitFor(BooleanSupplier condition) {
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
