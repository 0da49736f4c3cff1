/*
 * Builds the full agent set for one client context and returns it wrapped in a
 * Request.ResourceLocationType. Agents are added in a fixed order, each with the names of the
 * agents it depends on. One agent class is located at runtime and created through reflection. The
 * method is synchronized, so concurrent callers build their sets one at a time.
 */
package com.netflix.mediaclient.service;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.netflix.mediaclient.net.ConnectionFactory;
import com.netflix.mediaclient.service.user.UserAgentImpl;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.util.ArrayList;
import java.util.List;

final class NetflixPlatformFactory {
    private NetflixPlatformFactory() {
    }

    static synchronized Request.ResourceLocationType create(PlatformClientContext clientContext) {
        if (clientContext == null) {
            throw new IllegalArgumentException("Application context can not be null!");
        }
        List<Agent> agentList = new ArrayList<>();
        Context context = clientContext.getContext();
        // The logger starts first, and its storage goes to the logging agent, which is listed
        // first with no dependencies.
        com.netflix.mediaclient.service.d.SdkPlatform storage = com.netflix.mediaclient.service.d.LoggerBootstrap.startLogger(context);
        agentList.add(new com.netflix.mediaclient.service.d.LoggingAgent(clientContext, storage, new String[0]));
        ConnectionFactory connectionFactory = new ConnectionFactory(context);
        // This agent receives the ConnectionFactory for its connections and request queues and
        // declares no dependencies.
        agentList.add(new com.netflix.mediaclient.service.c.valueOf(clientContext, new String[0], connectionFactory));
        // One helper instance is shared by the deviceauth agent and the msl agent below.
        com.netflix.mediaclient.service.deviceauth.e.values deviceAuthHelper = new com.netflix.mediaclient.service.deviceauth.e.values();
        // Dependency names such as network, user, deviceAuth and msl must match what those agents
        // return from values(), since BaseAgent.valueOf(String) rejects any other name.
        agentList.add(new com.netflix.mediaclient.service.deviceauth.values(clientContext, new String[]{"network"}, deviceAuthHelper));
        agentList.add(new com.netflix.mediaclient.service.e.valueOf(clientContext, new String[]{"user"}));
        agentList.add(new VolleyError(clientContext, new String[]{"user"}));
        agentList.add(new com.netflix.mediaclient.service.msl.AuthFailureError(clientContext, deviceAuthHelper, new String[]{"deviceAuth"}));
        agentList.add(new UserAgentImpl(clientContext, new String[]{"msl"}));
        Object reflectedAgent;
        // The agent class is resolved at runtime and created through its (PlatformClientContext, String[]) constructor.
        try {
            Object[] constructorArgs = new Object[2];
            constructorArgs[1] = new String[]{"msl", "user"};
            constructorArgs[0] = clientContext;
            int first = 205 - View.resolveSize(0, 0);
            int second = 36 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            reflectedAgent = ((Class) com.netflix.mediaclient.e.Request.valueOf(first, second,
                    (char) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1)))
                    .getDeclaredConstructor(PlatformClientContext.class, String[].class).newInstance(constructorArgs);
        } catch (Throwable t) {
            // Reflective construction wraps constructor failures in InvocationTargetException, so
            // the cause is rethrown when present; otherwise the throwable itself is rethrown
            // unchecked.
            Throwable cause = t.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(t);
        }
        agentList.add((Agent) reflectedAgent);
        agentList.add(new com.netflix.mediaclient.service.user.ServerError(clientContext, new String[]{"user"}));
        // toArray(new Agent[0]) yields a correctly typed array sized to the list.
        return new Request.ResourceLocationType(clientContext, agentList.toArray(new Agent[0]), null);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, propagates;
        // callers write throw sneakyThrow(...) only to satisfy the compiler's flow analysis.
        throw (T) thrown;
    }
}
