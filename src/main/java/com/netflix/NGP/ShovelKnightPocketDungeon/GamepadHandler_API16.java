/*
 * Returns the device's own joystick descriptor. If that is null or empty, it falls back to the
 * parent handler's descriptor.
 */
package com.netflix.NGP.ShovelKnightPocketDungeon;

import android.view.InputDevice;

class GamepadHandler_API16 extends GamepadHandler_API12
{
  /*package*/ GamepadHandler_API16() { super(); }
  @Override
  public String GetJoystickDescriptor(InputDevice inputDevice)
  {
    String descriptor = inputDevice.getDescriptor();
    if ((descriptor == null) || (descriptor.isEmpty()))
    {
      descriptor = super.GetJoystickDescriptor(inputDevice);
    }
    return descriptor;
  }
}
