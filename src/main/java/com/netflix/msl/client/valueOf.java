/*
 * Holds a version string, a header map, an int status and a byte body. equals and hashCode compare
 * the body by content, and accessors return the status, the raw bytes, or the bytes decoded as
 * UTF-8 text.
 */
package com.netflix.msl.client;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;

public final class valueOf {
    private final String version;
    private final Map<String, String> headers;
    private final int status;
    private final byte[] data;

    public valueOf(final String version, final Map<String, String> headers, final int status, final byte[] data) {
        this.version = version;
        this.headers = headers;
        this.status = status;
        this.data = data;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof valueOf)) {
            return false;
        }
        final valueOf other = (valueOf) o;
        if (status != other.status) {
            return false;
        }
        if (version == null ? other.version != null : !version.equals(other.version)) {
            return false;
        }
        if (headers == null ? other.headers != null : !headers.equals(other.headers)) {
            return false;
        }
        if (!Arrays.equals(data, other.data)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Status is added as the raw int. A null version or null headers contribute 43, and a null
        // data array contributes 0 via Arrays.hashCode.
        result = result * 59 + status;
        result = result * 59 + (version == null ? 43 : version.hashCode());
        result = result * 59 + (headers == null ? 43 : headers.hashCode());
        result = result * 59 + Arrays.hashCode(data);
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ApiHttpWrapper(version=").append(version).append(", headers=").append(headers)
                .append(", status=").append(status).append(", data=").append(Arrays.toString(data))
                .append(")").toString();
    }

    public final int valueOf() {
        return status;
    }

    public final byte[] JSONException() {
        return data;
    }

    /**
     * Decodes the whole body as UTF-8 into a new String on every call; malformed byte sequences
     * are replaced rather than rejected.
     */
    public final String AuthFailureError() {
        return new String(data, Charset.forName("UTF-8"));
    }
}
