/*
 * Adapts a URL and a request type to the removeExclusiveContext connection interface.
 * NetworkError() creates an underlying request through requestType, adds it to requests and
 * returns a connection whose input stream is opened lazily. When that stream is first opened it is
 * registered in requestsByKey under the stream's hashCode. JSONException(int) uses that key to
 * fetch the response headers, passes them to the callback and logs them. AuthFailureError() calls
 * AuthFailureError on every tracked request.
 */
package com.netflix.msl.client.b;

import com.netflix.msl.client.c.Request$ResourceLocationType;
import com.netflix.msl.io.removeExclusiveContext;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Request implements removeExclusiveContext {
    /**
     * Each request opened by NetworkError() is added here under its own lock; AuthFailureError()
     * walks this list.
     */
    private final List<valueOf> requests = new ArrayList<>();
    /**
     * Keyed by the hashCode of the buffered stream handed out, which callers pass back to
     * JSONException(int); two streams with equal hash codes would share one entry, and the later
     * one replaces the earlier.
     */
    private final Map<Integer, valueOf> requestsByKey = new HashMap<>();
    private final values callback;
    private final List<Object> annotations;
    private final Map<String, String> extraParams;
    private final Request$ResourceLocationType requestType;
    private final Object tag;
    private final URL url;

    /**
     * Only url is checked; a null url throws IllegalArgumentException, while callback,
     * extraParams, tag and annotations may be null.
     */
    public Request(Request$ResourceLocationType requestType, values callback, URL url, Map<String, String> extraParams, Object tag, List<Object> annotations) {
        if (url == null) {
            throw new IllegalArgumentException("URL is null!");
        }
        this.requestType = requestType;
        this.url = url;
        this.extraParams = extraParams;
        this.tag = tag;
        this.annotations = annotations;
        this.callback = callback;
    }

    public Request(Request$ResourceLocationType requestType, values callback, URL url, List<Object> annotations) {
        // Passes null extra params; the next constructor then fills in a null tag.
        this(requestType, callback, url, null, annotations);
    }

    public Request(Request$ResourceLocationType requestType, values callback, URL url, Map<String, String> extraParams, List<Object> annotations) {
        this(requestType, callback, url, extraParams, null, annotations);
    }

    @Override
    public final void NetworkError(int key) {
    }

    /**
     * An unknown key returns a new empty map without calling the callback or logging anything.
     */
    public final Map<String, List<String>> JSONException(int key) {
        valueOf trackedRequest;
        synchronized (this.requestsByKey) {
            trackedRequest = this.requestsByKey.get(key);
        }
        if (trackedRequest == null) {
            return new HashMap<>();
        }
        Map<String, List<String>> headers = trackedRequest.NetworkError();
        // The callback sees the same map object that is returned, so changes it makes are visible
        // to the caller.
        if (this.callback != null) {
            this.callback.valueOf(headers);
        }
        logHeaders(headers);
        return headers;
    }

    /**
     * Accepts null; each header's value list is passed to
     * com.netflix.msl.client.i.AuthFailureError.valueOf.
     */
    private static void logHeaders(Map<String, List<String>> headerFields) {
        if (headerFields == null) {
            return;
        }
        headerFields.size();
        for (Map.Entry<String, List<String>> field : headerFields.entrySet()) {
            field.getKey();
            com.netflix.msl.client.i.AuthFailureError.valueOf(field.getValue());
        }
    }

    public final void AuthFailureError() {
        // The list lock is held while each request is called, so NetworkError() waits before
        // adding a new request.
        synchronized (this.requests) {
            for (valueOf androidRequest : this.requests) {
                androidRequest.AuthFailureError();
            }
        }
    }

    @Override
    public final removeExclusiveContext.NetworkError NetworkError() throws IOException {
        // The underlying request is created and tracked before any stream is opened, so
        // AuthFailureError() reaches it even if no stream is ever read.
        final valueOf mAndroidRequest = this.requestType.ServerError().JSONException(this.url.toString(), this.extraParams, this.tag, this.annotations);
        synchronized (this.requests) {
            this.requests.add(mAndroidRequest);
        }
        return new removeExclusiveContext.NetworkError() {
            InputStream stream;

            @Override
            public InputStream AuthFailureError() throws IOException {
                // Opened once on the first call; later calls return the same buffered stream and
                // do not register it again.
                if (this.stream == null) {
                    this.stream = new BufferedInputStream(mAndroidRequest.JSONException());
                    synchronized (Request.this.requestsByKey) {
                        Request.this.requestsByKey.put(this.stream.hashCode(), mAndroidRequest);
                    }
                }
                return this.stream;
            }

            @Override
            public OutputStream JSONException() throws IOException {
                // Not cached: each call returns whatever the underlying request gives for its
                // output stream.
                return mAndroidRequest.valueOf();
            }
        };
    }

    @Override
    public final String toString() {
        return "MslUrlHttpURLConnectionImpl{mUrl=" + this.url + ", mTag=" + this.tag + ", mAnnotations=" + this.annotations + '}';
    }
}
