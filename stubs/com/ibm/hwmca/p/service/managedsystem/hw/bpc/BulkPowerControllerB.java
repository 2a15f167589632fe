/*
 * Stand-in for interface BulkPowerControllerB of the bulk power controller (BPC) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public interface BulkPowerControllerB extends BulkPowerController
{
}
