/*
 * Holds a non-null StatusCode in the inherited field AuthFailureError. It also holds a message and
 * a boolean that callers may set after construction and read back through AuthFailureError() and
 * Request().
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public class NetflixStatus extends valueOf {

    private String message;

    private boolean flag;

    public NetflixStatus(StatusCode statusCode) {
        this(statusCode, (byte) 0);
    }

    /**
     * A null status code is rejected here with IllegalArgumentException; the byte argument is
     * never read.
     */
    private NetflixStatus(StatusCode statusCode, byte unused) {

        if(statusCode == null){
            throw new IllegalArgumentException("Status code can not be null!");
        }
        AuthFailureError = statusCode;
    }

    @Override
    public final String AuthFailureError() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    @Override
    public final boolean Request() {
        return flag;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NetflixStatus, ");
        sb.append(AuthFailureError);
        return sb.toString();
    }
}
