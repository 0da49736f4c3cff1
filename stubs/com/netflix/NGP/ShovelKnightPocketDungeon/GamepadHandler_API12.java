// Stand-in for the game engine's API 12 gamepad handler template, which is part of the host
// engine and is not rebuilt here. Before API 16 there is no device descriptor: the device's
// name stands for it.
package com.netflix.NGP.ShovelKnightPocketDungeon;

import android.view.InputDevice;

class GamepadHandler_API12 extends GamepadHandler
{
  /*package*/ GamepadHandler_API12() { super(); }

  public String GetJoystickDescriptor(InputDevice inputDevice)
  {
    return inputDevice.getName();
  }
}
