/*
 * Stand-in for interface SPCNHardwareInterface of the FRU and service processor connection services of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.fru;

public interface SPCNHardwareInterface
{

    void destroyBusy();

    void showBusy(com.ibm.hwmca.fw.util.LocalizableText a0);
}
