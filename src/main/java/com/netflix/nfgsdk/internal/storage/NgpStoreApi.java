package com.netflix.nfgsdk.internal.storage;

/**
 * The store shared with the maker's other apps, as the agent framework hands it out. Its reads,
 * writes and blobs belong to the SDK core (StoreManager implements it).
 */
public interface NgpStoreApi {
}
