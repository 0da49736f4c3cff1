package com.netflix.NGP.ShovelKnightPocketDungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The game bridge from the app's start, as the engine calls it: what answers without the SDK, Init
 * failing to create the SDK at the hidden class table, and the calls that need the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class NetflixWrapperStartTest {
    @Test
    public void bridgeAnswersWithoutTheSdkAndLogsWhyItIsMissing() throws Exception {
        File calls = File.createTempFile("calls", ".txt");
        Files.write(calls.toPath(), String.join("\n",
                "NetflixEnabled", "NetflixInit", "Init",
                "NetflixCloudSaveChunk 0 \"chunk\"", "NetflixCloudSaveChunkClear",
                "NetflixReadingSaveData", "NetflixGetSaveData", "NetflixFetchingEntries", "NetflixHasEntries",
                "NetflixGetCurrentPlayerID", "NetflixCloudRead", "NetflixReadingSaveData",
                "NetflixGetCurrentPlayerName").getBytes());
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            StartApp.start(calls.getPath());
        } finally {
            System.setOut(stdout);
        }

        List<String> returned = new ArrayList<>();
        for (String line : printed.toString().split("\n")) {
            if (line.startsWith("returned ")) returned.add(line.substring("returned ".length()));
        }
        // The read stays pending (1) once it has failed for want of the SDK.
        assertEquals(Arrays.asList("1.0", "0.0", "0.0", "0.0", "0.0", "", "0.0", "0.0", "", "0.0", "1.0"), returned);
        assertTrue(printed.toString().contains("uncaught exception in NetflixGetCurrentPlayerName:\njava.lang.NullPointerException"));

        List<String> log = ShadowLog.getLogsForTag("yoyo").stream().map(item -> item.msg).collect(Collectors.toList());
        int created = log.indexOf("Error Creating Netflix SDK Component Provider");
        assertTrue(created >= 0);
        assertEquals("Class:class java.lang.IllegalStateException", log.get(created + 1));
        assertTrue(log.get(created + 2).startsWith("Message:The hidden class table is not in the source"));
        assertTrue(log.contains("Error Reading Data from Cloud"));
    }
}
