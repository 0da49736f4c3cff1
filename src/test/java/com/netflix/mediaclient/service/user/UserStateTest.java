package com.netflix.mediaclient.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netflix.mediaclient.service.Agent;
import com.netflix.mediaclient.service.AgentManager;
import com.netflix.mediaclient.service.msl.AuthFailureError;
import com.netflix.mediaclient.service.webclient.model.leafs.GamerProfile;
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile;
import com.netflix.nfgsdk.internal.PlatformClientContext;
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserStateTest {
    private final PlatformClientContext context = UserResponsesTest.context();
    private final AuthFailureError msl = new AuthFailureError(context, null, new String[0]);

    private final com.netflix.mediaclient.service.ServiceLocator agents = new AgentManager(context, new Agent[]{msl});

    @Test
    public void currentProfileIsKeptAndRestoredOnlyWithMslTokens() throws Exception {
        AccountFields account = UserModelsTest.account(UserModelsTest.ACCOUNT);
        List<UserProfile> profiles = new ArrayList<>();
        for (AccountFields.Profile profile : account.getProfiles()) {
            profiles.add(new GamerProfile(profile.getProfileFields()));
        }
        Logger first = new Logger(context, null, agents);
        assertEquals(UserAgent.UserState.NotSignedIn, first.getUserState());
        first.setProfiles(profiles);
        first.updateCurrentProfile("G2", profiles.get(1));
        assertEquals("G2", first.getCurrentProfile().getProfileGuid());
        // The gaming fields come with the profile switch; without them the profile must be chosen again.
        assertEquals(UserAgent.UserState.SignedInForceSelectProfile, first.getUserState());
        assertFalse(first.hasMslCredentials());

        // Without MSL tokens for the stored profile, the next start restores the profiles but no current one.
        Logger second = new Logger(context, null, agents);
        second.load();
        assertEquals("G2", second.getStoredProfileGuid());
        assertEquals(2, second.getProfiles().size());
        assertNull(second.getCurrentProfile());

        // The MSL store of a previous session holds tokens for the profile.
        com.netflix.mediaclient.util.ExtLogger.valueOf(context.getContext(), "nf_msl_user_ids", "[\"G2\"]");
        Logger third = new Logger(context, null, agents);
        third.load();
        assertEquals("G2", third.getCurrentProfile().getProfileGuid());
        assertEquals("G2", third.getSessionTracker().getCurrentGuid());
        assertTrue(third.hasMslCredentials());

        // Logging out forgets the current profile and its stored GUID.
        third.onLogout(UserAgent.LogoutReason.SharedLogout);
        assertNull(third.getCurrentProfile());
        assertNull(new Logger(context, null, agents).getStoredProfileGuid());
    }
}
