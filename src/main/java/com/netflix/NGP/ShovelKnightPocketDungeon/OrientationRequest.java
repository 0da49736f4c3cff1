/*
 * Lets the game lock the screen to user-rotatable landscape or portrait, or free it; the
 * constructor stores the current runner activity in a static field that each instance's methods
 * use.
 */
package com.netflix.NGP.ShovelKnightPocketDungeon;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationRequest  {

	private static final int EVENT_OTHER_SOCIAL = 70;
	private static Activity activity = null;
	
	public OrientationRequest() 
	{
		activity = RunnerActivity.CurrentActivity;
	}
	
	public void OrientationRequest_landscape() 	{
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
	}
	
	public void OrientationRequest_portail() 	{
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
	}
	
	public void OrientationRequest_free() 	{
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
	}
}
