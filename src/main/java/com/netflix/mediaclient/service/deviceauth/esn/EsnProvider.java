/*
 * Builds the ESN generator for a device: the constructor reflectively fetches an object whose
 * JSONException() string supplies extra device id bytes, and hands them with the device type and
 * EsnSource to a PrivateEsnGenerator. generate() then gives that generator the stored context, has
 * it rebuild its esn and returns it, so the constructor must have succeeded first.
 */
package com.netflix.mediaclient.service.deviceauth.esn;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.netflix.mediaclient.e.Request;
import com.netflix.mediaclient.service.deviceauth.e.EsnSource;
import com.netflix.mediaclient.util.NoConnectionError;

public final class EsnProvider
{
    private Context context;
    private EsnGenerator esnGenerator;
    
    public EsnProvider(final Context context, final NoConnectionError noConnectionError, final EsnSource esnSource) throws IllegalStateException {
        try {
            this.context = context;
            com.netflix.msl.b.NetworkError deviceIdSource;
            // Reflectively obtain the instance that supplies the device id bytes
            try {
                // The three lookup arguments are derived from platform calls, each sign comparison
                // folding to -1, 0 or 1; Color.green(0) is 0, so first is 104.
                final int first = 104 - Color.green(0);
                final float minVolume = AudioTrack.getMinVolume();
                final long threadTime = SystemClock.currentThreadTimeMillis();
                deviceIdSource = (com.netflix.msl.b.NetworkError) ((Class) Request.valueOf(first,
                        44 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        (char) (3552 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1))))
                        .getMethod("NetworkError", (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (final Throwable throwable) {
                // Method.invoke wraps whatever the called method throws, so the cause is thrown
                // when present to surface the real failure instead of the wrapper.
                final Throwable cause = throwable.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw throwable;
            }
            final byte[] deviceId = deviceIdSource.JSONException().getBytes();
            this.esnGenerator = new PrivateEsnGenerator(deviceId, noConnectionError, esnSource);
        } catch (final Throwable throwable) {
            // Lets checked throwables leave a constructor that declares only
            // IllegalStateException.
            throw rethrow(throwable);
        }
    }
    
    public final AuthFailureError generate() {
        this.esnGenerator.setContext(this.context);
        this.context.getPackageName();
        this.esnGenerator.updateEsn();
        return this.esnGenerator;
    }
    
    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
