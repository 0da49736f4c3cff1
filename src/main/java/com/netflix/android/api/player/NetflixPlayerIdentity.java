package com.netflix.android.api.player;

import java.util.List;
import java.util.Map;

/**
 * The current player's identity, and the identities of other players looked up by id.
 */
public interface NetflixPlayerIdentity {
    /**
     * Null while the SDK is not initialized or no profile is selected.
     */
    PlayerIdentity getCurrentPlayer();

    void getPlayerIdentities(List<String> playerIds, GetPlayerIdentitiesCallback callback);

    interface GetPlayerIdentitiesCallback {
        void onGetPlayerIdentities(GetPlayerIdentitiesResult result);
    }

    /**
     * The status of the request as a whole; on success, identities holds one result per player id
     * the server answered for.
     */
    class GetPlayerIdentitiesResult {
        public RequestStatus status;
        public String description;
        public Map<String, PlayerIdentityResult> identities;
    }

    /**
     * playerIdentity is set only when status is OK.
     */
    class PlayerIdentityResult {
        public PlayerIdentityStatus status;
        public PlayerIdentity playerIdentity;
    }
}
