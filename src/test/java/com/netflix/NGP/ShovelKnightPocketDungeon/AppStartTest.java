package com.netflix.NGP.ShovelKnightPocketDungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.InputDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The app from its start, as the engine runs it: the extension calls and what they answer, the
 * orientation requests, the bridge without the SDK (Init fails at the hidden class table), and the
 * gamepad handler the engine asks for a device's descriptor.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** Starts the app with the calls and gives the lines printed after the prefix, the prefix cut off. */
    private static List<String> start(String prefix, String... calls) throws Exception {
        File file = File.createTempFile("calls", ".txt");
        Files.write(file.toPath(), String.join("\n", calls).getBytes());
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            StartApp.start(file.getPath());
        } finally {
            System.setOut(stdout);
        }
        return Arrays.stream(printed.toString().split("\n")).filter(line -> line.startsWith(prefix))
                .map(line -> line.substring(prefix.length())).collect(Collectors.toList());
    }

    @Test
    public void startsTheAppAndRequestsEachOrientation() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RunnerApplication);
        List<String> requested = start("requested orientation ",
                "OrientationRequest_portail", "OrientationRequest_free", "OrientationRequest_landscape");
        assertEquals(Arrays.asList(String.valueOf(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT),
                String.valueOf(ActivityInfo.SCREEN_ORIENTATION_USER),
                String.valueOf(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE)), requested);
    }

    @Test
    public void bridgeAnswersWithoutTheSdkAndLogsWhyItIsMissing() throws Exception {
        List<String> returned = start("returned ",
                "NetflixEnabled", "NetflixInit", "Init",
                "NetflixCloudSaveChunk 0 \"chunk\"", "NetflixCloudSaveChunkClear",
                "NetflixReadingSaveData", "NetflixGetSaveData", "NetflixFetchingEntries", "NetflixHasEntries",
                "NetflixGetCurrentPlayerID", "NetflixCloudRead", "NetflixReadingSaveData",
                "NetflixNavigateLeaderboard \"Top\" 1", "NetflixFetchingEntries", "NetflixGetLeaderboard \"Top\"", "NetflixFetchingEntries",
                "NetflixGetLeaderboardPageCount", "NetflixGetLeaderboardRank 0");
        // A read or a leaderboard fetch that fails for want of the SDK, or a page asked for with no
        // entries known, is no longer pending (0). Before any page, no entries are held.
        assertEquals(Arrays.asList("1.0", "0.0", "0.0", "0.0", "0.0", "", "0.0", "0.0", "", "0.0", "0.0",
                "0.0", "0.0", "0.0", "0.0", "0.0", "-1.0"), returned);

        List<String> log = ShadowLog.getLogsForTag("yoyo").stream().map(item -> item.msg).collect(Collectors.toList());
        int created = log.indexOf("Error Creating Netflix SDK Component Provider");
        assertTrue(created >= 0);
        assertEquals("Class:class java.lang.IllegalStateException", log.get(created + 1));
        assertTrue(log.get(created + 2).startsWith("Message:The hidden class table is not in the source"));
        assertTrue(log.contains("Error Reading Data from Cloud"));
    }

    @Test
    public void gamepadIsKnownByItsDescriptorOrElseByItsName() {
        GamepadHandler_API16 gamepads = new GamepadHandler_API16();
        assertEquals("d1", gamepads.GetJoystickDescriptor(new InputDevice.Builder().setName("Pad").setDescriptor("d1").build()));
        assertEquals("Pad", gamepads.GetJoystickDescriptor(new InputDevice.Builder().setName("Pad").setDescriptor("").build()));
        assertEquals("Pad", gamepads.GetJoystickDescriptor(new InputDevice.Builder().setName("Pad").build()));
    }
}
