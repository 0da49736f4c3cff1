package com.netflix.nfgsdk.internal.storage;

import com.netflix.mediaclient.service.ServiceLocator;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.cp.ContentProviderStore;

/**
 * The store shared with the maker's other apps, as the agent framework hands it out. Its reads,
 * writes and blobs belong to the SDK core (StoreManager implements it).
 */
public interface NgpStoreApi {
    /** The store over the other apps' content providers, for the platform's agent manager. */
    static NgpStoreApi createNgpStoreApi(PlatformClientContext platformContext, ServiceLocator serviceLocator) {
        return new ContentProviderStore(platformContext, serviceLocator);
    }

    /** Writes the logout blob to every other app's store. */
    void writeLogoutStore(LogoutStoreBlob blob);

    /** Reads the logout blob from the other apps' stores and hands the callback the valid one, or null. */
    void readLogoutStore(AuthFailureError<LogoutStoreBlob> callback);

    /** Writes the sign-in blob to every other app's store. */
    void writeSsoStore(NgpSsoStoreBlob blob);

    /** Reads the sign-in blob from the other apps' stores and hands the callback the valid one, or null. */
    void readSsoStore(AuthFailureError<NgpSsoStoreBlob> callback);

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

    /** The shared sign-in store's blob (cp.SsoStoreReader/SsoStoreWriter). */
    class NgpSsoStoreBlob {
        /** The single sign-on token the writing app created for the account. */
        public String ssoToken;
    }

    /** The shared device-id store's blob (cp.DeviceIdStoreReader/DeviceIdStoreWriter). */
    class NgpDeviceIdStoreBlob {
    }
}
