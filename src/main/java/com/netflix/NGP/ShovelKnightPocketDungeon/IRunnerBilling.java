/*
 * Empty abstract base class that declares no members or behaviour.
 */
package com.netflix.NGP.ShovelKnightPocketDungeon;

public abstract class IRunnerBilling
{
}
