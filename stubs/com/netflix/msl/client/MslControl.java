// Stand-in for the MSL library (com.netflix.msl, the maker's, not served): only the members the
// project calls. Messages carry their payload as it is, with no cryptography, over the project's
// own connections. See README, "Stand-ins".
package com.netflix.msl.client;

import com.netflix.mediaclient.util.eventAdded;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Runs request messages over channels: the payload goes out as it is, the reply comes back whole. */
public final class MslControl {
    /** Sends the message over the channel and reads the reply, when the returned task is run. */
    public FutureTask<eventAdded> AuthFailureError(com.netflix.msl.f.AuthFailureError context,
            com.netflix.msl.a.JSONException message, com.netflix.msl.io.removeExclusiveContext channel) {
        return new FutureTask<>(new Callable<eventAdded>() {
            @Override
            public eventAdded call() throws IOException {
                com.netflix.msl.io.removeExclusiveContext.NetworkError exchange = channel.NetworkError();
                OutputStream out = exchange.JSONException();
                message.JSONException(new com.netflix.msl.a.Request(out));
                out.close();
                InputStream in = exchange.AuthFailureError();
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
                eventAdded result = new eventAdded(reply.toByteArray(), channel.JSONException(in.hashCode()));
                channel.NetworkError(in.hashCode());
                return result;
            }
        });
    }
}
