/*
 * A string map that starts with one "keyVersion" entry holding the given key version as decimal
 * text, so 3 becomes "3".
 */
package com.netflix.msl.client.b;

import java.util.HashMap;

class NetworkError$1 extends HashMap<String, String> {
    final NetworkError networkError;
    final int keyVersion;

    NetworkError$1(NetworkError networkError, int keyVersion) {
        this.networkError = networkError;
        this.keyVersion = keyVersion;
        put("keyVersion", Integer.toString(keyVersion));
    }
}
