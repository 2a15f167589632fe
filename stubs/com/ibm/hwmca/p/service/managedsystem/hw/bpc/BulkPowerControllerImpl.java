/*
 * Stand-in for interface BulkPowerControllerImpl of the bulk power controller (BPC) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public interface BulkPowerControllerImpl
{

    com.ibm.hwmca.p.service.managedsystem.hw.bpc.BulkPowerController create(com.ibm.hwmca.xfw.service.PETrace a0, com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerConnectionPool a1);
}
