/*
 * Stand-in for fixed set of values GXPlusColdRepairAvailabilityModifier of the service processor (FSP) command layer of a managed system: why a GX+ adapter slot's cold repair is held back (the console switches on it); each value the console names asks for another FRU to be added or repaired first.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public enum GXPlusColdRepairAvailabilityModifier
{
    ADD_OTHER_FRUS_FIRST,
    REPAIR_OTHER_FRUS_FIRST;

    /** Whether the repair may go ahead now: not while other FRUs must be added or repaired first. */
    public boolean canProceedWithColdRepair()
    {
        return false;
    }
}
