/*
 * Stand-in for the console framework's register of listeners to network settings changes. The
 * stand-in network settings never change the machine's network, so no change is announced; the
 * manager keeps the listeners registered.
 */
package com.ibm.hwmca.fw.settings.network;

import java.util.ArrayList;
import java.util.List;

public class NetworkSettingsChangedManager
{
    private static final NetworkSettingsChangedManager INSTANCE = new NetworkSettingsChangedManager();
    private final List listeners = new ArrayList();

    public static NetworkSettingsChangedManager getNetworkSettingsChangedManager()
    {
        return INSTANCE;
    }

    public synchronized void addNetworkSettingsChangedEventListener(NetworkSettingsChangedEventListener listener)
    {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }
}
