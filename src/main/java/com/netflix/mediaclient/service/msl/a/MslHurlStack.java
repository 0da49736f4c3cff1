/*
 * Volley HTTP stack for MSL traffic that answers one kind of request in-process and sends all
 * others over real connections. Requests of this package's NetworkError type run through their own
 * JSONException(map), and the result's body and header map are wrapped in a synthetic HTTP/1.1
 * response, then converted to Volley's HttpResponse. Other requests take HurlStack's normal path,
 * which opens each connection through createConnection and so through the client passed in.
 */
package com.netflix.mediaclient.service.msl.a;

import android.content.Context;

import com.android.volley.Request;
import com.netflix.mediaclient.util.eventAdded;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public final class MslHurlStack extends com.android.volley.toolbox.HurlStack {
    private final com.netflix.mediaclient.net.values delegate;

    public MslHurlStack(Context context, com.netflix.mediaclient.net.values client, int i) {
        // The chain ends with no URL rewriter and a null SSL socket factory.
        this(context, client, null, 10000);
    }

    private MslHurlStack(Context context, com.netflix.mediaclient.net.values client, com.android.volley.toolbox.HurlStack.UrlRewriter rewriter, int i) {
        this(context, client, rewriter, null);
    }

    private MslHurlStack(Context context, com.netflix.mediaclient.net.values client, com.android.volley.toolbox.HurlStack.UrlRewriter rewriter, SSLSocketFactory socketFactory) {
        super(rewriter, socketFactory);
        this.delegate = client;
        // The check runs after super because Java requires the super call first; a null context
        // still fails construction with IllegalStateException.
        if (context == null) {
            throw new IllegalStateException("If context is null!");
        }
    }

    @Override // com.android.volley.toolbox.HurlStack
    public final com.android.volley.toolbox.HttpResponse executeRequest(Request<?> request, Map<String, String> map) throws IOException, com.android.volley.AuthFailureError {
        if (request instanceof NetworkError) {
            eventAdded result = ((NetworkError) request).JSONException(map);
            ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
            // The status line is fixed at 200 OK for every in-process result, so this path never
            // hands Volley an error status.
            BasicHttpResponse basicHttpResponse = new BasicHttpResponse(new BasicStatusLine(protocolVersion, 200, "OK"));
            // The result's JSONException field becomes the body and its valueOf map the headers.
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(result.JSONException);
            byteArrayEntity.setContentEncoding("identity");
            byteArrayEntity.setContentType("text/plain");
            basicHttpResponse.setEntity(byteArrayEntity);
            basicHttpResponse.setHeaders(toHeaders(result.valueOf));
            return toVolleyResponse(basicHttpResponse);
        }
        return super.executeRequest(request, map);
    }

    @Override // com.android.volley.toolbox.HurlStack
    public final HttpURLConnection createConnection(URL url) throws IOException {
        return this.delegate.valueOf(url);
    }

    private static Header[] toHeaders(final Map<String, List<String>> map) {
        // One header per map key, so a key with several values still yields a single header whose
        // value is built from the whole list by eventAdded.NetworkError.
        Header[] headerArr = new Header[map.size()];
        int i = 0;
        for (final Map.Entry<String, List<String>> entry : map.entrySet()) {
            headerArr[i] = new Header() {
                @Override // org.apache.http.Header
                public final String getName() {
                    // Concatenating with the empty string turns a null key into the text "null"
                    // instead of a null name.
                    return "" + ((String) entry.getKey());
                }

                @Override // org.apache.http.Header
                public final String getValue() {
                    // Reads the entry when called, not when the header is created.
                    return eventAdded.NetworkError((List) entry.getValue());
                }

                @Override // org.apache.http.Header
                public final HeaderElement[] getElements() throws ParseException {
                    // No parsed elements are offered; callers get only the name and value.
                    return new HeaderElement[0];
                }
            };
            i++;
        }
        return headerArr;
    }

    /** The in-process reply in the form the queue's network reads: status, headers and body. */
    private static com.android.volley.toolbox.HttpResponse toVolleyResponse(HttpResponse response) throws IOException {
        // Each header is copied by name and value, and the whole entity is read into memory before
        // the response is built.
        java.util.List<com.android.volley.Header> headers = new java.util.ArrayList<>();
        for (Header header : response.getAllHeaders()) {
            headers.add(new com.android.volley.Header(header.getName(), header.getValue()));
        }
        byte[] body = org.apache.http.util.EntityUtils.toByteArray(response.getEntity());
        return new com.android.volley.toolbox.HttpResponse(response.getStatusLine().getStatusCode(), headers, body);
    }
}
