package com.netflix.mediaclient.service.user;

import static com.netflix.mediaclient.service.AgentsForTests.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.service.AgentsForTests;
import com.netflix.mediaclient.service.msl.MslRegistry;
import com.netflix.mediaclient.service.user.a.d.CheckGamingAccessRequest;
import com.netflix.nfgsdk.internal.UserAuthCheck;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The gaming-access check, sent as the signed-in user over the MSL agent, and the auth result the
 * game gets from each answer through the online auth check's callback (the game session that sends
 * it reaches the hidden class table).
 */
@RunWith(RobolectricTestRunner.class)
public class UserResponsesTest {
    @Rule
    public final SignedInUser user = new SignedInUser();

    @Test
    public void gamingAccessAnswerBecomesTheAuthResult() {
        List<StatusCode> results = new CopyOnWriteArrayList<>();
        UserAuthCheck.AuthCallback auth = new UserAuthCheck.AuthCallback((result, reason) -> results.add(result), "onlineSignedIn");
        String[] answers = {"{\"renewedAccessToken\":{\"token\":\"t2\"},\"limits\":{\"ngpToken\":\"n1\"}}",
                // A limit comes before a denial when the answer carries both.
                "{\"action\":\"FORCE_LOGOUT\",\"limits\":{\"reason\":\"TOKENS_EXCEEDED\"}}",
                "{\"limits\":{\"reason\":\"ONLINE_SLOTS_EXCEEDED\"}}", "{\"limits\":{\"reason\":\"OTHER\"}}",
                "{\"action\":\"FORCE_LOGOUT\"}", "{\"action\":\"SOMETHING\"}", null /* a malformed body */};
        for (String answer : answers) {
            user.replies.put("ngpCheckAccess", answer == null ? "[" : "{\"data\":{\"ngpCheckAccess\":" + answer + "}}");
            CheckGamingAccessRequest request = new CheckGamingAccessRequest(auth, "ngp1", null, "fr", AgentsForTests.clientContext(RuntimeEnvironment.getApplication()));
            request.values(user.userAgent.getMSLUserCredentialRegistry());
            user.userAgent.agentManager.AuthFailureError(MslRegistry.class).valueOf(request);
            waitFor(() -> results.size() == Arrays.asList(answers).indexOf(answer) + 1);
        }
        assertEquals(Arrays.asList(StatusCode.OK, StatusCode.NGP_LIMIT_TOKENS_EXCEEDED, StatusCode.NGP_LIMIT_ONLINE_SLOTS_EXCEEDED,
                StatusCode.NGP_LIMIT_ERROR_UNKNOWN_ACTION, StatusCode.NGP_ACCESS_FORCE_LOGOUT, StatusCode.NGP_ACCESS_DENIED_UNKNOWN_ACTION,
                StatusCode.RESPONSE_PARSE_ERROR), results);
        // A missing access token goes as an empty one.
        assertTrue(user.sent("ngpCheckAccess").contains("ngpCheckAccess(ngpPlayToken: \\\"ngp1\\\", gamerAccessToken: \\\"\\\")"));
    }
}
