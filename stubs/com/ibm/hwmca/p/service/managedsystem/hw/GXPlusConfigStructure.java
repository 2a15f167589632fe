/*
 * Stand-in for interface GXPlusConfigStructure of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface GXPlusConfigStructure
{

    Object getAddAvailabilityModifier();

    com.ibm.hwmca.p.service.managedsystem.hw.GXPlusColdRepairAvailabilityModifier getColdRepairAvailabilityModifier();

    com.ibm.hwmca.p.service.managedsystem.hw.GXPlusHotRepairAvailabilityModifier getHotRepairAvailabilityModifier();

    com.ibm.hwmca.fw.util.LocationCode getLocationCode();

    com.ibm.hwmca.p.service.managedsystem.hw.GXPlusStatusBitmask getSlotStatusBitmask();
}
