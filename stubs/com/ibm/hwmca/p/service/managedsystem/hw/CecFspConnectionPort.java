/*
 * Stand-in for interface CecFspConnectionPort of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface CecFspConnectionPort
{

    com.ibm.hwmca.p.service.managedsystem.hw.FspRole getFspRole();

    com.ibm.hmc.common.util.Mtms getMtms();
}
