/*
 * Stand-in for interface FspConnectionMonitor of the FRU and service processor connection services of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.fru;

public interface FspConnectionMonitor
{

    void addListener(com.ibm.hwmca.p.service.managedsystem.hw.FspRole role, com.ibm.hwmca.p.service.managedsystem.hw.ConnectionStateChangeListener listener);

    String getPrimaryFspLocationCode();

    String getSecondaryFspLocationCode();

    boolean isPrimaryFspConnected();

    boolean isSecondaryFspConnected();

    void removeListener(com.ibm.hwmca.p.service.managedsystem.hw.FspRole role, com.ibm.hwmca.p.service.managedsystem.hw.ConnectionStateChangeListener listener);

    boolean waitForPrimaryFspToConnect(long timeoutMilliseconds);

    boolean waitForSecondaryFspToConnect(long timeoutMilliseconds);
}
