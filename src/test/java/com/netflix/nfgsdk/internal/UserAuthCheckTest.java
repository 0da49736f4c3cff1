package com.netflix.nfgsdk.internal;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.NetworkError;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;
import com.netflix.mediaclient.ui.api.SdkUiApi;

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
    private final PlatformClientContext context = new PlatformClientContext() {
        @Override public long getCreationTime() { return 0; }
        @Override public String getUniqueId() { return "id"; }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public Gson getGson() { return new Gson(); }
        @Override public SdkUiApi getSdkUi() { return null; }
        @Override public String getClientType() { return null; }
    };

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
