/*
 * Wraps one HttpURLConnection for a message client. The constructor opens the connection, turns on
 * chunked output and copies request headers. Callers write the body through the output stream,
 * read the reply through a response stream that connects lazily, then disconnect. For HTTP status
 * 400 or above, that stream turns the error body and headers into a Volley ServerError wrapped in
 * an IOException. The failure is cached, so every later read throws the same exception.
 */
package com.netflix.mediaclient.net;

import com.android.volley.ServerError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class SimpleUrlConnection implements com.netflix.msl.client.b.valueOf {

  private HttpURLConnection connection;
  private InputStream inputStream;
  private final String url;
  private final Object tag;

  public SimpleUrlConnection(String url, Map<String, String> map, Object tag) throws IOException {

    this.url = url;
    this.tag = tag;

    connection = (HttpURLConnection) new URL(url).openConnection();
    // Chunked mode with 1024-byte chunks lets the body be streamed without a known length; it has
    // to be set before the connection starts.
    connection.setChunkedStreamingMode(1024);
    connection.setDoOutput(true);

    // A null header map is allowed and simply adds no request properties.
    if (map != null) {
      for (Map.Entry<String, String> e : map.entrySet()) {
        connection.addRequestProperty(e.getKey(), e.getValue());
      }
    }
  }

  @Override
  public Map<String, List<String>> NetworkError() {
    // Asking for header fields makes the connection send the request if it has not done so yet.
    return connection.getHeaderFields();
  }

  @Override
  public InputStream JSONException() {
    // The response stream is opened lazily on the first read.
    return new InputStream() {
      // Cached exception or null if none.
      private IOException exception;

      @Override
      public int read() throws IOException {
        connect();
        return inputStream.read();
      }

      @Override
      public int read(byte[] buffer, int offset, int count) throws IOException {
        connect();
        return inputStream.read(buffer, offset, count);
      }

      private void connect() throws IOException {
        // Connects at most once: after a stream is obtained or an exception is cached, later reads
        // skip this block.
        if (inputStream == null && exception == null) {
          try {
            inputStream = connection.getInputStream();
            com.netflix.mediaclient.NetworkError.info("nf_SimpleUrlConnectionr", "getInputStream::init: url=%s tag=%s responseCode=%d", url, tag, Integer.valueOf(connection.getResponseCode()));

          } catch (IOException e) {
            com.netflix.mediaclient.NetworkError.error("nf_SimpleUrlConnectionr", e, "getInputStream::init: failed, url=%s tag=%s responseCode=%d", url, tag, Integer.valueOf(connection.getResponseCode()));

            // Only HTTP error statuses are turned into a ServerError; any status below 400
            // (including -1 when none was read) caches the original IOException as is.
            if (connection.getResponseCode() >= 400) {
              int statusCode = connection.getResponseCode();

              com.android.volley.NetworkResponse httpResponse;
              Map<String, String> headers = new TreeMap<>();

              InputStream errorStream = connection.getErrorStream();

              if (errorStream == null) {
                httpResponse = new com.android.volley.NetworkResponse(statusCode, null, headers, false);
              } else {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int numRead = 0;

                // The whole error body is copied into memory in 1024-byte reads before the
                // NetworkResponse is built.
                while ((numRead = errorStream.read(buffer, 0, buffer.length)) != -1) {
                  outputStream.write(buffer, 0, numRead);
                }

                outputStream.flush();

                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                  // The status line comes under a null key, which the TreeMap cannot hold.
                  if (header.getKey() == null) {
                    continue;
                  }
                  // When a header has several values, each put overwrites the previous one, so
                  // only the last value of each name is kept.
                  for (String v : header.getValue()) {
                    headers.put(header.getKey(), v);
                  }
                }

                httpResponse = new com.android.volley.NetworkResponse(statusCode, outputStream.toByteArray(), headers, false);
              }

              // ServerError carries the status, body and headers; the wrapper lets it pass through
              // read signatures that can only throw IOException.
              exception = new WrappedVolleyIOException(new ServerError(httpResponse));
            } else {
              this.exception = e;
            }
          }
        }
        if (exception != null) {
          throw exception;
        }
      }
    };
  }

  @Override
  public OutputStream valueOf() throws IOException {
    return connection.getOutputStream();
  }

  @Override
  public void AuthFailureError() {
    connection.disconnect();
  }

}
