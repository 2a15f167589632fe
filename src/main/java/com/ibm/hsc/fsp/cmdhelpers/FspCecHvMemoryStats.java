/*
 * Collects hypervisor memory-usage figures as 64-bit unsigned values from one of two PHYP
 * commands: a base amount plus per-partition and per-virtual-adapter amounts. getHvMemoryStatsCmd
 * reads eleven response fields. getHvMemoryStatsCmdV2 reads those same eleven plus four more, all
 * into the same instance fields. Both methods return this, and the getters and toString only read
 * what earlier calls stored; a field no call has set stays null. toString decides whether to print
 * the four extra fields by checking them for null, so the command that filled the object changes
 * the text.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt64;

public class FspCecHvMemoryStats {
	// FSP PHYP Command Names
	private final static String GET_HYPERVISOR_MEMORY_STATISTICS = "GET_HYPERVISOR_MEMORY_STATISTICS";
	/**
	 * Used only by getHvMemoryStatsCmdV2, which reads the four keys MEM_PER_VSCSI_CLT through
	 * MEM_PER_VASI on top of the eleven keys shared with the first command.
	 */
	private final static String GET_HYPERVISOR_MEMORY_STATISTICS_V2 = "GET_HYPERVISOR_MEMORY_STATISTICS_V2";
	// PHYP Command Response Field Names
	final private static String BASE_HYP_MEM = "BASE_HYP_MEM";
	final private static String MEM_PER_LPAR = "MEM_PER_LPAR";
	final private static String MEM_PER_OS400_PART = "MEM_PER_OS400_PART";
	final private static String MEM_PER_RPA_PART = "MEM_PER_RPA_PART";
	final private static String MEM_PER_MM_PART = "MEM_PER_MM_PART";
	final private static String MEM_PER_VSLOT = "MEM_PER_VSLOT";
	final private static String MEM_PER_VETH = "MEM_PER_VETH";
	final private static String MEM_PER_VSCSI = "MEM_PER_VSCSI";
	final private static String MEM_PER_VSERIAL = "MEM_PER_VSERIAL";
	final private static String MEM_PER_VSMC = "MEM_PER_VSMC";
	final private static String MEM_PER_HMC = "MEM_PER_HMC";
	final private static String MEM_PER_VSCSI_CLT = "MEM_PER_VSCSI_CLT";
	final private static String MEM_PER_VFC = "MEM_PER_VFC";
	final private static String MEM_PER_VFC_CLT = "MEM_PER_VFC_CLT";
	final private static String MEM_PER_VASI = "MEM_PER_VASI";
	// Class Fields
	private UnsignedInt64 mHypBaseMem;
	private UnsignedInt64 mPerLpar;
	private UnsignedInt64 mPerOS400;
	private UnsignedInt64 mPerRPA;
	private UnsignedInt64 mPerMMPartition;
	private UnsignedInt64 mPerVSlot;
	private UnsignedInt64 mPerVEth;
	private UnsignedInt64 mPerVSCSI;
	private UnsignedInt64 mPerVSerial;
	private UnsignedInt64 mPerVSMC;
	private UnsignedInt64 mPerHMC;
	/**
	 * The four fields from mPerVSCSIClt down are written only by getHvMemoryStatsCmdV2.
	 */
	private UnsignedInt64 mPerVSCSIClt;
	private UnsignedInt64 mPerVFC;
	private UnsignedInt64 mPerVFCClt;
	private UnsignedInt64 mPerVASI;

	/**
	 * Each of the first eleven labels is always printed, with an empty value when its field is
	 * null.
	 */
	public String toString() {
		final String valStr1 = "hypBaseMem=";
		final String valStr2 = "memPerLpar=";
		final String valStr3 = "memPerOS400=";
		final String valStr4 = "memPerRPA=";
		final String valStr5 = "memPerMM=";
		final String valStr6 = "memPerVSlot=";
		final String valStr7 = "memPerVEth=";
		final String valStr8 = "memPerVSCSI=";
		final String valStr9 = "memPerVSerial=";
		final String valStr10 = "memPerVSMC=";
		final String valStr11 = "memPerHMC=";
		final String valStr12 = "memPerVSCSIClt=";
		final String valStr13 = "memPerVFC=";
		final String valStr14 = "memPerVFCClt=";
		final String valStr15 = "memPerVASI=";
		String retVal1 = valStr1;
		String retVal2 = valStr2;
		String retVal3 = valStr3;
		String retVal4 = valStr4;
		String retVal5 = valStr5;
		String retVal6 = valStr6;
		String retVal7 = valStr7;
		String retVal8 = valStr8;
		String retVal9 = valStr9;
		String retVal10 = valStr10;
		String retVal11 = valStr11;
		String retVal12 = valStr12;
		String retVal13 = valStr13;
		String retVal14 = valStr14;
		String retVal15 = valStr15;
		
		if (mHypBaseMem != null)
			retVal1 += mHypBaseMem.toString();
		if (mPerLpar != null)
			retVal2 += mPerLpar.toString();
		if (mPerOS400 != null)
			retVal3 += mPerOS400.toString();
		if (mPerRPA != null)
			retVal4 += mPerRPA.toString();
		if (mPerMMPartition != null)
			retVal5 += mPerMMPartition.toString();
		if (mPerVSlot != null)
			retVal6 += mPerVSlot.toString();
		if (mPerVEth != null)
			retVal7 += mPerVEth.toString();
		if (mPerVSCSI != null)
			retVal8 += mPerVSCSI.toString();
		if (mPerVSerial != null)
			retVal9 += mPerVSerial.toString();
		if (mPerVSMC != null)
			retVal10 += mPerVSMC.toString();
		if (mPerHMC != null)
			retVal11 += mPerHMC.toString();

		// These strings are built on every call, but retVal12 to retVal15 reach the result only
		// through the null checks further down.
		if (mPerVSCSIClt != null)
			retVal12 += mPerVSCSIClt.toString();
		if (mPerVFC != null)
			retVal13 += mPerVFC.toString();
		if (mPerVFCClt != null)
			retVal14 += mPerVFCClt.toString();
		if (mPerVASI != null)
			retVal15 += mPerVASI.toString();
		
		// Example: after getHvMemoryStatsCmd on a fresh object, this string is the whole result
		// with eleven entries. After getHvMemoryStatsCmdV2 with all four extra keys present, four
		// more "; label=value" pieces follow.
		String retValue = retVal1 + "; " + retVal2 + "; " +
		retVal3 + ";" + retVal4 + "; " + retVal5 + ";" +
		retVal6 + "; " + retVal7 + "; " + retVal8 + "; " +
		retVal9 + "; " + retVal10 + "; " + retVal11;
		
		// V2-only values are appended only when present
		if(mPerVSCSIClt != null) {
			retValue = retValue + "; " + retVal12;
		}
		
		if(mPerVFC != null) {
			retValue = retValue + "; " + retVal13;
		}

		if(mPerVFCClt != null) {
			retValue = retValue + "; " + retVal14;
		}

		if(mPerVASI != null) {
			retValue = retValue + "; " + retVal15;
		}
		
		return retValue;
	}

	FspCecHvMemoryStats() {
	}

	/**
	 * Reads only the eleven shared keys and does not assign the four V2-only fields. Those fields
	 * keep whatever an earlier getHvMemoryStatsCmdV2 on this object stored, or stay null on a
	 * fresh object.
	 */
	FspCecHvMemoryStats getHvMemoryStatsCmd(FSPCmdMgr cmdMgr)
			throws PIHscServerException, PIHscCmdMgrException {
		// Each get returns null for a missing key, and a value that is not UnsignedInt64 throws
		// ClassCastException on the cast.
		Hashtable retTable = cmdMgr.doPhypCommand(GET_HYPERVISOR_MEMORY_STATISTICS, null);
		mHypBaseMem = (UnsignedInt64)retTable.get(BASE_HYP_MEM);
		mPerLpar = (UnsignedInt64)retTable.get(MEM_PER_LPAR);
		mPerOS400 = (UnsignedInt64)retTable.get(MEM_PER_OS400_PART);
		mPerRPA = (UnsignedInt64)retTable.get(MEM_PER_RPA_PART);
		mPerMMPartition = (UnsignedInt64)retTable.get(MEM_PER_MM_PART);
		mPerVSlot = (UnsignedInt64)retTable.get(MEM_PER_VSLOT);
		mPerVEth = (UnsignedInt64)retTable.get(MEM_PER_VETH);
		mPerVSCSI = (UnsignedInt64)retTable.get(MEM_PER_VSCSI);
		mPerVSerial = (UnsignedInt64)retTable.get(MEM_PER_VSERIAL);
		mPerVSMC = (UnsignedInt64)retTable.get(MEM_PER_VSMC);
		mPerHMC = (UnsignedInt64)retTable.get(MEM_PER_HMC);
		return this;
	}
	
	/**
	 * Makes the same assignments as getHvMemoryStatsCmd for the first eleven fields, then
	 * overwrites all four V2-only fields. A key missing from this response sets its field back to
	 * null, which also drops that entry from toString.
	 */
	FspCecHvMemoryStats getHvMemoryStatsCmdV2(FSPCmdMgr cmdMgr)
	throws PIHscServerException, PIHscCmdMgrException {
		Hashtable retTable = cmdMgr.doPhypCommand(GET_HYPERVISOR_MEMORY_STATISTICS_V2, null);
		mHypBaseMem = (UnsignedInt64)retTable.get(BASE_HYP_MEM);
		mPerLpar = (UnsignedInt64)retTable.get(MEM_PER_LPAR);
		mPerOS400 = (UnsignedInt64)retTable.get(MEM_PER_OS400_PART);
		mPerRPA = (UnsignedInt64)retTable.get(MEM_PER_RPA_PART);
		mPerMMPartition = (UnsignedInt64)retTable.get(MEM_PER_MM_PART);
		mPerVSlot = (UnsignedInt64)retTable.get(MEM_PER_VSLOT);
		mPerVEth = (UnsignedInt64)retTable.get(MEM_PER_VETH);
		mPerVSCSI = (UnsignedInt64)retTable.get(MEM_PER_VSCSI);
		mPerVSerial = (UnsignedInt64)retTable.get(MEM_PER_VSERIAL);
		mPerVSMC = (UnsignedInt64)retTable.get(MEM_PER_VSMC);
		mPerHMC = (UnsignedInt64)retTable.get(MEM_PER_HMC);
		mPerVSCSIClt = (UnsignedInt64)retTable.get(MEM_PER_VSCSI_CLT);
		mPerVFC = (UnsignedInt64)retTable.get(MEM_PER_VFC);
		mPerVFCClt = (UnsignedInt64)retTable.get(MEM_PER_VFC_CLT);
		mPerVASI = (UnsignedInt64)retTable.get(MEM_PER_VASI);
		return this;
	}

	/**
	 * Each getter returns what the last command call stored, or null before any call.
	 */
	public UnsignedInt64 getHypBaseMem() {
		return mHypBaseMem;
	}
	public UnsignedInt64 getHypMemPerLpar() {
		return mPerLpar;
	}
	public UnsignedInt64 getHypMemPerOS400() {
		return mPerOS400;
	}
	public UnsignedInt64 getHypMemPerRPA() {
		return mPerRPA;
	}
	public UnsignedInt64 getHypMemPerMM() {
		return mPerMMPartition;
	}
	public UnsignedInt64 getHypMemPerVSlot() {
		return mPerVSlot;
	}
	public UnsignedInt64 getHypMemPerVEth() {
		return mPerVEth;
	}
	public UnsignedInt64 getHypMemPerVSCSI() {
		return mPerVSCSI;
	}
	public UnsignedInt64 getHypMemPerVSerial() {
		return mPerVSerial;
	}
	public UnsignedInt64 getHypMemPerVSMC() {
		return mPerVSMC;
	}
	public UnsignedInt64 getHypMemPerHMC() {
		return mPerHMC;
	}
	/**
	 * The getters from here on return null unless getHvMemoryStatsCmdV2 has run and its response
	 * held the key.
	 */
	public UnsignedInt64 getHypMemPerVSCSIClt() {
		return mPerVSCSIClt;
	}
	public UnsignedInt64 getHypMemPerVFC() {
		return mPerVFC;
	}
	public UnsignedInt64 getHypMemPerVFCClt() {
		return mPerVFCClt;
	}
	public UnsignedInt64 getHypMemPerVASI() {
		return mPerVASI;
	}
}
