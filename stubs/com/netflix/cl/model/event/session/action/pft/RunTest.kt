// Stand-in for the maker's client-logging library (com.netflix.cl), which is not in the tree and
// not served: only the members the SDK calls, written from its callers. See README, "Stand-ins".
package com.netflix.cl.model.event.session.action.pft

import com.netflix.cl.model.event.session.action.Action
import com.netflix.cl.model.pft.RunType

/** A performance-test run, opened when the device holds a PFT scenario and run id. */
class RunTest(
    view: String?, trackingId: String?, runType: RunType?, runId: String?, scenario: String?,
    build: String?, command: String?
) : Action("view" to view, "trackingId" to trackingId, "runType" to runType, "runId" to runId,
    "scenario" to scenario, "build" to build, "command" to command)
