/*
 * A callback with an enabled flag, receiving results with success or error hooks.
 */
package com.netflix.nfgsdk.a;

public interface Callback {

    boolean isEnabled();

    void onResult(Result result);

    interface Result {
        void onSuccess();
        void onError();
    }

}
