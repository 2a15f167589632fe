/*
 * Holds the metered processor figures that the GET_METERED_COD_PROCESSOR_INFO command reports, and
 * issues that command. An instance made with the no-arg constructor serves as the caller of
 * getMeteredCodProcessorInfoCmd. That method runs the command through FSPCmdMgr.doPhypCommand with
 * no parameters, reads the scalar values and a nested per-processor hours list from the result
 * table, and returns a new populated instance.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/*********************************************************************
 * This class encapsulates information about Metered Capacity On Demand
 * 					processor information.
 *
 ********************************************************************/
public class FspMeteredCodProcessorInfo {
	/*
	 * Data members that define the GET_METERED_COD_PROCESSOR_INFO command
	 */
	private UnsignedInt32 mMeteredCurrProcsInUse = null;
	/**
	 * Fields are assigned only by the full constructor, so an instance made with the no-arg
	 * constructor keeps null in each of them.
	 */
	private UnsignedInt32 mMeteredUnlicensedProcsAvail = null;
	private UnsignedInt16 mMeteredCurrEnabledDaysLeft = null;
	private UnsignedInt8 mMeteredProcState = null;
	/**
	 * Holds one entry per element of the command's HOURS_LEFT_LIST, in the order the result table
	 * lists them.
	 */
	private UnsignedInt16 mMeteredHoursLeftPerProc[] = null;
	
	/**
	 * Command name passed to doPhypCommand; the constants below are keys into its result
	 * Hashtable, with HOURS_LEFT being the key inside each nested list entry.
	 */
	private static final String GET_METERED_COD_PROCESSOR_INFO = "GET_METERED_COD_PROCESSOR_INFO";
	private static final String CURR_METERED_PROCS_IN_USE = "CURR_METERED_PROCS_IN_USE";
	private static final String UNLICENSED_METERED_PROCS_AVAIL = "UNLICENSED_METERED_PROCS_AVAIL";
	private static final String ENABLED_METERED_PROCDAYS_LEFT = "ENABLED_METERED_PROCDAYS_LEFT";
	private static final String METERED_PROC_STATE = "METERED_PROC_STATE";
	private static final String HOURS_LEFT_LIST = "HOURS_LEFT_LIST";
	private static final String HOURS_LEFT = "HOURS_LEFT";

	/************************************************************
	 * Constructors
	 ************************************************************/
	
	public FspMeteredCodProcessorInfo () {
		
	}

	public FspMeteredCodProcessorInfo(UnsignedInt32 meteredCurrProcsInUse,
			UnsignedInt32 meteredUnlicensedProcsAvail,
			UnsignedInt16 meteredCurrEnabledDaysLeft, 
			UnsignedInt8 meteredProcState,
			UnsignedInt16[] meteredHoursLeftPerProc) {
		super();
		mMeteredCurrProcsInUse = meteredCurrProcsInUse;
		mMeteredUnlicensedProcsAvail = meteredUnlicensedProcsAvail;
		mMeteredCurrEnabledDaysLeft = meteredCurrEnabledDaysLeft;
		mMeteredProcState = meteredProcState;
		// Stores the caller's array reference as given, and getMeteredHoursLeftPerProcList hands
		// back that same reference.
		mMeteredHoursLeftPerProc = meteredHoursLeftPerProc;
	}
	
	/**
	 * Each part starts with its label, and a non-null value is appended directly after it, so 4
	 * processors in use give meteredCurrProcsInUse4; a null field leaves only the bare label.
	 */
	public String toString() {
		String meteredCurrProcsInUse = "meteredCurrProcsInUse";
		String meteredUnlicensedProcsAvail = "meteredUnlicensedProcsAvail";
		String meteredCurrEnabledDaysLeft = "meteredCurrEnabledDaysLeft";
		String meteredProcState = "meteredProcState";
		String meteredHoursLeftPerProc = "meteredHoursLeftPerProc";
		if(mMeteredCurrProcsInUse != null) {
			meteredCurrProcsInUse += mMeteredCurrProcsInUse.toString();
		}
		if(mMeteredUnlicensedProcsAvail != null) {
			meteredUnlicensedProcsAvail += mMeteredUnlicensedProcsAvail.toString();
		}
		if(mMeteredCurrEnabledDaysLeft != null) {
			meteredCurrEnabledDaysLeft += mMeteredCurrEnabledDaysLeft.toString();
		}
		if(mMeteredProcState != null) {
			meteredProcState += mMeteredProcState.toString();
		}
		if(mMeteredHoursLeftPerProc != null) {
			meteredHoursLeftPerProc += mMeteredHoursLeftPerProc.toString();
		}
		return meteredCurrProcsInUse + "; " +
			   meteredUnlicensedProcsAvail + "; " +
			   meteredCurrEnabledDaysLeft + "; " +
			   meteredProcState + meteredHoursLeftPerProc;
	}

	/************************************************************
	 * Commands - This class issues the following command(s):
	 * GET_METERED_COD_PROCESSOR_INFO
	 ************************************************************/

	FspMeteredCodProcessorInfo getMeteredCodProcessorInfoCmd(
			FSPCmdMgr aFspCmdMgr)
			throws PIHscCmdMgrException {

		Object[] nestedList = null;
		Hashtable results = null;

		// Execute FSP command:
		results = aFspCmdMgr.doPhypCommand(GET_METERED_COD_PROCESSOR_INFO, null);
		int k = 0;

		// Get processor data from hash table
		nestedList = (Object[])results.get(HOURS_LEFT_LIST); 
		// Each element of the nested list is a Hashtable holding one HOURS_LEFT value, and copying
		// them in order keeps positions, so entries {HOURS_LEFT=10} and {HOURS_LEFT=3} become the
		// array [10, 3].
		UnsignedInt16[] hoursLeftList = new UnsignedInt16[nestedList.length];
		Hashtable tempHashTable;
		for( k = 0; k < nestedList.length; k++) {
			tempHashTable = (Hashtable)nestedList[k];
			hoursLeftList[k] = (UnsignedInt16)tempHashTable.get(HOURS_LEFT);
		}
		// Results go into a new instance rather than into this one, so the object this method is
		// called on keeps its own fields unchanged.
		FspMeteredCodProcessorInfo aFspMeteredCodProcessorInfo = new FspMeteredCodProcessorInfo ((UnsignedInt32)results.get(CURR_METERED_PROCS_IN_USE),
						(UnsignedInt32)results.get(UNLICENSED_METERED_PROCS_AVAIL),
						(UnsignedInt16)results.get(ENABLED_METERED_PROCDAYS_LEFT),
						(UnsignedInt8)results.get(METERED_PROC_STATE),
						hoursLeftList);
		
		return aFspMeteredCodProcessorInfo;
	}
	
	public UnsignedInt32 getMeteredCurrProcsInUse() {
		return mMeteredCurrProcsInUse;
	}

	public UnsignedInt32 getMeteredUnlicensedProcsAvail() {
		return mMeteredUnlicensedProcsAvail;
	}

	public UnsignedInt16 getMeteredCurrEnabledDaysLeft() {
		return mMeteredCurrEnabledDaysLeft;
	}

	public UnsignedInt8 getMeteredProcState() {
		return mMeteredProcState;
	}

	/**
	 * Returns the stored array itself, so a caller that changes its elements also changes this
	 * object's data.
	 */
	public UnsignedInt16[] getMeteredHoursLeftPerProcList() {
		return mMeteredHoursLeftPerProc;
	}
	
}
