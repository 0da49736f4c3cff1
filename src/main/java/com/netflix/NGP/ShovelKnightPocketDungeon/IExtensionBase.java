/*
 * Contract for an extension that receives an activity's lifecycle, input, menu, dialog, permission
 * and result callbacks. Each uses the signature of the Android Activity method of the same name.
 */
package com.netflix.NGP.ShovelKnightPocketDungeon;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

public interface IExtensionBase {
  public void onNewIntent(Intent intent);
  public void onStart();
  public void onRestart();
  public void onResume();
  /**
   * The boolean input methods follow the Activity convention, where returning true means the event
   * was consumed.
   */
  public boolean onGenericMotionEvent(MotionEvent event);
  public boolean dispatchGenericMotionEvent(MotionEvent event);
  public boolean dispatchKeyEvent(KeyEvent event);
  public boolean onKeyDown(int keyCode, KeyEvent event);
  public boolean onKeyLongPress(int keyCode, KeyEvent event);
  public boolean onKeyUp(int keyCode, KeyEvent event);
  public boolean onTouchEvent(MotionEvent event);
  public boolean performClick();
  public boolean onCreateOptionsMenu(Menu menu);
  public void onConfigurationChanged(Configuration config);
  public void onWindowFocusChanged(boolean hasFocus);
  public void onActivityResult(int requestCode, int resultCode, Intent data);
  public void onPause();
  public void onStop();
  public void onDestroy();
  public boolean onOptionsItemSelected(MenuItem item);
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
  /**
   * Takes an integer dialog id, matching the Activity overload with this signature.
   */
  public Dialog onCreateDialog(int id);
}
