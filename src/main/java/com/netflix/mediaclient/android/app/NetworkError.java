/*
 * Builds a fixed set of status objects once, when the class loads, and each wraps one StatusCode,
 * so an outcome can be reported by handing back one of these shared instances. The fields are
 * grouped by area in source order: general results, platform and agent start-up, DRM key handling,
 * password sign-in reasons, SSO tokens, profile selection and push consent. The field names do not
 * follow the codes they wrap, so the StatusCode argument, not the name, says what each one means.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

/**
 * The shared immutable statuses. Callers compare against these by identity, so each outcome has
 * its own instance even where two share a code.
 */
public final class NetworkError {
    /**
     * Matching is by identity, so a ParseError built elsewhere with StatusCode.OK is not this
     * instance.
     */
    public static final ParseError AuthFailureError = new ParseError(StatusCode.OK);
    public static final ParseError valueOf = new ParseError(StatusCode.UNKNOWN);
    public static final ParseError removeContext = new ParseError(StatusCode.INTERNAL_ERROR);

    // platform and agents
    public static final ParseError NetworkError = new ParseError(StatusCode.NGP_PLATFORM_INIT_TIMEOUT);
    public static final ParseError removeIfExclusiveContext = new ParseError(StatusCode.NGP_AGENT_INIT_FAILURE);
    public static final ParseError NGP_PLATFORM_NOT_CREATED = new ParseError(StatusCode.NGP_PLATFORM_NOT_CREATED);
    public static final ParseError dumpEvent = new ParseError(StatusCode.NGP_AGENT_NOT_READY);
    public static final ParseError reportOnDiscreteEvent = new ParseError(StatusCode.NGP_COOKIE_INIT_FAILURE);
    public static final ParseError JSONException = new ParseError(StatusCode.USER_NOT_SIGNED_IN);
    public static final ParseError alertSender = new ParseError(StatusCode.NGP_OFFLINE_TOKEN_EXPIRED);

    // DRM
    public static final ParseError VolleyError = new ParseError(StatusCode.DRM_FAILURE_MEDIADRM_GET_KEY_REQUEST);
    public static final ParseError eventAdded = new ParseError(StatusCode.DRM_FAILURE_MEDIADRM_PROVIDE_KEY_RESPONSE);
    public static final ParseError start = new ParseError(StatusCode.DRM_FAILURE_MEDIADRM_KEYS_RESTORE_FAILED);
    public static final ParseError values = new ParseError(StatusCode.DRM_FAILURE_UNKNOWN);

    // password sign-in, by the server's failure reason
    public static final ParseError resetState = new ParseError(StatusCode.NGP_LOGIN_INCORRECT_PHONE_NUMBER);
    /**
     * Together with resetState above, there is one instance for each sign-in failure reason the
     * server reports, from a wrong phone number or password to throttling. Each reason can
     * therefore be told apart by identity.
     */
    public static final ParseError flush = new ParseError(StatusCode.ERROR_INCORRECT_PASSWORD);
    public static final ParseError cancelSession = new ParseError(StatusCode.ERROR_UNRECOGNIZED_EMAIL);
    public static final ParseError endSession = new ParseError(StatusCode.USER_SIGNIN_FAILURE_INACTIVE_SUBSCRIPTION);
    public static final ParseError dumpSession = new ParseError(StatusCode.USER_SIGNIN_FAILURE_THROTTLED);
    public static final ParseError setEventSender = new ParseError(StatusCode.USER_SIGNIN_FAILURE_INELIGIBLE);
    public static final ParseError Logger$State = new ParseError(StatusCode.NGP_ACCESS_APP_UPDATE_REQUIRED);
    public static final ParseError addPendingContexts = new ParseError(StatusCode.USER_SIGNIN_FAILURE_DEFAULT);
    public static final ParseError handleExclusiveSession = new ParseError(StatusCode.USER_SIGNIN_FAILURE_UNKNOWN_REASON);
    public static final ParseError getCurrentTimeInMs = new ParseError(StatusCode.NGP_LOGIN_CONFIG_BAD_RESPONSE);
    public static final ParseError logEvent = new ParseError(StatusCode.NGP_LOGOUT_FAILURE);

    // SSO
    public static final ParseError isDisabled = new ParseError(StatusCode.CREATE_SSO_TOKEN_FAILURE);
    public static final ParseError snapshot = new ParseError(StatusCode.RENEW_SSO_TOKEN_FAILURE);
    public static final ParseError Platform = new ParseError(StatusCode.CONSUME_SSO_TOKEN_FAILURE);

    // profile selection
    public static final ParseError getSession = new ParseError(StatusCode.SWITCH_PROFILE_INVALID_PROFILE);
    /**
     * This wraps the same SWITCH_PROFILE_INVALID_PROFILE code as getSession. Tested by identity,
     * the two are still different outcomes, while comparing their StatusCode values would treat
     * them as equal.
     */
    public static final ParseError startSession = new ParseError(StatusCode.SWITCH_PROFILE_INVALID_PROFILE);
    public static final ParseError reportOnStartSession = new ParseError(StatusCode.GAMER_PROFILE_GUID_MISSING_IN_SUBSCRIBER_RECORD);
    public static final ParseError addContext = new ParseError(StatusCode.PROFILE_ACCESS_PIN_INCORRECT);
    public static final ParseError shouldSample = new ParseError(StatusCode.MSL_SWITCH_PROFILE_FAILED);

    // push consent
    public static final ParseError NetflixAppPlatform$NetflixAppPlatformImpl = new ParseError(StatusCode.PUSH_REGISTER_CONSENT_FAILURE);
    public static final ParseError getPlatform = new ParseError(StatusCode.PUSH_REVOKE_CONSENT_FAILURE);

    /**
     * The constructor is private, so the holder is never instantiated and only its static fields
     * are used.
     */
    private NetworkError() {
    }
}
