package com.netflix.nfgsdk.internal.graphql.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.apollographql.apollo3.api.CustomScalarAdapters;
import com.apollographql.apollo3.api.Operation;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader;
import com.apollographql.apollo3.api.json.MapJsonWriter;
import com.netflix.nfgsdk.internal.graphql.data.e.AndroidSdkConfigParams;
import com.netflix.nfgsdk.internal.graphql.data.e.AppVersionState;
import com.netflix.nfgsdk.internal.graphql.data.e.NGPStat_SubmitStatValueInput;
import com.netflix.nfgsdk.internal.graphql.data.e.ProfileSettings;
import com.netflix.nfgsdk.internal.graphql.data.e.SdkConfigParams;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okio.Buffer;
import org.junit.Test;

/**
 * Each operation parses a response through its own adapter() and writes the variables its
 * document() declares.
 */
public class OperationsTest {
    private static final String SNAP = "{\"__typename\":\"NGPProgress_Snapshot\",\"id\":\"snap1\",\"createTimestamp\":1700,"
            + "\"directDownload\":{\"base64Data\":\"QUJD\"}}";

    static <D extends Operation.Data> D parse(Operation<D> op, String json) throws Exception {
        return op.adapter().fromJson(new BufferedSourceJsonReader(new Buffer().writeUtf8(json)), CustomScalarAdapters.Empty);
    }

    /** Writes the variables and checks their names against those the document declares. */
    static Map<?, ?> variables(Operation<?> op) throws Exception {
        MapJsonWriter writer = new MapJsonWriter();
        writer.beginObject();
        op.serializeVariables(writer, CustomScalarAdapters.Empty);
        writer.endObject();
        Map<?, ?> written = (Map<?, ?>) writer.root();
        String document = op.document();
        Matcher declared = Pattern.compile("\\$(\\w+):").matcher(document.substring(0, document.indexOf('{')));
        Set<String> names = new TreeSet<>();
        while (declared.find()) {
            names.add(declared.group(1));
        }
        assertEquals(names, new TreeSet<>(written.keySet().stream().map(String::valueOf).toList()));
        return written;
    }

    @Test
    public void getSlotIds() throws Exception {
        EventSender op = new EventSender();
        EventSender.Data data = parse(op, "{\"ngpProgress_slots\":[{\"slotClientId\":\"s\",\"currentSnapshot\":{\"id\":\"x\"}}]}");
        assertEquals("s", data.getNgpProgress_slots().get(0).getSlotClientId());
        assertEquals("x", data.getNgpProgress_slots().get(0).getCurrentSnapshot().getId());
        assertTrue(variables(op).isEmpty());
    }

    @Test
    public void deleteSlotConflictCarriesTheCurrentSnapshot() throws Exception {
        ServerError op = new ServerError("slot", null);
        ServerError.NgpProgressDeleteSlot result = parse(op, "{\"ngpProgress_deleteSlot\":{\"__typename\":\"NGPProgress_SlotConflictError\","
                + "\"currentSnapshot\":" + SNAP + "}}").getNgpProgress_deleteSlot();
        assertNull(result.getOnNGPProgress_DeleteSlotSuccess());
        assertEquals("QUJD", result.getOnNGPProgress_SlotConflictError().getCurrentSnapshot().getSnapshot().getDirectDownload().getBase64Data());
        Map<?, ?> vars = variables(op);
        assertEquals("slot", vars.get("slotName"));
        assertNull(vars.get("snapShotId"));
    }

    @Test
    public void fetchSlot() throws Exception {
        TimeoutError op = new TimeoutError("slot");
        TimeoutError.NgpProgress_slot slot = parse(op, "{\"ngpProgress_slot\":{\"__typename\":\"NGPProgress_Slot\","
                + "\"slotClientId\":\"slot\",\"currentSnapshot\":" + SNAP + "}}").getNgpProgress_slot();
        assertNull(slot.getOnNGPProgress_ValidationError());
        assertEquals("snap1", slot.getOnNGPProgress_Slot().getCurrentSnapshot().getSnapshot().getId());
        assertEquals("QUJD", slot.getOnNGPProgress_Slot().getCurrentSnapshot().getSnapshot().getDirectDownload().getBase64Data());
        assertEquals("slot", variables(op).get("slotName"));
    }

    @Test
    public void saveSlot() throws Exception {
        VolleyError op = new VolleyError("slot", "snap0", "QUJD", "1234");
        VolleyError.NgpProgress_saveSlot saved = parse(op, "{\"ngpProgress_saveSlot\":{\"__typename\":\"NGPProgress_SaveSlotSuccess\","
                + "\"slot\":{\"slotClientId\":\"slot\",\"currentSnapshot\":" + SNAP + "}}}").getSaveSlot();
        assertNull(saved.getSlotConflictError());
        assertEquals("snap1", saved.getSaveSlotSuccess().getSlot().getCurrentSnapshot().getFragment().getId());
        Map<?, ?> vars = variables(op);
        assertEquals("QUJD", vars.get("base64Data"));
        assertEquals("1234", vars.get("crc"));
    }

    @Test
    public void submitStatsBatch() throws Exception {
        SubmitStatsBatchMutation op = new SubmitStatsBatchMutation(Collections.singletonList(
                new NGPStat_SubmitStatValueInput("wins", 5, "key-1")));
        List<SubmitStatsBatchMutation.NgpStat_submitStatValue> outcomes = parse(op, "{\"ngpStat_submitStatValues\":["
                + "{\"__typename\":\"NGPStat_SubmitStatValueSuccess\",\"statDefinitionName\":\"wins\",\"statValue\":5,\"aggregatedStatValue\":12},"
                + "{\"__typename\":\"NGPStat_ArchivedStatDefinitionError\"}]}").getNgpStat_submitStatValues();
        assertEquals(12, ((Number) outcomes.get(0).getStatOutcome().getOnNGPStat_SubmitStatValueSuccess().getAggregatedStatValue()).intValue());
        assertNull(outcomes.get(1).getStatOutcome().getOnNGPStat_SubmitStatValueSuccess());
        assertEquals("NGPStat_ArchivedStatDefinitionError", outcomes.get(1).getStatOutcome().getOnNGPStat_ArchivedStatDefinitionError().get__typename());
        Map<?, ?> stat = (Map<?, ?>) ((List<?>) variables(op).get("statsArray")).get(0);
        assertEquals("wins", stat.get("statDefinitionName"));
        assertEquals(5, ((Number) stat.get("statValue")).intValue());
        assertEquals("key-1", stat.get("idempotentKey"));
    }

    @Test
    public void getAggregatedStatValue() throws Exception {
        GetAggregatedStatValueQuery op = new GetAggregatedStatValueQuery("wins");
        GetAggregatedStatValueQuery.NgpStat_aggregatedStatValue value = parse(op, "{\"ngpStat_aggregatedStatValue\":"
                + "{\"__typename\":\"NGPStat_StatValueSuccess\",\"statDefinitionName\":\"wins\",\"aggregatedStatValue\":42}}").getNgpStat_aggregatedStatValue();
        assertEquals(42, ((Number) value.getAggregatedStatOutcome().getOnNGPStat_StatValueSuccess().getAggregatedStatValue()).intValue());
        assertNull(value.getAggregatedStatOutcome().getOnNGPStat_StatValueNotFoundError());
        assertEquals("wins", variables(op).get("aggregatedStatName"));
    }

    @Test
    public void allocateSyntheticTests() throws Exception {
        AllocateSyntheticTestsMutation op = new AllocateSyntheticTestsMutation(new ProfileSettings(Optional.present("1.0"),
                Optional.present(AppVersionState.NORMAL), Optional.absent(), Optional.absent()));
        AllocateSyntheticTestsMutation.AllocateSyntheticTest test = parse(op, "{\"allocateSyntheticTests\":[{\"testId\":1,\"cell\":2}]}")
                .getAllocateSyntheticTests().get(0);
        assertEquals(1, test.getTestId());
        assertEquals(2, test.getCell());
        Map<?, ?> appData = (Map<?, ?>) variables(op).get("appData");
        assertEquals("NORMAL", appData.get("appVersionState"));
        assertFalse(appData.containsKey("osVersion"));
    }

    @Test
    public void sdkConfig() throws Exception {
        canSendEvent op = new canSendEvent(new SdkConfigParams(Optional.present(new AndroidSdkConfigParams(Optional.present(2048),
                Optional.absent(), Optional.absent(), Optional.absent(), Optional.absent(), Optional.absent(), Optional.absent(), Optional.absent()))));
        canSendEvent.NgpSdkConfig config = parse(op, "{\"ngpSdkConfig\":{\"isFilipinoSupportDisabled\":true,\"androidSdkConfig\":"
                + "{\"isDeviceIdTokenDisabled\":false,\"isSharedLogoutDisabled\":null,\"isSsoDisabled\":true,\"ssoRevokedAppPackages\":[\"a.b\"]}}}")
                .getNgpSdkConfig();
        assertEquals(Boolean.TRUE, config.isFilipinoSupportDisabled());
        assertEquals(Arrays.asList("a.b"), config.getAndroidSdkConfig().getSsoRevokedAppPackages());
        assertNull(config.getAndroidSdkConfig().isSharedLogoutDisabled());
        Map<?, ?> params = (Map<?, ?>) variables(op).get("params");
        assertEquals(2048, ((Number) ((Map<?, ?>) params.get("androidParams")).get("memoryInMB")).intValue());
    }
}
