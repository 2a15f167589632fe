/*
 * Wraps one PHYP query for the system's maximum memory and processor capacity, storing memory as a
 * 32-bit unsigned value and processors as a 16-bit one. An instance is built inside the package,
 * filled by getHvMaxSysProcsAndMemCapacityCmd, and then read through the getters or toString.
 * Before that call both getters return null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/**
 * Holds the maximum system memory and processor capacity; both values come from
 * GET_MAXIMUM_SYSTEM_RESOURCE_CAPACITY.
 */
public class FspCecHvMaxSysProcsAndMemCapacity {
	// FSP PHYP Command Names
	private final static String GET_MAXIMUM_SYSTEM_RESOURCE_CAPACITY = "GET_MAXIMUM_SYSTEM_RESOURCE_CAPACITY";
	// PHYP Command Response Field Names
	final private static String MAXIMUM_SYSTEM_MEMORY_CAPACITY = "MAXIMUM_SYSTEM_MEMORY_CAPACITY";
	final private static String MAXIMUM_SYSTEM_PROCESSOR_CAPACITY = "MAXIMUM_SYSTEM_PROCESSOR_CAPACITY";
	// Class Fields
	private UnsignedInt32 mMaxSysMemCapacity;
	private UnsignedInt16 mMaxSysProcCapacity;

	/**
	 * Produces "maxSysMemCapacity=<mem>; maxSysProcCapacity=<proc>", leaving a value blank when
	 * its field is null.
	 */
	public String toString() {
		final String valStr1 = "maxSysMemCapacity=";
		final String valStr2 = "maxSysProcCapacity=";
		String retVal1 = valStr1;
		String retVal2 = valStr2;
		if (mMaxSysMemCapacity != null)
			retVal1 += mMaxSysMemCapacity.toString();
		if (mMaxSysProcCapacity != null)
			retVal2 += mMaxSysProcCapacity.toString();
		return retVal1 + "; " + retVal2;
	}

	FspCecHvMaxSysProcsAndMemCapacity() {
	}

	/**
	 * Both the memory capacity and the processor capacity are taken from the response.
	 */
	FspCecHvMaxSysProcsAndMemCapacity getHvMaxSysProcsAndMemCapacityCmd(FSPCmdMgr cmdMgr)
			throws PIHscServerException, PIHscCmdMgrException {
		// The table's values must match the casts. A memory value that is not UnsignedInt32, or a
		// processor value that is not UnsignedInt16, throws ClassCastException, while an absent
		// key just yields null.
		Hashtable retTable = cmdMgr.doPhypCommand(GET_MAXIMUM_SYSTEM_RESOURCE_CAPACITY, null);
		mMaxSysMemCapacity = (UnsignedInt32) retTable.get(MAXIMUM_SYSTEM_MEMORY_CAPACITY);
		mMaxSysProcCapacity = (UnsignedInt16) retTable.get(MAXIMUM_SYSTEM_PROCESSOR_CAPACITY);
		return this;
	}

	public UnsignedInt32 getMaxSysMemCapacity() {
		return mMaxSysMemCapacity;
	}

	public UnsignedInt16 getMaxSysProcCapacity() {
		return mMaxSysProcCapacity;
	}
}
