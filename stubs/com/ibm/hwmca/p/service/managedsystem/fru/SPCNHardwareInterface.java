/*
 * Stand-in for interface SPCNHardwareInterface of the FRU and service processor connection services of a managed system: the console's classes implement it; nothing calls a member through it.
 */
package com.ibm.hwmca.p.service.managedsystem.fru;

public interface SPCNHardwareInterface
{
}
