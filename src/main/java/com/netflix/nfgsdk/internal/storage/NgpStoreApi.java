package com.netflix.nfgsdk.internal.storage;

/**
 * The store shared with the maker's other apps, as the agent framework hands it out. Its reads,
 * writes and blobs belong to the SDK core (StoreManager implements it).
 */
public interface NgpStoreApi {
    /** Writes the logout blob to every other app's store. */
    void writeLogoutStore(LogoutStoreBlob blob);

    /** Reads the logout blob from the other apps' stores and hands the callback the valid one, or null. */
    void readLogoutStore(AuthFailureError<LogoutStoreBlob> callback);

    /** Told the result of a read. */
    interface AuthFailureError<T> {
        void onNgpStoreReadDone(T blob);

        /** Whether a blob read from one store can be the result. */
        boolean isResponseValid(T blob);
    }

    /** A sign-out that every app of the account should follow. */
    class LogoutStoreBlob {
        public long sharedSignOutTime;
        public long creationTimeInMs;
        /** The package name of the app that wrote it. */
        public String writer;
    }
}
