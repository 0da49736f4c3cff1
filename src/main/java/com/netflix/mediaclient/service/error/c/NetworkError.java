package com.netflix.mediaclient.service.error.c;

/** Where a reported error came from. */
public enum NetworkError {
    msl
}
