package com.netflix.mediaclient.c;

/**
 * A request that the network agent puts on its request queue.
 */
public interface valueOf {
}
