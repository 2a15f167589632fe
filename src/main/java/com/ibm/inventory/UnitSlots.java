/*
 * Abstract slot lookup whose three maps start empty and are filled outside this class. Each getter
 * keys them by getLocationCode, so unknown slots give 0 from getLocationType and null from the
 * primary-slot getters.
 */
package com.ibm.inventory;

import java.util.HashMap;

public abstract class UnitSlots {
	HashMap _slotMap = new HashMap();
	HashMap _secondaryMap = new HashMap();
	HashMap _secondaryHEAMap = new HashMap();

	public int getLocationType (String mt, String slot) {
		Integer ret = (Integer) _slotMap.get(getLocationCode (mt, slot));
		if (ret == null)
			return 0;
		else
			return ret;
	}

	public String getPrimarySlot (String mt, String slot) {
		return (String) _secondaryMap.get (getLocationCode (mt, slot));
	}

	public String getPrimaryHEASlot (String mt, String slot) {
		return (String) _secondaryHEAMap.get (getLocationCode (mt, slot));
	}

	/**
	 * For example, ("ab12", "p1.c3") and ("ab12", "p1_c3") both give "AB12-P1-C3".
	 */
	public String getLocationCode (String mt, String slot) {
		slot = slot.replace ('.', '-');
                slot = slot.replace ('_', '-');
		return mt.toUpperCase() + "-" + slot.toUpperCase();
	}
}
