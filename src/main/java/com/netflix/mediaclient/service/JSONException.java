package com.netflix.mediaclient.service;

import com.netflix.mediaclient.android.app.Status;

/**
 * The callback an agent's init reports to, once, with the agent and its init status.
 */
public abstract class JSONException {
    public abstract void AuthFailureError(Agent agent, Status status);
}
