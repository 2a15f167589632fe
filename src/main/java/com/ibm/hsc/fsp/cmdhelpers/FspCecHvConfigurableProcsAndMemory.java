/*
 * Fetches the hypervisor's configurable memory and processing-unit amounts through one PHYP
 * command and holds them as 32-bit unsigned values. getHvConfigurableProcsAndMemoryCmd fills both
 * fields and returns this. The getters and toString only read the fields, so before that call they
 * give null or a bare label.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;

public class FspCecHvConfigurableProcsAndMemory {
	// FSP PHYP Command Names
	private final static String GET_HYPERVISOR_CONFIGURABLE_PROCESSING_AND_MEMORY = "GET_HYPERVISOR_CONFIGURABLE_PROCESSING_AND_MEMORY";

	// PHYP Command Response Field Names
	final private static String PROC_UNITS = "PROC_UNITS";
	final private static String MEMORY = "MEMORY";
	private UnsignedInt32 mMemoryRegions;
	private UnsignedInt32 mProcUnits;

	public String toString() {
		final String valStr1 = "memoryRegion=";
		final String valStr2 = "procUnits=";
		String retVal1 = valStr1;
		String retVal2 = valStr2;
		if (mMemoryRegions != null)
			retVal1 += mMemoryRegions.toString();
		if (mProcUnits != null)
			retVal2 += mProcUnits.toString();
		return retVal1 + "; " + retVal2;
	}

	FspCecHvConfigurableProcsAndMemory() {
	}

	/**
	 * Reads MEMORY into mMemoryRegions and PROC_UNITS into mProcUnits. A missing key leaves that
	 * field null rather than failing.
	 */
	FspCecHvConfigurableProcsAndMemory getHvConfigurableProcsAndMemoryCmd(FSPCmdMgr cmdMgr)
			throws PIHscServerException, PIHscCmdMgrException {
		Hashtable retTable = cmdMgr.doPhypCommand(GET_HYPERVISOR_CONFIGURABLE_PROCESSING_AND_MEMORY, null);
		mMemoryRegions = (UnsignedInt32) retTable.get(MEMORY);
		mProcUnits = (UnsignedInt32) retTable.get(PROC_UNITS);
		return this;
	}

	public UnsignedInt32 getConfigurableMem() {
		return mMemoryRegions;
	}

	public UnsignedInt32 getConfigurableProcUnits() {
		return mProcUnits;
	}
}
