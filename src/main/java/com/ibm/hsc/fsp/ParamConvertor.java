package com.ibm.hsc.fsp;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Turns the ids found in a command's parameters into the names a message shows
 * (see PhypExtErrHelper.getInParams).
 */
public interface ParamConvertor {

	/**
	 * Returns the location code of the I/O slot with the given DRC index, or null if unknown.
	 */
	public String drcIndexToLocationCode(UnsignedInt32 drcIndex);
}
