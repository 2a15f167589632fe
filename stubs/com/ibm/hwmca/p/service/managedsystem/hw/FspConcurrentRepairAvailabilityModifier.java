/*
 * Stand-in for class FspConcurrentRepairAvailabilityModifier of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class FspConcurrentRepairAvailabilityModifier
{

    public static FspConcurrentRepairAvailabilityModifier valueOf(int code, boolean availableForConcurrentRepair)
    {
        throw new UnsupportedOperationException("FspConcurrentRepairAvailabilityModifier.valueOf is not provided by the stand-in");
    }
}
