/*
 * Reads COD memory totals with a single GET_COD_MEMORY_INFO call through doFSPCommand, holds the
 * three reply values, and gives them a labelled text form.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;

public class FspCodMemoryInfo {

	private UnsignedInt32 mTotalInstalledMem = null;
	private UnsignedInt32 mPermLicensedMem = null;
	private UnsignedInt32 mDeconfiguredMem = null;
	
	private static final String GET_COD_MEMORY_INFO = "GET_COD_MEMORY_INFO";
	private static final String TOT_INSTALLED_MEM = "TOT_INSTALLED_MEM";
	private static final String PERM_LICENSED_MEM = "PERM_LICENSED_MEM";
	private static final String DECONFIGURED_MEM = "DECONFIGURED_MEM";
	
	public FspCodMemoryInfo() {
	}
	
	public FspCodMemoryInfo(UnsignedInt32 totalInstalledMem, UnsignedInt32 permLicensedMem, 
			UnsignedInt32 deconfigMem) {
		mTotalInstalledMem = totalInstalledMem;
		mPermLicensedMem = permLicensedMem;
		mDeconfiguredMem = deconfigMem;
	}
	
	/**
	 * A null field prints as a bare label, for example "totalInstalledMem=; permLicensedMem=64;
	 * deconfiguredMem=0".
	 */
	@Override
	public String toString() {
		String returnVal = "totalInstalledMem=";
		String temp2 = "permLicensedMem=";
		String temp3 = "deconfiguredMem=";
		
		// just get all the values that are not null
		if(mTotalInstalledMem != null) {
			returnVal += mTotalInstalledMem.toString();
		}
		if(mPermLicensedMem != null) {
			temp2 += mPermLicensedMem.toString();
		}
		if(mDeconfiguredMem != null) {
			temp3 += mDeconfiguredMem.toString();
		}
		
		return returnVal + "; "+temp2+"; "+temp3;
	}

		/* 
	 * GET_COD_MEMORY_INFO -  Get CoD memory information
	 */
	FspCodMemoryInfo getCodMemoryInfoCmd(FSPCmdMgr cmdMgr) throws PIHscCmdMgrException {
		// The command is sent with no parameters; a key missing from the reply leaves that field
		// null in the new object.
		Hashtable codMemInfo = cmdMgr.doFSPCommand(GET_COD_MEMORY_INFO);
		FspCodMemoryInfo memoryInfo = new FspCodMemoryInfo((UnsignedInt32)codMemInfo.get(TOT_INSTALLED_MEM),
		 (UnsignedInt32)codMemInfo.get(PERM_LICENSED_MEM), (UnsignedInt32)codMemInfo.get(DECONFIGURED_MEM) );
		
		return memoryInfo;
	}
	
	public UnsignedInt32 getTotalInstalledMem() {
		return mTotalInstalledMem;
	}
	
	public UnsignedInt32 getPermLicensedMem() {
		return mPermLicensedMem;
	}
	
	public UnsignedInt32 getDeconfiguredMem() {
		return mDeconfiguredMem;
	}


}
