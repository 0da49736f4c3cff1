// Stand-in for the game engine's native bridge (the runner's JNI library), which is a host
// program and is not rebuilt here. It keeps the async-event maps the extensions build and
// prints each event as the engine would hand it to the game's scripts.
package com.yoyogames.runner;

import java.util.LinkedHashMap;
import java.util.Map;

public class RunnerJNILib {
    /** Set by the engine when its native library could not be loaded; there is none to load here. */
    public static boolean ms_loadLibraryFailed = false;

    private static final Map<Integer, Map<String, String>> maps = new LinkedHashMap<>();
    private static int nextMap = 0;

    public static void Init() {
        System.out.println("RunnerJNILib.Init");
    }

    public static synchronized int jCreateDsMap(String[] keys, String[] values, double[] doubles) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; keys != null && i < keys.length; i++) {
            map.put(keys[i], values != null && values[i] != null ? values[i] : String.valueOf(doubles[i]));
        }
        maps.put(nextMap, map);
        return nextMap++;
    }

    public static synchronized void DsMapAddString(int map, String key, String value) {
        maps.get(map).put(key, value);
    }

    public static synchronized void CreateAsynEventWithDSMap(int map, int eventType) {
        System.out.println("async event " + eventType + " " + maps.remove(map));
    }
}
