package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;

/**
 * Helpers for hardware units.
 */
public class HardwareUtils
{
	/**
	 * The name the user gave the unit, or else its own name.
	 */
	public static String getUnitPreferedName(Unit unit)
	{
		String name = unit.getPropValue_user_defined_name();
		if (name == null || name.trim().length() == 0)
			name = unit.getPropValue_name();
		return name;
	}
}
