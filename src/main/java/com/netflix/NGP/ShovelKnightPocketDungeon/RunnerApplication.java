package com.netflix.NGP.ShovelKnightPocketDungeon;

import androidx.multidex.MultiDexApplication;

import com.yoyogames.runner.RunnerJNILib;

/**
 * Initialises the native runner at app start, after the MultiDex setup in super.onCreate, unless
 * its library failed to load.
 */
public class RunnerApplication extends MultiDexApplication {
	public void onCreate() {
		super.onCreate();

		if (!RunnerJNILib.ms_loadLibraryFailed) {
			RunnerJNILib.Init();
		}
	}
}
