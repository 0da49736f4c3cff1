package com.netflix.mediaclient.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.android.app.Status;
import com.netflix.mediaclient.service.deviceauth.e.AccountData;
import com.netflix.mediaclient.service.user.a.JSONException;
import com.netflix.mediaclient.service.user.a.LoginRequest;
import com.netflix.mediaclient.service.user.a.NoConnectionError;
import com.netflix.mediaclient.service.user.a.Request;
import com.netflix.mediaclient.service.user.a.d.CheckGamingAccessRequest;
import com.netflix.mediaclient.service.webclient.model.leafs.game.GamingAccessResponse;
import com.netflix.mediaclient.service.webclient.model.leafs.game.login.NgpLoginConfigurationResponse;
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError;
import com.netflix.nfgsdk.internal.g.GameAccessCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserRequestsTest {
    private final List<Object> results = new ArrayList<>();

    private static String switchAnswer(String outcome) {
        return "{\"data\":{\"ngpProfileSwitch\":" + outcome + "}}";
    }

    @Test
    public void profileSwitchSendsGuidAndPinAndReportsEachOutcome() throws Exception {
        Request request = new Request("P2", null, (status, info, message) -> {
            results.add(status.JSONException());
            results.add(info);
            results.add(message);
        });
        // A missing PIN goes as an empty one.
        assertTrue(request.getSession(), request.getSession().contains("\"variables\":{\"profileGuid\":\"P2\",\"profileAccessPin\":\"\"}"));

        request.deliver(request.parseResponse(switchAnswer("{\"__typename\":\"NGPProfileSwitchSuccess\",\"accessToken\":{\"token\":\"T\"},"
                + "\"ngpProfile\":{\"id\":\"GP\",\"loggingId\":\"L\"},\"ngpAuthenticatedUser\":{\"id\":\"U\"}}")));
        assertEquals(StatusCode.OK, results.get(0));
        assertEquals(new Request.ProfileInfo("GP", "L", "T", "U"), results.get(1));

        results.clear();
        request.deliver(request.parseResponse(switchAnswer("{\"__typename\":\"NGPProfileSwitchFailure\","
                + "\"reason\":\"PROFILE_ACCESS_PIN_INCORRECT\",\"localizedString\":{\"value\":\"Wrong PIN\"}}")));
        assertEquals(StatusCode.PROFILE_ACCESS_PIN_INCORRECT, results.get(0));
        assertNull(results.get(1));
        assertEquals("Wrong PIN", results.get(2));

        results.clear();
        request.deliver(request.parseResponse(switchAnswer("{\"__typename\":\"SomethingElse\"}")));
        assertEquals(StatusCode.MSL_SWITCH_PROFILE_FAILED, results.get(0));

        try {
            request.parseResponse("{}");
            fail("an answer without data is an error");
        } catch (VolleyError expected) {
        }
    }

    @Test
    public void ssoRenewEscapesTheTokenAndReportsTokenOrReason() {
        NoConnectionError.RenewCallback callback = new NoConnectionError.RenewCallback() {
            @Override public void onToken(String token) { results.add(token); }
            @Override public void onError(Status status) { results.add(status.JSONException()); }
        };
        NoConnectionError request = new NoConnectionError("a\"b", callback);
        assertTrue(request.dumpEvent().contains("renewSSOToken(ssoToken: \"a\\\"b\")"));

        request.deliver(request.parseResponse("{\"data\":{\"renewSSOToken\":{\"ssoToken\":\"new\"}}}"));
        request.deliver(request.parseResponse("{\"data\":{\"renewSSOToken\":{\"reason\":\"TOKEN_INVALID\"}}}"));
        request.deliver(request.parseResponse("not json"));
        assertEquals(List.of("new", StatusCode.RENEW_SSO_TOKEN_INVALID, StatusCode.RENEW_SSO_TOKEN_FAILURE), results);
    }

    @Test
    public void loginConfigNeedsConfigurationAndCountries() throws Exception {
        JSONException request = new JSONException(RuntimeEnvironment.getApplication(), new JSONException.LoginConfigCallback() {
            @Override public void onSuccess(NgpLoginConfigurationResponse config) { results.add(config.NetworkError.data.countries.get(0).code); }
            @Override public void onError(Status status) { results.add(status.JSONException()); }
        });
        request.deliver(request.parseResponse("{\"data\":{\"ngpLoginConfiguration\":{},\"countries\":[{\"code\":\"FR\"}]}}"));
        request.deliver(request.parseResponse("{\"data\":{\"ngpLoginConfiguration\":{}}}"));
        assertEquals(List.of("FR", StatusCode.NGP_LOGIN_CONFIG_BAD_RESPONSE), results);
        try {
            request.parseResponse("[");
            fail("a bad body is an error");
        } catch (StatusCodeError expected) {
        }
    }

    @Test
    public void gamingAccessCheckSendsItsTokensAndReportsFailures() {
        GameAccessCallback callback = new GameAccessCallback() {
            @Override public void onSuccess(GamingAccessResponse response) { results.add(response.values()); }
            @Override public void onError(Status status) { results.add(status.JSONException()); }
        };
        CheckGamingAccessRequest request = new CheckGamingAccessRequest(callback, "ngp1", null, "fr", UserResponsesTest.context());
        assertTrue(request.dumpEvent().contains("ngpCheckAccess(ngpPlayToken: \"ngp1\", gamerAccessToken: \"\")"));
        assertTrue(request.dumpEvent().contains("value(locale:\"fr\")"));

        request.deliver(request.parseResponse("{\"data\":{\"ngpCheckAccess\":{\"renewedAccessToken\":{\"token\":\"t2\"}}}}"));
        request.deliverError(new VolleyError("down"));
        assertEquals(List.of("t2", StatusCode.NETWORK_ERROR), results);
    }

    private LoginRequest login(String userLoginId, String countryCode) {
        LoginParams params = new LoginParams(userLoginId, "pw", null, countryCode, false, 5, "dev", "sec", NetworkError.SIZE_64);
        return new LoginRequest(params, (account, status) -> {
            results.add(status.JSONException());
            results.add(account == null ? null : account.getOwnerGuid());
        });
    }

    private static String loginAnswer(String outcome) {
        return "{\"data\":{\"ngpLogin\":" + outcome + "}}";
    }

    @Test
    public void loginSendsEmailOrPhoneCredentialsAndReportsAccountOrCause() throws Exception {
        // An email login leaves the country code out; a phone login sends it.
        assertTrue(login("a@b.c", null).getSession().contains("\"credentials\":{\"userLoginId\":\"a@b.c\",\"password\":\"pw\"}"));
        LoginRequest phone = login("0612", "FR");
        assertTrue(phone.getSession().contains("\"credentials\":{\"userLoginId\":\"0612\",\"password\":\"pw\",\"countryCode\":\"FR\"}"));
        assertTrue(phone.getSession().contains("\"avatarDimension\":\"AVATAR_SIZE_64\""));

        phone.deliver(phone.parseResponse(loginAnswer("{\"__typename\":\"LoginSuccess\",\"account\":{\"__typename\":\"Account\","
                + UserModelsTest.ACCOUNT.substring(1) + "}")));
        phone.deliver(phone.parseResponse(loginAnswer("{\"__typename\":\"LoginFailure\",\"cause\":\"INCORRECT_PHONE_NUMBER\"}")));
        phone.deliver(phone.parseResponse(loginAnswer("{\"__typename\":\"LoginFailure\",\"cause\":\"INCORRECT_PASSWORD\"}")));
        phone.deliver(phone.parseResponse(loginAnswer("{\"__typename\":\"LoginFailure\",\"cause\":\"THROTTLING\"}")));
        assertEquals(java.util.Arrays.asList(StatusCode.OK, "G1", StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER, null,
                StatusCode.ERROR_INCORRECT_PASSWORD, null, StatusCode.USER_SIGNIN_FAILURE_THROTTLED, null), results);
        try {
            phone.parseResponse("{\"data\":null}");
            fail("an empty answer is an error");
        } catch (StatusCodeError expected) {
            assertEquals(StatusCode.USER_SIGNIN_AUI_DGS_BAD_RESPONSE, expected.JSONException());
        }
    }

    @Test
    public void ssoLoginSendsTheTokenAndReportsAccountOrCause() throws Exception {
        com.netflix.mediaclient.service.user.a.NetworkError request = new com.netflix.mediaclient.service.user.a.NetworkError("sso1",
                RuntimeEnvironment.getApplication(), "fr", new com.netflix.mediaclient.service.user.a.NetworkError.SsoCallback() {
            @Override public void onSendRequest(AccountData account) { results.add(account.getOwnerGuid()); }
            @Override public void onError(Status status) { results.add(status.JSONException()); results.add(status.AuthFailureError()); }
        });
        assertTrue(request.getSession(), request.getSession().contains("\"variables\":{\"ssoToken\":\"sso1\",\"avatarDimension\":\"AVATAR_SIZE_320\",\"locale\":\"fr\"}"));

        request.deliver(request.parseResponse("{\"data\":{\"ngpSSOLogin\":{\"__typename\":\"NGPSSOLoginSuccess\",\"account\":{\"__typename\":\"Account\","
                + UserModelsTest.ACCOUNT.substring(1) + "}}}"));
        request.deliver(request.parseResponse("{\"data\":{\"ngpSSOLogin\":{\"__typename\":\"NGPSSOLoginFailure\",\"cause\":\"TOKEN_INVALID\","
                + "\"localizedString\":{\"value\":\"Expired\"}}}}"));
        assertEquals(java.util.Arrays.asList("G1", StatusCode.CONSUME_SSO_TOKEN_INVALID, "Expired"), results);
    }
}
