package com.netflix.NGP.ShovelKnightPocketDungeon;

import android.view.KeyEvent;
import android.view.MotionEvent;

/*package*/ class GamepadHandler extends Object
{
  /*package*/ GamepadHandler() {}
  // functions defined here that take into account
  // between API12 and API16 differences.
  public void PollInputDevices() {}
  public boolean HandleKeyEvent(int keyCode, KeyEvent evt) { return false; }
  public boolean HandleMotionEvent(MotionEvent evt) { return false; }
}
