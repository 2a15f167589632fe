/*
 * Fetches the hypervisor's huge-page memory region counts through one PHYP command and holds them
 * as three 16-bit unsigned values. Code in the package creates an instance and calls
 * getHvConfigurableHugePageMemoryCmd to fill the fields. Callers then read the values through the
 * public getters or toString. Until that call has run, every getter returns null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;

public class FspCecHvConfigurableHugePageMemory {
	// FSP PHYP Command Names
	private final static String GET_HYPERVISOR_CONFIGURABLE_HUGE_PAGE_MEMORY = "GET_HYPERVISOR_CONFIGURABLE_HUGE_PAGE_MEMORY";
	// PHYP Command Response Field Names
	final private static String CONFIGURABLE_MEM_REGIONS = "CONFIGURABLE_MEM_REGIONS";
	final private static String CURRENT_AVAIL_MEM_REGIONS = "CURRENT_AVAIL_MEM_REGIONS";
	final private static String PENDING_AVAIL_MEM_REGIONS = "PENDING_AVAIL_MEM_REGIONS";
	// Class Fields
	private UnsignedInt16 mConfMemRegions;
	private UnsignedInt16 mCurrMemRegions;
	private UnsignedInt16 mPendMemRegions;

	/**
	 * Every label is printed even when its field is null, so an unfilled object yields the labels
	 * with nothing after the equals signs.
	 */
	public String toString() {
		final String valStr1 = "configurableHugePageMemoryRegion=";
		final String valStr2 = "currentHugePageMemoryRegion=";
		final String valStr3 = "configurableHugePageMemoryRegion=";
		String retVal1 = valStr1;
		String retVal2 = valStr2;
		String retVal3 = valStr3;
		if (mConfMemRegions != null)
			retVal1 += mConfMemRegions.toString();
		if (mCurrMemRegions != null)
			retVal2 += mCurrMemRegions.toString();
		if (mPendMemRegions != null)
			retVal3 += mPendMemRegions.toString();
		return retVal1 + "; " + retVal2 + ";" + retVal3;
	}

	FspCecHvConfigurableHugePageMemory() {
	}

	/**
	 * Each call overwrites all three fields from the response table and returns this, so the call
	 * can be chained. A key missing from the table leaves its field null, and a value of any other
	 * type throws ClassCastException on the cast.
	 */
	FspCecHvConfigurableHugePageMemory getHvConfigurableHugePageMemoryCmd(FSPCmdMgr cmdMgr)
			throws PIHscServerException, PIHscCmdMgrException {
		Hashtable retTable = cmdMgr.doPhypCommand(GET_HYPERVISOR_CONFIGURABLE_HUGE_PAGE_MEMORY, null);
		mConfMemRegions = (UnsignedInt16) retTable.get(CONFIGURABLE_MEM_REGIONS);
		mCurrMemRegions = (UnsignedInt16) retTable.get(CURRENT_AVAIL_MEM_REGIONS);
		mPendMemRegions = (UnsignedInt16) retTable.get(PENDING_AVAIL_MEM_REGIONS);
		return this;
	}

	public UnsignedInt16 getConfigurableHugePageMemRegions() {
		return mConfMemRegions;
	}

	public UnsignedInt16 getCurrAvailHugePageMemRegions() {
		return mCurrMemRegions;
	}

	public UnsignedInt16 getPendAvailHugePageMemRegions() {
		return mPendMemRegions;
	}
}
