/*
 * Stand-in for listener interface RemoteSystemStateListener of the common problem-analysis
 * framework: told when a remote system's state changes.
 */
package com.ibm.hwmca.xfw.pa.system;

public interface RemoteSystemStateListener
{
    void remoteSystemStateChanged(RemoteSystemStateEvent evt);
}
