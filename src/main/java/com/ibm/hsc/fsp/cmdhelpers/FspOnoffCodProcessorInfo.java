/*
 * Holds a snapshot of On/Off CoD processor counters: processors in use, available and unreturned,
 * enabled and activated processor-days left, hours left and state. getOnoffCodProcessorInfoCmd
 * runs GET_ONOFF_COD_PROCESSOR_INFO through FSPCmdMgr.doPhypCommand with no arguments and builds a
 * new instance from the result table, keyed by the constants below. The object it is called on is
 * left unchanged. Fields are set only in the constructor and any of them may be null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspOnoffCodProcessorInfo
{
	/**
	 * Fields are null after the no-argument constructor, or when the matching result entry is
	 * absent; their widths follow the casts in getOnoffCodProcessorInfoCmd.
	 */
	private UnsignedInt32 mOnoffCurrProcsInUse = null;
	private UnsignedInt32 mOnoffUnlicensedProcsAvail = null;
	private UnsignedInt32 mNumUnreturnedOnoffProcsInUse = null;
	private UnsignedInt16 mOnoffEnabledProcDaysLeft = null;
	private UnsignedInt16 mOnoffActivatedProcDaysLeft = null;
	private UnsignedInt8 mOnoffProcHoursLeft = null;
	private UnsignedInt8 mOnoffProcState = null;

	/**
	 * The command name; the other constants are keys into the result table.
	 */
	private static final String GET_ONOFF_COD_PROCESSOR_INFO = "GET_ONOFF_COD_PROCESSOR_INFO"; 
	private static final String CURR_ONOFF_PROCS_IN_USE = "CURR_ONOFF_PROCS_IN_USE"; 
	private static final String UNLICENSED_ONOFF_PROCS_CURR_AVAIL = "UNLICENSED_ONOFF_PROCS_CURR_AVAIL"; 
	private static final String NUM_UNRETURNED_ONOFF_PROCS_INUSE = "NUM_UNRETURNED_ONOFF_PROCS_INUSE"; 
	private static final String ENABLED_ONOFF_PROCDAYS_LEFT = "ENABLED_ONOFF_PROCDAYS_LEFT"; 
	private static final String ACTIVATED_ONOFF_PROCDAYS_LEFT = "ACTIVATED_ONOFF_PROCDAYS_LEFT"; 
	private static final String ONOFF_PROCDAY_HOURS_LEFT = "ONOFF_PROCDAY_HOURS_LEFT"; 
	private static final String ONOFF_PROC_STATE = "ONOFF_PROC_STATE"; 

	/**
	 * Gives an object with every field null. This is enough to call getOnoffCodProcessorInfoCmd
	 * on, since that method reads no fields.
	 */
	public FspOnoffCodProcessorInfo() {
		super();
	}
	/**
	 * Constructor with all fields 
	 * @param onoffCurrProcsInUse
	 * @param onoffUnlicensedProcsAvail
	 * @param numUnreturnedOnoffProcsInUse
	 * @param onoffEnabledProcDaysLeft
	 * @param onoffActivatedProcDaysLeft
	 * @param onoffProcHoursLeft
	 * @param onoffProcState
	 */
	public FspOnoffCodProcessorInfo(UnsignedInt32 onoffCurrProcsInUse,
			UnsignedInt32 onoffUnlicensedProcsAvail,
			UnsignedInt32 numUnreturnedOnoffProcsInUse,
			UnsignedInt16 onoffEnabledProcDaysLeft,
			UnsignedInt16 onoffActivatedProcDaysLeft,
			UnsignedInt8 onoffProcHoursLeft,
			UnsignedInt8 onoffProcState
		) 
	{
		// The assignments follow a different order from the parameters, but each argument still
		// reaches its own field. Nothing is checked, so null arguments become null fields.
		super();
		mOnoffCurrProcsInUse = onoffCurrProcsInUse;
		mOnoffEnabledProcDaysLeft = onoffEnabledProcDaysLeft;
		mNumUnreturnedOnoffProcsInUse = numUnreturnedOnoffProcsInUse;
		mOnoffActivatedProcDaysLeft = onoffActivatedProcDaysLeft;
		mOnoffProcHoursLeft = onoffProcHoursLeft;
		mOnoffProcState = onoffProcState;
		mOnoffUnlicensedProcsAvail = onoffUnlicensedProcsAvail;
	}

	
	/**
	 * Appends each value to its label only when the value is non-null. The joined order is not the
	 * field order: in use, enabled days, unreturned, activated days, hours, state, then unlicensed
	 * available. With all fields null, the output starts "onoffCurrProcsInUse=;
	 * onoffEnabledProcDaysLeft=; ...".
	 */
	public String toString()
	{
		String onoffCurrProcsInUseStr = "onoffCurrProcsInUse=";
		String onoffEnabledProcDaysLeftStr = "onoffEnabledProcDaysLeft=";
		String numUnreturnedOnoffProcsInUseStr = "numUnreturnedOnoffProcsInUse="; 
		String onoffActivatedProcDaysLeftStr = "onoffActivatedProcDaysLeft=";
		String onoffProcHoursLeftStr = "onoffProcDayHoursLeft=";
		String onoffProcStateStr = "onoffProcSate=";
		String onoffUnlicensedProcsAvailStr = "onoffUnlicensedProcsAvail=";
		
		if(mOnoffCurrProcsInUse!=null)
			onoffCurrProcsInUseStr = onoffCurrProcsInUseStr+ mOnoffCurrProcsInUse.toString();
		if(mOnoffUnlicensedProcsAvail!=null)
			onoffUnlicensedProcsAvailStr = onoffUnlicensedProcsAvailStr+ mOnoffUnlicensedProcsAvail.toString();
		if(mNumUnreturnedOnoffProcsInUse!=null)
			numUnreturnedOnoffProcsInUseStr = numUnreturnedOnoffProcsInUseStr+ mNumUnreturnedOnoffProcsInUse.toString();
		if(mOnoffEnabledProcDaysLeft!=null)
			onoffEnabledProcDaysLeftStr = onoffEnabledProcDaysLeftStr+ mOnoffEnabledProcDaysLeft.toString();
		if(mOnoffActivatedProcDaysLeft!=null)
			onoffActivatedProcDaysLeftStr = onoffActivatedProcDaysLeftStr+ mOnoffActivatedProcDaysLeft.toString();
		if(mOnoffProcHoursLeft!=null)
			onoffProcHoursLeftStr = onoffProcHoursLeftStr+ mOnoffProcHoursLeft.toString();
		if(mOnoffProcState!=null)
			onoffProcStateStr = onoffProcStateStr+ mOnoffProcState.toString();
		
		String s = onoffCurrProcsInUseStr+"; "+onoffEnabledProcDaysLeftStr+"; "+numUnreturnedOnoffProcsInUseStr+"; "+onoffActivatedProcDaysLeftStr+"; "+onoffProcHoursLeftStr+"; "+onoffProcStateStr+"; "+onoffUnlicensedProcsAvailStr;
		return s;
	}
	/**
	 * Returns a new instance built from the command result instead of changing this one.
	 * Exceptions from doPhypCommand reach the caller unchanged.
	 */
	FspOnoffCodProcessorInfo getOnoffCodProcessorInfoCmd(FSPCmdMgr mgr) throws PIHscCmdMgrException
	{	
		FspOnoffCodProcessorInfo returnProcessorInfo = null;

        // This command takes no arguments, so null is passed for the argument array.
        Hashtable results = mgr.doPhypCommand(GET_ONOFF_COD_PROCESSOR_INFO,null);

        // Constructor arguments are positional, so they must follow its parameter order. An absent
        // entry gives a null field, and a value whose type does not match the cast throws
        // ClassCastException.
        returnProcessorInfo = new FspOnoffCodProcessorInfo(
        		(UnsignedInt32)results.get(CURR_ONOFF_PROCS_IN_USE),
        		(UnsignedInt32)results.get(UNLICENSED_ONOFF_PROCS_CURR_AVAIL),
				(UnsignedInt32)results.get(NUM_UNRETURNED_ONOFF_PROCS_INUSE),
				(UnsignedInt16)results.get(ENABLED_ONOFF_PROCDAYS_LEFT),
				(UnsignedInt16)results.get(ACTIVATED_ONOFF_PROCDAYS_LEFT),
				(UnsignedInt8)results.get(ONOFF_PROCDAY_HOURS_LEFT),
				(UnsignedInt8)results.get(ONOFF_PROC_STATE));
        
		return returnProcessorInfo;			
	}		

		/**
		 * Each getter returns the stored reference as is, and the result may be null.
		 */
		public UnsignedInt32 getOnoffCurrProcsInUse()
		{
			return mOnoffCurrProcsInUse;
		}

		public UnsignedInt32 getOnoffUnlicensedProcsAvail()
		{
			return mOnoffUnlicensedProcsAvail;
		}

		public UnsignedInt32 getNumUnreturnedOnoffProcsInUse()
		{
			return mNumUnreturnedOnoffProcsInUse;
		}

		public UnsignedInt16 getOnoffEnabledProcDaysLeft()
		{
			return mOnoffEnabledProcDaysLeft;
		}

		public UnsignedInt16 getOnoffActivatedProcDaysLeft()
		{
			return mOnoffActivatedProcDaysLeft;
		}

		public UnsignedInt8 getOnoffProcHoursLeft()
		{
			return mOnoffProcHoursLeft;
		}

		public UnsignedInt8 getOnoffProcState()
		{
			return mOnoffProcState;
		}

}
