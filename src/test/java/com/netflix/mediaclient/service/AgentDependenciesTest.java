package com.netflix.mediaclient.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netflix.mediaclient.net.ConnectionFactory;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The dependency rules the platform starts its agents by, on the SDK's own agents. */
@RunWith(RobolectricTestRunner.class)
public class AgentDependenciesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PlatformClientContext client = AgentsForTests.clientContext(context);

    private Agent network(String... deps) {
        return new com.netflix.mediaclient.service.c.valueOf(client, deps, new ConnectionFactory(context));
    }

    private Agent msl(String... deps) {
        return new com.netflix.mediaclient.service.msl.AuthFailureError(client, new com.netflix.mediaclient.service.deviceauth.e.values(), deps);
    }

    @Test
    public void rootsStartFirstAndDependentsFollowTheirDependency() {
        Agent network = network();
        Agent msl = msl("network");
        AgentDependencies graph = new AgentDependencies(new Agent[]{msl, network}, null);
        graph.validateInitOnErrorAgents();
        graph.validate();

        assertEquals(Collections.singletonList(network), graph.getAgentsWithoutDependencies());
        assertArrayEquals(new Agent[]{msl}, graph.getDependents("network"));
        assertArrayEquals(new Agent[0], graph.getDependents("msl"));
        assertArrayEquals(new Agent[0], graph.getInitOnErrorAgents());
        // No agent has finished its init yet.
        assertFalse(graph.allAgentsReady());
        // The dependent is ready to start once its only dependency reports.
        assertTrue(msl.valueOf("network"));
    }

    @Test
    public void badGraphsAreRejected() {
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class,
                () -> new AgentDependencies(new Agent[]{network(), msl("deviceAuth")}, null));
        assertEquals("Service agent deviceAuth is not found!", missing.getMessage());

        AgentDependencies circular = new AgentDependencies(new Agent[]{network("msl"), msl("network")}, null);
        assertThrows(IllegalArgumentException.class, circular::validate);
        assertThrows(IllegalArgumentException.class, circular::getAgentsWithoutDependencies);

        AgentDependencies onErrorWithDeps = new AgentDependencies(new Agent[]{network(), msl("network")}, new Agent[]{msl("network")});
        assertThrows(IllegalArgumentException.class, onErrorWithDeps::validateInitOnErrorAgents);
    }
}
