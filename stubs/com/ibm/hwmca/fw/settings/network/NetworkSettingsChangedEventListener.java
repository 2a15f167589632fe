/*
 * Stand-in for the console framework's listener to changes of the console's network settings.
 */
package com.ibm.hwmca.fw.settings.network;

public interface NetworkSettingsChangedEventListener
{
    void networkSettingsChanged(NetworkSettingsChangedEvent event);
}
