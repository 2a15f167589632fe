/*
 * Stand-in for interface RemoteSystemStateEvent of the common problem-analysis framework: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.xfw.pa.system;

public interface RemoteSystemStateEvent
{

    com.ibm.hwmca.xfw.pa.system.RemoteSystem getRemoteSystem();

    String getState();
}
