/*
 * Stand-in for interface BpaFspConnectionPort of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface BpaFspConnectionPort
{
    /** The side of the bulk power assembly the port reaches. */
    enum BpaSide { A, B }

    BpaSide getBpaSide();

    com.ibm.hmc.common.util.Mtms getMtms();
}
