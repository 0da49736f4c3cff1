/*
 * Starts the platform over hand-wired agent graphs and checks the order of what it reports. Each
 * test builds agents with network() and msl(dependency) or directly, and start() registers a
 * ready/failed listener per agent and one platform listener, all writing into the shared heard
 * list, before starting the platform. Assertions then read that list for relative order, exact
 * content or size, alongside the agents' and platform's boolean state. Success, the first failure
 * with its error-path agents, the 90 s timeout, and graphs refused with IllegalArgumentException
 * are each covered.
 */
package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.net.ConnectionFactory;
import com.netflix.mediaclient.service.user.UserAgent;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The platform (Request.ResourceLocationType, as NetflixPlatformFactory builds it) starting the
 * SDK's own agents: dependency order, the first failure, the 90 s timeout, and the graphs it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformStartTest {
    /**
     * The Robolectric application, used both for the client context and for each network agent's
     * ConnectionFactory.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per test, so each test gets its own client context and
     * heard list.
     */
    private final PlatformClientContext client = AgentsForTests.clientContext(context);
    /**
     * Entries in arrival order: a ready agent's name, "<name> failed", "platform ready", or the
     * platform's status code. It is written by callbacks while the test thread polls it with
     * waitFor, hence the copy-on-write list.
     */
    private final List<Object> heard = new CopyOnWriteArrayList<>();

    /**
     * A fresh agent with no dependencies, heard as "network"; each call gives a new instance, so a
     * test can place one in the start list and another in the error list.
     */
    private BaseAgent network() {
        return new com.netflix.mediaclient.service.c.valueOf(client, new String[0], new ConnectionFactory(context));
    }

    /**
     * An agent that waits on the one named dependency; its manager serves it under "msl", and it
     * is heard as "msl".
     */
    private BaseAgent msl(String dependency) {
        return new com.netflix.mediaclient.service.msl.AuthFailureError(client, new com.netflix.mediaclient.service.deviceauth.e.values(), new String[]{dependency});
    }

    /**
     * Raw types because the listener is keyed by each agent's runtime class, whose wildcard type
     * would not match AgentReadyListener<Agent>.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Request.ResourceLocationType start(Agent[] agents, Agent[] onError) {
        // onError may be null, as the first test passes it.
        Request.ResourceLocationType platform = new Request.ResourceLocationType(client, agents, onError);
        for (Agent agent : agents) {
            // Listeners go on before the start so no early ready event is missed; onFailed records
            // the captured agent's name because it is given no agent.
            platform.addAgentReadyListener((Class) agent.getClass(), new AgentReadyListener<Agent>() {
                public void onReady(Agent a) { heard.add(a.values()); }
                public void onFailed() { heard.add(agent.values() + " failed"); }
            });
        }
        // The platform listener is registered before the start; the first test shows one added
        // afterwards still hears, on the main looper.
        platform.AuthFailureError(listener());
        platform.values();
        return platform;
    }

    /**
     * A new listener per call: "platform ready" on success, else the failing Status's code.
     */
    private NoConnectionError listener() {
        return new NoConnectionError() {
            public void NetworkError(UserAgent userAgent) { heard.add("platform ready"); }
            public void NetworkError(Status status) { heard.add(status.JSONException()); }
        };
    }

    /**
     * The five agents are passed out of dependency order, and six entries are awaited: five agent
     * names plus "platform ready". Only relative order is asserted, since msl and log both wait
     * only on network and may finish either way round.
     */
    @Test
    public void agentsStartAfterTheirDependenciesAndThePlatformIsReadyOnceAllAre() {
        BaseAgent msl = msl("network");
        // The config agent's two dependencies both wait on the network agent.
        BaseAgent config = new com.netflix.mediaclient.service.e.valueOf(client, new String[]{"msl", "log"});
        // Depends on "SDK config", so its name must be the last agent name heard.
        BaseAgent allocation = new VolleyError(client, new String[]{"SDK config"});
        BaseAgent log = new com.netflix.mediaclient.service.d.LoggingAgent(client,
                com.netflix.mediaclient.service.d.LoggerBootstrap.startLogger(context), new String[]{"network"});
        Request.ResourceLocationType platform = start(new Agent[]{allocation, config, msl, log, network()}, null);
        AgentsForTests.waitFor(() -> heard.size() == 6);

        assertTrue(heard.toString(), heard.indexOf("network") < heard.indexOf("msl"));
        assertTrue(heard.toString(), heard.indexOf("msl") < heard.indexOf("SDK config"));
        assertTrue(heard.toString(), heard.indexOf("log") < heard.indexOf("SDK config"));
        assertTrue(heard.toString(), heard.indexOf("log") < heard.indexOf("platform ready"));
        assertTrue(heard.toString(), heard.indexOf("SDK config") < heard.indexOf("Synthetic Allocation Agent"));
        assertTrue(platform.NetworkError());
        // The platform's manager returns the same instance that was passed in, looked up by name.
        assertSame(msl, platform.JSONException().getService("msl"));
        // A listener added after the start hears at once, and a second start does nothing.
        platform.AuthFailureError(listener());
        platform.values();
        // Idling the main looper delivers the late listener's answer; exactly seven entries show
        // the second start added nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("platform ready", heard.get(6));
        assertEquals(7, heard.size());
    }

    /**
     * network comes up, deviceAuth fails, and msl, which waits on deviceAuth, never starts. The
     * exact list shows the platform's DRM status arriving before the agent's own failed event.
     */
    @Test
    public void theFirstFailedAgentEndsTheStartAndStartsTheOnErrorAgents() {
        // The device-auth agent finds no Widevine DRM on this JVM (on a device, its ESN's
        // device-id source is behind the hidden class table).
        BaseAgent deviceAuth = new com.netflix.mediaclient.service.deviceauth.values(client, new String[]{"network"},
                new com.netflix.mediaclient.service.deviceauth.e.values());
        BaseAgent msl = msl("deviceAuth");
        // A separate network instance passed only in the error list; the failure starts it, as
        // asserted below.
        BaseAgent onError = network();
        Request.ResourceLocationType platform = start(new Agent[]{network(), deviceAuth, msl}, new Agent[]{onError});
        AgentsForTests.waitFor(() -> heard.size() == 3);

        assertEquals(Arrays.asList("network", StatusCode.DRM_FAILURE_UNKNOWN, "deviceAuth failed"), heard);
        assertFalse(platform.NetworkError());
        assertFalse(msl.AuthFailureError());
        assertTrue(onError.AuthFailureError());
        // The timeout was cancelled: nothing more is heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(3, heard.size());
    }

    @Test
    public void aStartThatDoesNotFinishTimesOutAfter90Seconds() {
        // The logging agent is kept for the error path, so the platform does not start it, and the
        // MSL agent waits on it.
        BaseAgent log = new com.netflix.mediaclient.service.d.LoggingAgent(client,
                com.netflix.mediaclient.service.d.LoggerBootstrap.startLogger(context), new String[0]);
        BaseAgent msl = msl("log");
        // log sits in both lists; msl waits on an agent that is never started, so only network
        // reports.
        Request.ResourceLocationType platform = start(new Agent[]{network(), log, msl}, new Agent[]{log});
        AgentsForTests.waitFor(() -> heard.size() == 1);

        // At 89 999 ms nothing fires; one more millisecond reaches 90 000 ms and the timeout
        // status arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(89_999));
        assertEquals(Arrays.asList("network"), heard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("network", StatusCode.NGP_PLATFORM_INIT_TIMEOUT), heard);
        assertFalse(platform.NetworkError());
        // Unlike the failure path, the timeout leaves the error-path agent unstarted.
        assertFalse(log.AuthFailureError());
        assertFalse(msl.AuthFailureError());
    }

    /**
     * Three refused graphs: a dependency no agent provides (refused while the platform is built,
     * with the exact message), the cycle network↔msl, and an error-list agent whose dependency is
     * a started agent (both refused at start).
     */
    @Test
    public void badAgentGraphsAreRejected() {
        // The lambda wraps the build itself, because that is where the missing name is found.
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class,
                () -> AgentsForTests.platform(network(), msl("deviceAuth")));
        assertEquals("Service agent deviceAuth is not found!", missing.getMessage());
        BaseAgent network = new com.netflix.mediaclient.service.c.valueOf(client, new String[]{"msl"}, new ConnectionFactory(context));
        // The receiver of a method reference is evaluated eagerly, so the cyclic platform is built
        // outside assertThrows and only its start must throw.
        assertThrows(IllegalArgumentException.class, AgentsForTests.platform(network, msl("network"))::values);
        assertThrows(IllegalArgumentException.class,
                new Request.ResourceLocationType(client, new Agent[]{network()}, new Agent[]{msl("network")})::values);
    }
}
