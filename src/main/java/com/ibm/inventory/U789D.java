package com.ibm.inventory;

/**
 * Slot table of the units SystemResolver maps to U789D. The project holds no slot data for
 * them, so the table is empty: every slot is unknown (type 0) and has no primary slot.
 */
public class U789D extends UnitSlots {
}
