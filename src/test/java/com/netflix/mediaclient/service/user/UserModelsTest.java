package com.netflix.mediaclient.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader;
import com.netflix.mediaclient.service.webclient.model.leafs.GamerProfile;
import com.netflix.nfgsdk.internal.graphql.data.fragment.AccountFields;
import com.netflix.nfgsdk.internal.graphql.data.fragment.FragmentAdapters;
import okio.Buffer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's models: profiles read from the account fragment, stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class UserModelsTest {
    static final String OWNER = "{\"__typename\":\"Profile\",\"guid\":\"G1\",\"userId\":\"U1\",\"name\":\"Ann\","
            + "\"isAccountOwner\":true,\"isKids\":false,\"isPinLocked\":true,\"primaryLanguage\":\"fr\","
            + "\"avatar\":{\"url\":\"http://a/1.png\"},\"publicIdentity\":{\"handle\":{\"fullHandle\":\"ann#1\"}},"
            + "\"publicIdentityConfiguration\":{\"__typename\":\"UPIConfiguration\",\"onUPIConfiguration\":null,"
            + "\"handleConfiguration\":{\"__typename\":\"UPIHandleConfiguration\",\"handleMinLength\":3,"
            + "\"handleMaxLength\":16,\"handlePattern\":\"[a-z]+\",\"isHandleRequired\":true}}}";
    static final String KID = "{\"__typename\":\"Profile\",\"guid\":\"G2\",\"userId\":\"U2\",\"name\":\"Kid\","
            + "\"isAccountOwner\":null,\"isKids\":true,\"isPinLocked\":null,\"primaryLanguage\":null,\"avatar\":null,"
            + "\"publicIdentity\":null,\"publicIdentityConfiguration\":{\"__typename\":\"FeatureUnavailable\",\"reason\":\"x\"}}";
    static final String ACCOUNT = "{\"ownerGuid\":\"G1\",\"profiles\":[" + OWNER + "," + KID + "]}";

    static AccountFields account(String json) throws Exception {
        BufferedSourceJsonReader reader = new BufferedSourceJsonReader(new Buffer().writeUtf8(json));
        reader.beginObject();
        AccountFields fields = FragmentAdapters.OwnerAdapter.INSTANCE.fromJson(reader, CustomScalarAdapters.Empty);
        reader.endObject();
        return fields;
    }

    @Test
    public void gamerProfileFromAccountFragmentAndBackFromStorage() throws Exception {
        AccountFields fields = account(ACCOUNT);
        GamerProfile owner = new GamerProfile(fields.getProfiles().get(0).getProfileFields());
        assertEquals("G1", owner.getProfileGuid());
        assertEquals("U1", owner.getUcid());
        assertEquals("Ann", owner.getProfileName());
        assertTrue(owner.isPrimaryProfile());
        assertTrue(owner.isProfilePinLocked());
        assertFalse(owner.isKidsProfile());
        assertEquals("fr", owner.getPrimaryLanguage());
        assertEquals("http://a/1.png", owner.getAvatarUrl());
        assertEquals("ann#1", owner.getFullHandle());
        assertEquals(Integer.valueOf(3), owner.getHandleConfiguration().getMinLength());
        assertEquals(Integer.valueOf(16), owner.getHandleConfiguration().getMaxLength());
        assertEquals("[a-z]+", owner.getHandleConfiguration().getPattern());
        assertTrue(owner.getHandleConfiguration().isHandleRequired());

        // Null flags read as false; a profile without the handle feature has no handle rules.
        GamerProfile kid = new GamerProfile(fields.getProfiles().get(1).getProfileFields());
        assertTrue(kid.isKidsProfile());
        assertFalse(kid.isPrimaryProfile());
        assertFalse(kid.isProfilePinLocked());
        assertNull(kid.getAvatarUrl());
        assertNull(kid.getFullHandle());
        assertNull(kid.getHandleConfiguration());

        // The stored form carries the gaming fields set after the switch, and reads back the same.
        owner.setGamerProfileId("gp");
        owner.setLoggingId("log");
        owner.setGamerAccessToken("tok");
        GamerProfile stored = new GamerProfile(new JSONObject(owner.toString()));
        assertEquals(owner.toString(), stored.toString());
        assertEquals("gp", stored.getGamerProfileId());
        assertEquals("tok", stored.getGamerAccessToken());
        assertEquals("[a-z]+", stored.getHandleConfiguration().getPattern());
    }
}
