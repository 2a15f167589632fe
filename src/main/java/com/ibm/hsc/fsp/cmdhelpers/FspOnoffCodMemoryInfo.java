/*
 * Holds a snapshot of On/Off CoD memory counters: amounts in use, available and unreturned,
 * enabled and activated unit-days left, hours left, state and unit. getOnoffCodMemoryInfoCmd sends
 * GET_ONOFF_COD_MEMORY_INFO through FSPCmdMgr.doFSPCommand and builds a new instance from the
 * result table, keyed by the constants below. The object it is called on is left unchanged. No
 * method here changes a field after construction, and any field may be null, which toString and
 * callers of the getters must allow for.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspOnoffCodMemoryInfo
{
	 /**
	  * Fields stay null after the no-argument constructor, or when the matching result entry is
	  * absent; their widths of 32, 16 and 8 bits match the casts in getOnoffCodMemoryInfoCmd.
	  */
	 private UnsignedInt32 mOnoffCurrMemInUse = null;
	 private UnsignedInt32 mOnoffUnlicensedMemAvail = null;
	 private UnsignedInt32 mAmtUnreturnedOnoffMemInUse = null;
	 private UnsignedInt16 mOnoffEnabledMemDaysLeft = null;
	 private UnsignedInt16 mOnoffActivatedMemDaysLeft = null;
	 private UnsignedInt8 mOnoffMemHoursLeft = null;
	 private UnsignedInt8 mOnoffMemState = null;
	 private UnsignedInt16 mOnoffMemoryUnit = null;

	 /**
	  * The command name; the other constants are keys into the result table.
	  */
	 private static final String GET_ONOFF_COD_MEMORY_INFO = "GET_ONOFF_COD_MEMORY_INFO"; 
	 private static final String CURR_ONOFF_MEM_IN_USE = "CURR_ONOFF_MEM_IN_USE"; 
	 private static final String UNLICENSED_ONOFF_MEM_CURR_AVAIL = "UNLICENSED_ONOFF_MEM_CURR_AVAIL"; 
	 private static final String AMT_UNRETURNED_ONOFF_MEM_INUSE = "AMT_UNRETURNED_ONOFF_MEM_INUSE"; 
	 private static final String ENABLED_ONOFF_MEMUNITDAYS_LEFT = "ENABLED_ONOFF_MEMUNITDAYS_LEFT"; 
	 private static final String ACTIVATED_ONOFF_MEMUNITDAYS_LEFT = "ACTIVATED_ONOFF_MEMUNITDAYS_LEFT"; 
	 private static final String ONOFF_MEMUNITDAY_HOURS_LEFT = "ONOFF_MEMUNITDAY_HOURS_LEFT"; 
	 private static final String ONOFF_MEM_STATE = "ONOFF_MEM_STATE"; 
	 private static final String ONOFF_MEMUNIT = "ONOFF_MEMUNIT"; 

	/**
	 * Gives an object with every field null. This is enough to call getOnoffCodMemoryInfoCmd on,
	 * since that method reads no fields.
	 */
	public FspOnoffCodMemoryInfo() {
		super();
	}
	/**
	 * Constructor with all fields 
	 * @param onoffCurrMemInUse
	 * @param onoffUnlicensedMemAvail
	 * @param amtUnreturnedOnoffMemInUse
	 * @param onoffEnabledMemDaysLeft
	 * @param onoffActivatedMemDaysLeft
	 * @param onoffMemHoursLeft
	 * @param onoffMemState
	 * @param onoffMemoryUnit
	 */
	public FspOnoffCodMemoryInfo(UnsignedInt32 onoffCurrMemInUse,
			UnsignedInt32 onoffUnlicensedMemAvail,
			UnsignedInt32 amtUnreturnedOnoffMemInUse,
			UnsignedInt16 onoffEnabledMemDaysLeft,
			UnsignedInt16 onoffActivatedMemDaysLeft,
			UnsignedInt8 onoffMemHoursLeft,
			UnsignedInt8 onoffMemState,
			UnsignedInt16 onoffMemoryUnit) 
	{
		// Each argument is stored as given with no checks, so null arguments become null fields.
		super();
		mOnoffCurrMemInUse = onoffCurrMemInUse;
		mOnoffUnlicensedMemAvail = onoffUnlicensedMemAvail;
		mAmtUnreturnedOnoffMemInUse = amtUnreturnedOnoffMemInUse;
		mOnoffEnabledMemDaysLeft = onoffEnabledMemDaysLeft;
		mOnoffActivatedMemDaysLeft = onoffActivatedMemDaysLeft;
		mOnoffMemHoursLeft = onoffMemHoursLeft;
		mOnoffMemState = onoffMemState;
		mOnoffMemoryUnit = onoffMemoryUnit;
	}

	
	/**
	 * Builds one label per field and appends the value only when it is non-null, then joins the
	 * labels with "; " in field order. With every field null the result is just the eight labels,
	 * e.g. "onoffCurrMemInUse=; onoffUnlicensedMemAvail=; ...".
	 */
	public String toString()
	{
		String onoffCurrMemInUseStr = "onoffCurrMemInUse=";
		String onoffUnlicensedMemAvailStr = "onoffUnlicensedMemAvail=";
		String amtUnreturnedOnoffMemInUseStr = "amtUnreturnedOnoffMemInUse=";
		String onoffEnabledMemDaysLeftStr = "onoffEnabledMemDaysLeft=";
		String onoffActivatedMemDaysLeftStr = "onoffActivatedMemDaysLeft="; 
		// This label reads onoffMemDayHoursLeft, which is not the same as the getter name
		// getOnoffMemHoursLeft.
		String onoffMemHoursLeftStr = "onoffMemDayHoursLeft=";
		String onoffMemStateStr = "onoffMemState=";
		String onoffMemoryUnitStr = "onoffMemoryUnit=";
		
		if(mOnoffCurrMemInUse!=null)
			onoffCurrMemInUseStr = onoffCurrMemInUseStr+ mOnoffCurrMemInUse.toString();
		if(mOnoffUnlicensedMemAvail!=null)
			onoffUnlicensedMemAvailStr = onoffUnlicensedMemAvailStr+ mOnoffUnlicensedMemAvail.toString();
		if(mAmtUnreturnedOnoffMemInUse!=null)
			amtUnreturnedOnoffMemInUseStr = amtUnreturnedOnoffMemInUseStr+ mAmtUnreturnedOnoffMemInUse.toString();
		if(mOnoffEnabledMemDaysLeft!=null)
			onoffEnabledMemDaysLeftStr = onoffEnabledMemDaysLeftStr+ mOnoffEnabledMemDaysLeft.toString();
		if(mOnoffActivatedMemDaysLeft!=null)
			onoffActivatedMemDaysLeftStr = onoffActivatedMemDaysLeftStr+ mOnoffActivatedMemDaysLeft.toString();
		if(mOnoffMemHoursLeft!=null)
			onoffMemHoursLeftStr = onoffMemHoursLeftStr+ mOnoffMemHoursLeft.toString();
		if(mOnoffMemState!=null)
			onoffMemStateStr = onoffMemStateStr+ mOnoffMemState.toString();
		if(mOnoffMemoryUnit!=null)
			onoffMemoryUnitStr = onoffMemoryUnitStr+ mOnoffMemoryUnit.toString();
		
		String s = onoffCurrMemInUseStr+"; "+onoffUnlicensedMemAvailStr+"; "+amtUnreturnedOnoffMemInUseStr+"; "+onoffEnabledMemDaysLeftStr+"; "+onoffActivatedMemDaysLeftStr+"; "+onoffMemHoursLeftStr+"; "+onoffMemStateStr+"; "+onoffMemoryUnitStr;
		return s;
	}
	/**
	 * Returns a new instance built from the command result instead of filling in this one. The
	 * processor and billing queries use doPhypCommand with an argument array; this one calls
	 * doFSPCommand with only the command name.
	 */
	FspOnoffCodMemoryInfo getOnoffCodMemoryInfoCmd(FSPCmdMgr mgr) throws PIHscCmdMgrException
	{	
		FspOnoffCodMemoryInfo returnMemoryInfo = null;

        Hashtable results = mgr.doFSPCommand(GET_ONOFF_COD_MEMORY_INFO);

        // Each entry is cast to the width of its field. A missing key gives a null field, and a
        // value of another type throws ClassCastException, so the types in the reply must match
        // these casts.
        returnMemoryInfo = new FspOnoffCodMemoryInfo(
        		(UnsignedInt32)results.get(CURR_ONOFF_MEM_IN_USE),
        		(UnsignedInt32)results.get(UNLICENSED_ONOFF_MEM_CURR_AVAIL),
        		(UnsignedInt32)results.get(AMT_UNRETURNED_ONOFF_MEM_INUSE),
				(UnsignedInt16)results.get(ENABLED_ONOFF_MEMUNITDAYS_LEFT),
				(UnsignedInt16)results.get(ACTIVATED_ONOFF_MEMUNITDAYS_LEFT),
				(UnsignedInt8)results.get(ONOFF_MEMUNITDAY_HOURS_LEFT),
				(UnsignedInt8)results.get(ONOFF_MEM_STATE),
				(UnsignedInt16)results.get(ONOFF_MEMUNIT));
        
		return returnMemoryInfo;			
	}		

		/**
		 * Each getter returns the stored reference as is, and the result may be null.
		 */
		public UnsignedInt32 getOnoffCurrMemInUse()
		{
			return mOnoffCurrMemInUse;
		}

		public UnsignedInt32 getOnoffUnlicensedMemAvail()
		{
			return mOnoffUnlicensedMemAvail;
		}

		public UnsignedInt32 getAmtUnreturnedOnoffMemInUse()
		{
			return mAmtUnreturnedOnoffMemInUse;
		}

		public UnsignedInt16 getOnoffEnabledMemDaysLeft()
		{
			return mOnoffEnabledMemDaysLeft;
		}

		public UnsignedInt16 getOnoffActivatedMemDaysLeft()
		{
			return mOnoffActivatedMemDaysLeft;
		}

		public UnsignedInt8 getOnoffMemHoursLeft()
		{
			return mOnoffMemHoursLeft;
		}

		public UnsignedInt8 getOnoffMemState()
		{
			return mOnoffMemState;
		}

		public UnsignedInt16 getOnoffMemoryUnit()
		{
			return mOnoffMemoryUnit;
		}

}
