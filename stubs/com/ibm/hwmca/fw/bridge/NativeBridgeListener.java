/*
 * Stand-in for the console framework's listener told when a native bridge's connection comes up
 * or goes away.
 */
package com.ibm.hwmca.fw.bridge;

import java.io.IOException;

public interface NativeBridgeListener
{
    void connectionEstablished(NativeBridge nativeBridge);

    void connectionClosed(NativeBridge nativeBridge, IOException e);
}
