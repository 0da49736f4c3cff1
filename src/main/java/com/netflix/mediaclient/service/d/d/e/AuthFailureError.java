/*
 * Sends event data as a low-priority, MSL-based JSON request to "/ichnaea/cl2", tagged with
 * LOG_CLV2. The constructor stores the events id, session and an optional listener. On success,
 * deliverResponse tells the listener the events id was delivered. On failure,
 * AuthFailureError(Status) calls values_4.eventAdded() and then reports the id as failed.
 */
package com.netflix.mediaclient.service.d.d.e;

import com.android.volley.VolleyError;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.util.eventAdded;
import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;

import java.io.IOException;
import java.util.Map;

final class AuthFailureError extends JSONException {
  private com.netflix.mediaclient.service.d.d.AuthFailureError listener;
  private String eventsId;
  private String session;

  AuthFailureError(String eventsId, String session, com.netflix.mediaclient.service.d.d.AuthFailureError listener) {
    this.listener = listener;
    this.eventsId = eventsId;
    this.session = session;
  }

  @Override
  public final Object getTag() {
    return com.netflix.mediaclient.net.valueOf.LOG_CLV2;
  }

  @Override
  public final com.android.volley.Request.Priority getPriority() {
    return com.android.volley.Request.Priority.LOW;
  }

  @Override
  public final String getSession() {
    return session;
  }

  @Override
  public final Map<String, String> EventSender()
          throws com.android.volley.AuthFailureError {
    // The headers from the superclass are kept, and the JSON Content-Type is added to that same
    // map.
    Map<String, String> map = super.EventSender();
    map.put("Content-Type", "application/json");
    return map;
  }

  @Override
  protected final eventAdded JSONException(byte[] body, Map map, String endpoint, com.netflix.msl.j.NetworkError mslContext)
          throws IOException, MslException, MslErrorException {
    // The body, headers, endpoint and MSL context go to the object from reportOnStartSession(),
    // together with the result of removeIfExclusiveContext().
    return reportOnStartSession().values(body, map, endpoint, mslContext, removeIfExclusiveContext());
  }

  @Override
  protected final String endpointPath() {
    return "/ichnaea/cl2";
  }

  @Override
  public final String getBodyContentType() {
    return "application/json";
  }

  @Override
  protected final Object values(byte[] body)
          throws VolleyError {
    // The response body is ignored, and the fixed "OK" becomes the object passed to
    // deliverResponse, which does not read it.
    return "OK";
  }

  @Override
  public final void AuthFailureError(Status status) {
    // This runs even when there is no listener.
    values_4.eventAdded();
    if (listener != null)
      listener.onEventsDeliveryFailed(eventsId);
  }

  @Override
  public final void deliverResponse(Object obj) {
    if (listener != null)
      listener.onEventsDelivered(eventsId);
  }
}
