/*
 * Each test gets its own local server and a new manager that has the network and MSL agents
 * already started over that server. It then starts the agent under test on that manager and waits
 * for the requests the agent sends or the values it stores. The server answers a body by the
 * operation name the body contains. A test steers an agent by putting a reply under that name
 * before starting it, and may change the reply between starts.
 */
package com.netflix.mediaclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.DebugEvent;
import com.netflix.mediaclient.d.LocaleManager;
import com.netflix.mediaclient.service.d.LoggingAgent;
import com.netflix.mediaclient.util.ExtLogger;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The agents that fetch at start, once the user agent is there: the SDK-config agent (the switches
 * and the language list) and the synthetic allocation agent (the install state), each started by
 * its init on the AgentManager over a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigAndAllocationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test thread and the server's handler thread both read and write these, hence the
     * concurrent map and the copy-on-write list; requests keeps the bodies in the order they
     * arrived.
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ServiceLocator agents;

    @Before
    public void startServerAndAgents() throws Exception {
        // A LocaleManager made in an earlier test keeps that test's application (the program has one a process).
        ReflectionHelpers.setStaticField(LocaleManager.class, "instance", null);
        server = AgentsForTests.answeringServer(replies, requests);
        agents = AgentsForTests.agentsOver(server);
    }

    @After
    public void stopServer() {
        // Stops without waiting for open exchanges to finish.
        server.stop(0);
    }

    private <T extends BaseAgent> T start(T agent) {
        // initInOrder returns only once the agent has reported ready; any fetch the agent makes is
        // awaited separately, through requests or stored values.
        AgentsForTests.initInOrder(agents, agent);
        return agent;
    }

    private com.netflix.mediaclient.service.e.valueOf config() {
        // Each call makes a new agent, so a test can start two in a row and compare what each
        // kept.
        return start(new com.netflix.mediaclient.service.e.valueOf(AgentsForTests.clientContext(app), new String[]{"user"}));
    }

    private String languages() {
        // Stays null, the default passed here, until an agent has stored a list, which is why the
        // tests wait for a non-null value before asserting.
        return ExtLogger.NetworkError(app, "pref_whitelisted_languages", null);
    }

    private List<String> sent(String operation) {
        // Gives the bodies that name the operation, in the order the server got them. Tests wait
        // on the count to know that a fetch reached the server, and index into the list for the
        // nth fetch.
        List<String> sent = new ArrayList<>();
        for (String body : requests) if (body.contains(operation)) sent.add(body);
        return sent;
    }

    @Test
    public void theSdkConfigIsFetchedAtStartAndAnswersTheSwitchesAndTheLanguageList() {
        replies.put("NgpSdkConfig", "{\"data\":{\"ngpSdkConfig\":{\"isFilipinoSupportDisabled\":true,\"androidSdkConfig\":"
                + "{\"isDeviceIdTokenDisabled\":false,\"isSharedLogoutDisabled\":true,\"isSsoDisabled\":true,"
                + "\"ssoRevokedAppPackages\":[\"com.example.old\",null]}}}}");
        com.netflix.mediaclient.service.e.valueOf config = config();
        AgentsForTests.waitFor(() -> languages() != null);

        assertEquals("fil", languages());
        assertTrue(config.ServerError());
        assertTrue(config.ParseError());
        assertFalse(config.Request());
        // The null in ssoRevokedAppPackages is dropped, so the two-item array yields a list with
        // only the one package name.
        assertEquals(List.of("com.example.old"), new ArrayList<>(config.send()));
    }

    @Test
    public void anAnswerWithErrorsIsNotTakenAndTheFlagOffEmptiesTheLanguageList() {
        replies.put("NgpSdkConfig", "{\"errors\":[{\"message\":\"down\"}],\"data\":{\"ngpSdkConfig\":{\"isFilipinoSupportDisabled\":true,"
                + "\"androidSdkConfig\":{\"isDeviceIdTokenDisabled\":true,\"isSharedLogoutDisabled\":true,\"isSsoDisabled\":true,"
                + "\"ssoRevokedAppPackages\":[\"com.example.old\"]}}}}");
        com.netflix.mediaclient.service.e.valueOf refused = config();
        // Waits until the first agent's request has reached the server before the reply is swapped
        // for the second agent.
        AgentsForTests.waitFor(() -> sent("NgpSdkConfig").size() == 1);
        replies.put("NgpSdkConfig", "{\"data\":{\"ngpSdkConfig\":{\"isFilipinoSupportDisabled\":false,\"androidSdkConfig\":null}}}");
        com.netflix.mediaclient.service.e.valueOf config = config();
        AgentsForTests.waitFor(() -> languages() != null);

        // With isFilipinoSupportDisabled false, the stored list is empty rather than absent. A
        // null androidSdkConfig leaves the revoked list empty.
        assertEquals("", languages());
        assertFalse(config.ServerError());
        assertTrue(config.send().isEmpty());
        // Until a config is held, every switch is off.
        assertFalse(refused.ServerError());
        assertFalse(refused.Request());
        assertFalse(refused.ParseError());
        assertTrue(refused.send().isEmpty());
    }

    @Test
    public void theAllocationAgentSendsTheInstallStateAndLogsTheAllocations() {
        // Its uploads go to the same server, so they land in requests next to the fetches, which
        // is where the allocations are looked for below.
        LoggingAgent log = AgentsForTests.logOver(server);
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The first-install and update times are equal and no update time is stored yet; the
        // second fetch is expected to report this as NEW_INSTALL.
        installed.firstInstallTime = 1000;
        installed.lastUpdateTime = 1000;
        // A refused fetch leaves the state to be sent at the next start.
        replies.put("AllocateSyntheticTests", "500");
        // The three-digit reply makes the server answer with HTTP status 500.
        start(new VolleyError(AgentsForTests.clientContext(app), new String[]{"user"}));
        AgentsForTests.waitFor(() -> sent("AllocateSyntheticTests").size() == 1);
        replies.put("AllocateSyntheticTests", "{\"data\":{\"allocateSyntheticTests\":[{\"testId\":7,\"cell\":3}]}}");
        start(new VolleyError(AgentsForTests.clientContext(app), new String[]{"user"}));
        AgentsForTests.waitFor(() -> sent("AllocateSyntheticTests").size() == 2);
        assertTrue(sent("AllocateSyntheticTests").get(1), sent("AllocateSyntheticTests").get(1).contains("\"NEW_INSTALL\""));
        // Records logged after the answer carry its allocations.
        AgentsForTests.waitFor(() -> {
            // Each poll logs a fresh record and asks for an upload, so the wait ends once a batch
            // carries the answer's testId 7 mapped to cell 3.
            Logger.INSTANCE.logEvent(new DebugEvent(null));
            log.send();
            return String.join("", requests).contains("\"allocations\":{\"7\":3}");
        });

        // The next start finds the update time it stored; after an update the state says so.
        start(new VolleyError(AgentsForTests.clientContext(app), new String[]{"user"}));
        AgentsForTests.waitFor(() -> sent("AllocateSyntheticTests").size() == 3);
        assertTrue(sent("AllocateSyntheticTests").get(2).contains("\"NORMAL\""));
        // Moving the update time from the stored 1000 to 2000 makes the fourth fetch report
        // APP_UPDATED instead of NORMAL.
        installed.lastUpdateTime = 2000;
        start(new VolleyError(AgentsForTests.clientContext(app), new String[]{"user"}));
        AgentsForTests.waitFor(() -> sent("AllocateSyntheticTests").size() == 4);
        assertTrue(sent("AllocateSyntheticTests").get(3).contains("\"APP_UPDATED\""));
    }
}
