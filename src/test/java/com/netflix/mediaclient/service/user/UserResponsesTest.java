package com.netflix.mediaclient.service.user;

import com.netflix.mediaclient.service.AgentsForTests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.user.a.StatusMapper;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.graphql.data.ExtLogger;
import com.netflix.nfgsdk.internal.graphql.data.e.NGPProfileSwitchFailureReason;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user agent's server answers, parsed into the statuses the code maps. */
@RunWith(RobolectricTestRunner.class)
public class UserResponsesTest {
    static PlatformClientContext context() {
        return AgentsForTests.clientContext(RuntimeEnvironment.getApplication());
    }

    static GamingAccessResponse access(String ngpCheckAccess) {
        return new GamingAccessResponse("{\"data\":{\"ngpCheckAccess\":" + ngpCheckAccess + "}}", context());
    }

    @Test
    public void gamingAccessGrantsLimitsAndDenials() {
        GamingAccessResponse granted = access("{\"renewedAccessToken\":{\"token\":\"t2\"},\"limits\":{\"ngpToken\":\"n1\"}}");
        assertEquals("t2", granted.values());
        assertEquals("n1", granted.AuthFailureError());
        assertNull(granted.JSONException());
        assertNull(granted.NetworkError());

        // A limit carries the server's localized message, to be shown to the user.
        Status limited = access("{\"limits\":{\"reason\":\"TOKENS_EXCEEDED\",\"localizedString\":{\"value\":\"Too many\"}}}")
                .JSONException().NetworkError();
        assertEquals(StatusCode.NGP_LIMIT_TOKENS_EXCEEDED, limited.JSONException());
        assertEquals("Too many", limited.AuthFailureError());
        assertTrue(limited.Request());
        assertEquals(StatusCode.NGP_LIMIT_ONLINE_SLOTS_EXCEEDED, access("{\"limits\":{\"reason\":\"ONLINE_SLOTS_EXCEEDED\"}}")
                .JSONException().NetworkError().JSONException());
        assertEquals(StatusCode.NGP_LIMIT_ERROR_UNKNOWN_ACTION, access("{\"limits\":{\"reason\":\"OTHER\"}}")
                .JSONException().NetworkError().JSONException());

        Status denied = access("{\"action\":\"FORCE_LOGOUT\",\"localizedString\":{\"value\":\"Bye\"}}").NetworkError().NetworkError();
        assertEquals(StatusCode.NGP_ACCESS_FORCE_LOGOUT, denied.JSONException());
        assertEquals("Bye", denied.AuthFailureError());
        assertEquals(StatusCode.NGP_ACCESS_PROFILE_RESELECTION_REQUIRED,
                access("{\"action\":\"PROFILE_RESELECTION_REQUIRED\"}").NetworkError().NetworkError().JSONException());
        Status unknown = access("{\"action\":\"SOMETHING\"}").NetworkError().NetworkError();
        assertEquals(StatusCode.NGP_ACCESS_DENIED_UNKNOWN_ACTION, unknown.JSONException());
        assertFalse(unknown.Request());

        // Missing levels give no token and no error.
        GamingAccessResponse empty = new GamingAccessResponse("{}", context());
        assertNull(empty.values());
        assertNull(empty.JSONException());
    }

    @Test
    public void ssoRenewAndProfileSwitchReasons() {
        assertEquals(StatusCode.RENEW_SSO_TOKEN_INVALID, StatusMapper.renewSsoStatus("TOKEN_INVALID").JSONException());
        assertEquals(StatusCode.RENEW_SSO_TOKEN_ACTIVE, StatusMapper.renewSsoStatus("TOKEN_ACTIVE").JSONException());
        assertEquals(StatusCode.RENEW_SSO_TOKEN_FAILURE, StatusMapper.renewSsoStatus("ELSE").JSONException());

        Status auth = StatusMapper.profileSwitchStatus(NGPProfileSwitchFailureReason.AUTHORIZATION_FAILURE, new ExtLogger.NetworkError("No"));
        assertEquals(StatusCode.NGP_PROFILE_SWITCH_AUTHENTICATION_ERROR, auth.JSONException());
        assertEquals("No", auth.AuthFailureError());
        assertEquals(StatusCode.SWITCH_PROFILE_NOT_MATURE_ENOUGH,
                StatusMapper.profileSwitchStatus(NGPProfileSwitchFailureReason.PROFILE_NOT_MATURE_ENOUGH, null).JSONException());
        assertEquals(StatusCode.GAMER_PROFILE_ID_CREATION_FAILURE,
                StatusMapper.profileSwitchStatus(NGPProfileSwitchFailureReason.GAMER_ID_CREATION_FAILURE, null).JSONException());
        Status unknown = StatusMapper.profileSwitchStatus(NGPProfileSwitchFailureReason.UNKNOWN__, new ExtLogger.NetworkError(null));
        assertEquals(StatusCode.MSL_SWITCH_PROFILE_FAILED, unknown.JSONException());
        assertFalse(unknown.Request());
    }
}
