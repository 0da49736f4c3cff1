package com.netflix.nfgsdk.internal;

import com.netflix.mediaclient.service.AgentsForTests;

import static org.junit.Assert.assertEquals;


import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.NetworkError;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The online auth check's answer from the gaming-access check (built below the hidden class table:
 * the check itself needs the game session, which only the table gives).
 */
@RunWith(RobolectricTestRunner.class)
public class UserAuthCheckTest {
    private final PlatformClientContext context = AgentsForTests.clientContext(RuntimeEnvironment.getApplication());

    private GamingAccessResponse access(String ngpCheckAccess) {
        return new GamingAccessResponse("{\"data\":{\"ngpCheckAccess\":" + ngpCheckAccess + "}}", context);
    }

    @Test
    public void accessAnswerBecomesTheAuthResult() {
        List<String> results = new ArrayList<>();
        UserAuthCheck.AuthCallback callback = new UserAuthCheck.AuthCallback(
                (result, reason) -> results.add(result + " " + reason), "onlineSignedIn");

        callback.onSuccess(access("{\"renewedAccessToken\":{\"token\":\"t\"},\"limits\":{\"ngpToken\":\"n\"}}"));
        callback.onSuccess(null);
        // A limit comes before a denial when the answer carries both.
        callback.onSuccess(access("{\"action\":\"FORCE_LOGOUT\",\"limits\":{\"reason\":\"TOKENS_EXCEEDED\"}}"));
        callback.onSuccess(access("{\"action\":\"FORCE_LOGOUT\"}"));
        callback.onError(NetworkError.JSONException);

        assertEquals("OK onlineSignedIn", results.get(0));
        assertEquals("OK onlineSignedIn", results.get(1));
        assertEquals(StatusCode.NGP_LIMIT_TOKENS_EXCEEDED + " onlineSignedIn", results.get(2));
        assertEquals(StatusCode.NGP_ACCESS_FORCE_LOGOUT + " onlineSignedIn", results.get(3));
        assertEquals(NetworkError.JSONException.JSONException() + " onlineSignedIn", results.get(4));
    }
}
