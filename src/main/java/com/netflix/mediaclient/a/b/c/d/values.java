package com.netflix.mediaclient.a.b.c.d;

/**
 * The priority a GraphQL request asks for; its name is sent in the request's priority header.
 */
public enum values {
    NORMAL
}
