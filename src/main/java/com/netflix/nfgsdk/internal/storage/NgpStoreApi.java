package com.netflix.nfgsdk.internal.storage;

import com.netflix.mediaclient.service.ServiceLocator;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.storage.cp.ContentProviderStore;

/**
 * The store shared with the maker's other apps, as the agent framework hands it out. Its reads,
 * writes and blobs belong to the SDK core (StoreManager implements it).
 */
public interface NgpStoreApi {
    static NgpStoreApi createNgpStoreApi(PlatformClientContext platformContext, ServiceLocator serviceLocator) {
        return new ContentProviderStore(platformContext, serviceLocator);
    }

    void writeLogoutStore(LogoutStoreBlob blob);

    void readLogoutStore(AuthFailureError<LogoutStoreBlob> callback);

    void writeSsoStore(NgpSsoStoreBlob blob);

    void readSsoStore(AuthFailureError<NgpSsoStoreBlob> callback);

    /** Told the valid blob a read found, or null. */
    interface AuthFailureError<T> {
        void onNgpStoreReadDone(T blob);

        boolean isResponseValid(T blob);
    }

    /** A sign-out that every app of the account should follow. */
    class LogoutStoreBlob {
        public long sharedSignOutTime;
        public long creationTimeInMs;
        /** The package name of the app that wrote it. */
        public String writer;
    }

    class NgpSsoStoreBlob {
        public String ssoToken;
    }

    class NgpDeviceIdStoreBlob {
    }
}
