/*
 * Records are added to pending under that list's lock. Once 50 are waiting, or on flush, an upload
 * is queued on the scheduler. An upload moves everything pending into one batch and files it in
 * inFlight under a fresh UUID. It then sends the batch through the MSL agent or the network queue.
 * Delivery callbacks remove the batch by that id. On failure the batch goes back to the front of
 * pending and another upload is scheduled after the logging agent's backoff. Until
 * valueOf(scheduler) runs, flush and the retry do nothing.
 */
package com.netflix.mediaclient.service.d;

import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry;
import com.netflix.mediaclient.service.user.UserAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The logging agent's worker: it is the client logger's event sender, batches the records it is
 * handed and uploads each batch ("/ichnaea/cl2") through the network agent. A batch that fails
 * goes back in front of the queue and is retried after the agent's backoff.
 */
final class NetworkError implements valueOf, Logger.EventSender, com.netflix.mediaclient.service.d.d.AuthFailureError {
    /** A batch is sent as soon as it holds this many records. */
    private static final int BATCH_SIZE = 50;

    private final Context context;
    private final com.netflix.mediaclient.service.ServiceLocator agentManager;
    /**
     * Pending records, oldest first, guarded by this list's own monitor.
     */
    private final List<JSONObject> pending = new ArrayList<>();
    /**
     * Batches sent but not yet answered, keyed by events id and guarded by this map's monitor.
     */
    private final Map<String, List<JSONObject>> inFlight = new HashMap<>();
    private ScheduledExecutorService scheduler;

    NetworkError(Context context, com.netflix.mediaclient.service.ServiceLocator agentManager) {
        this.context = context;
        this.agentManager = agentManager;
    }

    @Override
    public void valueOf(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
        Logger.INSTANCE.setEventSender(this);
    }

    @Override
    public void send(JSONObject record) {
        boolean full;
        synchronized (pending) {
            pending.add(record);
            // The flush happens outside the lock. For example, with 49 waiting, the 50th record
            // makes full true, and the upload later takes every record pending at that time.
            full = pending.size() >= BATCH_SIZE;
        }
        if (full) {
            flush();
        }
    }

    @Override
    public void flush() {
        ScheduledExecutorService current = scheduler;
        if (current != null) {
            // The upload runs on the scheduler's thread, not on the thread that logged the record.
            current.execute(this::values);
        }
    }

    @Override
    public void ServerError() {
        values();
    }

    @Override
    public void NetworkError() {
        values();
    }

    /** The records batched so far belong to the user who was signed in: they go now. */
    @Override
    public void NoConnectionError() {
        values();
    }

    @Override
    public void ParseError() {
        values();
    }

    @Override
    public void values() {
        List<JSONObject> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(pending);
            // Records added after this point go into the next batch.
            pending.clear();
        }
        com.netflix.mediaclient.service.msl.MslRegistry msl = agentManager.AuthFailureError(com.netflix.mediaclient.service.msl.MslRegistry.class);
        UserAgent userAgent = agentManager.AuthFailureError(UserAgent.class);
        com.netflix.mediaclient.service.c.JSONException network = agentManager.AuthFailureError(com.netflix.mediaclient.service.c.JSONException.class);
        // If either agent is missing, the batch goes back to pending and no retry is scheduled, so
        // it waits for the next trigger; a missing user agent only leaves userId null.
        if (msl == null || network == null) {
            requeue(batch);
            return;
        }
        MSLUserCredentialRegistry user = userAgent == null ? null : userAgent.getMSLUserCredentialRegistry();
        String userId = user == null ? null : user.NetworkError();
        String eventsId = UUID.randomUUID().toString();
        String body;
        try {
            body = new JSONObject().put("events", new JSONArray(batch)).toString();
        } catch (org.json.JSONException e) {
            com.netflix.mediaclient.NetworkError.error("nf_log", "Dropping a batch that cannot be written", e);
            // A batch that cannot be serialised is dropped, not requeued.
            return;
        }
        synchronized (inFlight) {
            // The batch is filed before sending, so a callback that arrives quickly still finds
            // it.
            inFlight.put(eventsId, batch);
        }
        com.netflix.mediaclient.c.valueOf request = new com.netflix.mediaclient.service.d.d.e.Request(msl, userAgent)
                .JSONException(context, userId, eventsId, body, this);
        // The request's type decides the route: an MSL request goes straight to the MSL agent, and
        // any other goes into the network agent's queue.
        if (request instanceof com.netflix.mediaclient.service.msl.a.NetworkError) {
            msl.valueOf((com.netflix.mediaclient.service.msl.a.NetworkError<?>) request);
        } else {
            network.values(request);
        }
    }

    @Override
    public void onEventsDelivered(String eventsId) {
        synchronized (inFlight) {
            inFlight.remove(eventsId);
        }
        SessionRequester log = agentManager.AuthFailureError(SessionRequester.class);
        if (log != null) {
            log.ServerError();
        }
    }

    @Override
    public void onEventsDeliveryFailed(String eventsId) {
        List<JSONObject> batch;
        synchronized (inFlight) {
            batch = inFlight.remove(eventsId);
        }
        // An id that is unknown or already handled is ignored, so a batch is never requeued twice.
        if (batch == null) {
            return;
        }
        requeue(batch);
        SessionRequester log = agentManager.AuthFailureError(SessionRequester.class);
        ScheduledExecutorService current = scheduler;
        if (log != null && current != null) {
            // The retry waits for the logging agent's backoff in milliseconds; without that agent
            // or a scheduler, the batch waits in pending.
            current.schedule(this::values, log.EventSender(), TimeUnit.MILLISECONDS);
        }
    }

    private void requeue(List<JSONObject> batch) {
        synchronized (pending) {
            // Inserting at index 0 keeps the failed batch ahead of newer records: if pending holds
            // [c] and the failed batch is [a, b], pending becomes [a, b, c].
            pending.addAll(0, batch);
        }
    }
}
