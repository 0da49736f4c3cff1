/*
 * Indexes service agents by name, checks that their declared dependencies resolve and form no
 * cycle, and answers which agents can start first and which agents depend on a given one. The
 * constructor builds two maps: names to agents, and each dependency name to the agents that
 * declare it. A dependency name that doesn't resolve already fails there. validate() then walks
 * each dependency chain depth-first through visit(), sharing the visitedAgents path list.
 * validateInitOnErrorAgents() rejects error-path agents that declare any dependency, and
 * getDependents() lists the agents that declared a given agent as a dependency.
 */
package com.netflix.mediaclient.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AgentDependencies {
    /**
     * Keyed by each agent's values() name. Lookups are exact and case-sensitive, so a declared
     * dependency must match that name exactly to resolve. When two agents share a name, only the
     * last one is kept.
     */
    private Map<String, Agent> agentsByName;
    /**
     * Reverse edges: a dependency's name maps to every agent that lists it in JSONException(), in
     * array order.
     */
    private Map<String, List<Agent>> dependentsByName;
    private List<Agent> initOnErrorAgents;
    /**
     * Holds the path of agents on the current depth-first walk. visit() expects it to be empty at
     * the start of each walk, and validate() clears it afterwards.
     */
    private List<Agent> visitedAgents;

    AgentDependencies(Agent[] agents, Agent[] agentsToInitOnError) {
        this.agentsByName = new HashMap();
        this.dependentsByName = new HashMap();
        this.initOnErrorAgents = new ArrayList();
        this.visitedAgents = new ArrayList();
        // A null array fails right away. An empty array is accepted and leaves both maps empty.
        if (agents != null) {
            for (Agent agent : agents) {
                this.agentsByName.put(agent.values(), agent);
            }
            if (agentsToInitOnError != null) {
                for (Agent agent2 : agentsToInitOnError) {
                    this.initOnErrorAgents.add(agent2);
                }
            }
            // Runs only after agentsByName is complete, so an earlier agent can still resolve a
            // dependency on a later one.
            buildDependents(agents);
            return;
        }
        throw new IllegalArgumentException("validateDependencies: agents list can not be null!");
    }

    private void buildDependents(Agent[] agents) {
        // Iterates the original array rather than the map, so an agent whose name was overwritten
        // by a duplicate is still recorded as a dependent.
        for (Agent agent : agents) {
            String[] dependsOn = agent.JSONException();
            if (dependsOn != null) {
                for (String dependency : dependsOn) {
                    Agent dependencyAgent = this.agentsByName.get(dependency);
                    if (dependencyAgent == null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("Service agent ");
                        stringBuilder.append(dependency);
                        stringBuilder.append(" is not found!");
                        throw new IllegalArgumentException(stringBuilder.toString());
                    }
                    // Example: if B and C both list A, the list under "A" becomes [B, C].
                    List<Agent> existingDependsOnByThis = this.dependentsByName.get(dependencyAgent.values());
                    if (existingDependsOnByThis == null) {
                        existingDependsOnByThis = new ArrayList();
                        this.dependentsByName.put(dependencyAgent.values(), existingDependsOnByThis);
                    }
                    existingDependsOnByThis.add(agent);
                }
            }
        }
    }

    /**
     * Error-path agents must be startable on their own. A null or empty dependency array passes,
     * while even one declared name throws.
     */
    final void validateInitOnErrorAgents() {
        List<Agent> list = this.initOnErrorAgents;
        if (list != null) {
            for (Agent agent : list) {
                if (agent.JSONException() != null) {
                    if (agent.JSONException().length > 0) {
                        throw new IllegalArgumentException("ServiceProviderImpl:init:: agentsToInitOnError can not have any dependencies!");
                    }
                }
            }
        }
    }

    /**
     * For each declared dependency, first rejects a self-dependency by a case-insensitive name
     * match, then an unknown name, and then walks the chain from that dependency with visit().
     * Agents without dependencies need no walk.
     */
    final void validate() {
        for (Agent a : this.agentsByName.values()) {
            String agentName = a.values();
            String[] agentNames = a.JSONException();
            if (agentNames == null || agentNames.length <= 0) {
                com.netflix.mediaclient.NetworkError.isEnabled();
            } else {
                for (String agentToCompose : agentNames) {
                    if (agentName.equalsIgnoreCase(agentToCompose)) {
                        throw new IllegalArgumentException("Agent can not be dependent on itself!");
                    }
                    Agent dep = this.agentsByName.get(agentToCompose);
                    if (dep == null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("Check dependency list for service agent ");
                        stringBuilder.append(a.values());
                        stringBuilder.append(". It declares dependency on ");
                        stringBuilder.append(agentToCompose);
                        stringBuilder.append(" and that service agent is not in service provider map!");
                        throw new IllegalArgumentException(stringBuilder.toString());
                    } else {
                        visit(agentName, dep);
                        // Reset so that the next dependency's walk starts with an empty path,
                        // because visit() checks membership against it.
                        this.visitedAgents.clear();
                    }
                }
                continue;
            }
        }
    }

    // Walks the dependency chain depth-first and fails on any cycle.
    private void visit(String initialAgentName, Agent visiting) {
        // The list holds only the current path and is trimmed when a branch returns, so only an
        // agent reached again along that path is reported as circular.
        this.visitedAgents.add(visiting);
        if (visiting.JSONException() != null) {
            for (String compose : visiting.JSONException()) {
                // Any chain that leads back to the starting agent hits this check first, even
                // through other agents. For A→B→C→A, visit(A, C) sees "A" and reports A and C as
                // directly circular.
                if (initialAgentName.equalsIgnoreCase(compose)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Agents ");
                    stringBuilder.append(initialAgentName);
                    stringBuilder.append(" and ");
                    stringBuilder.append(visiting.values());
                    stringBuilder.append(" has direct circular dependency! Fix it!");
                    throw new IllegalArgumentException(stringBuilder.toString());
                }
                Agent deep = this.agentsByName.get(compose);
                if (deep == null) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("Check dependency list for service agent ");
                    stringBuilder2.append(visiting.values());
                    stringBuilder2.append(". It declares dependency on ");
                    stringBuilder2.append(compose);
                    stringBuilder2.append(" and that service agent is not in service provider map!");
                    throw new IllegalArgumentException(stringBuilder2.toString());
                } else if (this.visitedAgents.contains(deep)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("You have circular dependency between ");
                    stringBuilder.append(deep.values());
                    stringBuilder.append(" and ");
                    stringBuilder.append(visiting.values());
                    throw new IllegalArgumentException(stringBuilder.toString());
                } else {
                    visit(initialAgentName, deep);
                }
            }
        }
        // Example: with A→B, A→C, B→D and C→D, D is popped after B's branch, so reaching it again
        // from C is not a cycle.
        this.visitedAgents.remove(this.visitedAgents.size() - 1);
    }

    /**
     * Returns the startup roots: agents with a null or empty dependency array, excluding
     * init-on-error agents. The order follows HashMap iteration and is not defined. It throws
     * rather than returning an empty list.
     */
    public final List<Agent> getAgentsWithoutDependencies() {
        List<Agent> withoutDeps = new ArrayList();
        for (Agent a : this.agentsByName.values()) {
            List<Agent> list = this.initOnErrorAgents;
            if (list != null && list.contains(a)) {
                continue;
            }
            if (a.JSONException() == null || a.JSONException().length <= 0) {
                withoutDeps.add(a);
            }
        }
        if (withoutDeps.size() > 0) {
            return withoutDeps;
        }
        throw new IllegalArgumentException("All service agents had dependencies! Check your configuration!");
    }

    /**
     * Returns a fresh array on every call. A null or unknown name gives an empty array, and the
     * name must match the dependency's values() exactly.
     */
    final Agent[] getDependents(String agentName) {
        if (agentName == null) {
            return new Agent[0];
        }
        List<Agent> deps = this.dependentsByName.get(agentName);
        if (deps == null) {
            return new Agent[0];
        }
        return (Agent[]) deps.toArray(new Agent[deps.size()]);
    }

    final Agent[] getInitOnErrorAgents() {
        List<Agent> agents = this.initOnErrorAgents;
        if (agents == null) {
            return new Agent[0];
        }
        return agents.toArray(new Agent[agents.size()]);
    }

    /**
     * Returns true only when every agent's Request$ResourceLocationType() is true, and also when
     * no agents are registered.
     */
    final boolean allAgentsReady() {
        for (Agent agent : this.agentsByName.values()) {
            if (!agent.Request$ResourceLocationType()) {
                return false;
            }
        }
        return true;
    }
}
