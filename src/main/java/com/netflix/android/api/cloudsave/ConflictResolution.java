package com.netflix.android.api.cloudsave;

/**
 * Both versions of a slot in conflict: the one on this device and the one on the server.
 */
public class ConflictResolution {
    public SlotInfo local;
    public SlotInfo remote;
}
