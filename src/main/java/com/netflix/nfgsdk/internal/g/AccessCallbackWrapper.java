/*
 * Logs the outcome of a game access check and forwards it to a wrapped callback. On success it
 * first passes the response reflectively to a separately held object through its 'values' method,
 * and only then notifies the wrapped callback. Errors skip that object and go straight to the
 * wrapped callback.
 */
package com.netflix.nfgsdk.internal.g;

import android.graphics.Color;
import android.media.AudioTrack;
import android.view.KeyEvent;

import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.e.Request;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;

/**
 * Logs game access results, hands successful responses to the target object
 * and then forwards them to the wrapped callback.
 */
class AccessCallbackWrapper implements GameAccessCallback {
    /**
     * Wrapped callback. It may be null, in which case results are only logged and, on success,
     * passed to the target.
     */
    GameAccessCallback delegate;
    /**
     * Receiver for the reflective 'values' call. It is stored as a plain Object, so no type check
     * happens until invoke runs.
     */
    Object target;

    public AccessCallbackWrapper(GameAccessCallback callback,
                                 Object integration) {
        delegate = callback;
        target = integration;
    }

    @Override
    public void onSuccess(GamingAccessResponse response) {
        try {
            com.netflix.mediaclient.NetworkError.verbose("nf_gameSession", "onCheckGameAccessSuccess " + response);
            try {
                // invoke the 'values' method of 'target' on a reflectively resolved class
                float maxVolume = AudioTrack.getMaxVolume();
                ((Class) Request.valueOf(240 - (byte) KeyEvent.getModifierMetaStateMask(),
                        -16777174 - Color.rgb(0, 0, 0),
                        (char) (20755 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))))
                        .getMethod("values", GamingAccessResponse.class).invoke(target, new Object[]{response});
            } catch (Throwable throwable) {
                // Method.invoke wraps anything the called method throws in an
                // InvocationTargetException, so rethrowing the cause surfaces the real exception
                // instead of the wrapper.
                Throwable cause = throwable.getCause();
                if (cause != null)
                    throw cause;
                throw throwable;
            }
            // Runs only if the reflective call returned normally; if it threw, the delegate never
            // hears about this success.
            if (delegate != null)
                delegate.onSuccess(response);
        } catch (Throwable throwable) {
            // Rethrows checked exceptions without declaring them; the throw keyword here only
            // tells the compiler the method ends.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onError(Status statusCode) {
        com.netflix.mediaclient.NetworkError.verbose("nf_gameSession", "onCheckGameAccessError statusCode=" + statusCode);
        // The target object is not consulted on errors.
        if (delegate != null)
            delegate.onError(statusCode);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked at run time, so the original throwable propagates
        // unchanged.
        throw (T) thrown;
    }
}
