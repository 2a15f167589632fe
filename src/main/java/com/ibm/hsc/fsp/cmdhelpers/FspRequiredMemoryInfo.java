/*
 * Sends one command through FSPCmdMgr.doPhypCommand to get the minimum memory needed for a given
 * maximum, then keeps both answers for reading. Package code builds an instance and calls
 * getRequiredMinimumMemoryForMaximumCmd before the getters, which return null until then.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspRequiredMemoryInfo {
	private static final String GET_REQUIRED_MINIMUM_MEMORY_FOR_MAXIMUM = "GET_REQUIRED_MINIMUM_MEMORY_FOR_MAXIMUM";

	private static final String MIN_MEMORY = "MIN_MEMORY";
	private static final String MEM_REG = "MEM_REG";
	
	private UnsignedInt32 mReqMinMemForLpar;
	private UnsignedInt32 mReqMemForPhyp;

	FspRequiredMemoryInfo() {
	}

	FspRequiredMemoryInfo getRequiredMinimumMemoryForMaximumCmd(FSPCmdMgr cmdMgr, UnsignedInt8 sysId, UnsignedInt8 lparId, UnsignedInt32 maxMem, int hptRatio)
	throws PIHscServerException, PIHscCmdMgrException {

		// Arguments go in a fixed order: system, LPAR, HPT ratio, then maximum memory; the int
		// ratio becomes decimal text, so 64 is sent as "64".
		String[] data = {sysId.toString(), lparId.toString(), "" + hptRatio, maxMem.toString()};
		Hashtable cmdResp = cmdMgr.doPhypCommand(GET_REQUIRED_MINIMUM_MEMORY_FOR_MAXIMUM, data);
		// A missing key leaves the field null, and a value of another type throws
		// ClassCastException.
		mReqMinMemForLpar = (UnsignedInt32) cmdResp.get(MIN_MEMORY);
		mReqMemForPhyp    = (UnsignedInt32) cmdResp.get(MEM_REG);
		// Returning this lets the caller chain a getter onto the call.
		return this;
	}
	
	public UnsignedInt32 getReqMinMemRegionsAssignedToLpar() {
		return mReqMinMemForLpar;
	}

	public UnsignedInt32 getReqMemRegionsAssignedToPhyp() {
		return mReqMemForPhyp;
	}
}
