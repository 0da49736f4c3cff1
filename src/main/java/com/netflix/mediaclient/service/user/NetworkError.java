/*
 * Avatar sizes. Each carries the string returned by getValue and is passed as LoginParams' avatar
 * size.
 */
package com.netflix.mediaclient.service.user;

public enum NetworkError {

    SIZE_32("AVATAR_SIZE_32"),
    SIZE_64("AVATAR_SIZE_64"),
    SIZE_100("AVATAR_SIZE_100"),
    SIZE_200("AVATAR_SIZE_200"),
    SIZE_320("AVATAR_SIZE_320");

    private String value;

    private NetworkError(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
