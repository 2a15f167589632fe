/*
 * Fetches trial COD memory figures with one FSPCmdMgr.doFSPCommand call and holds them in a value
 * object that has no setters. getTrialCodMemoryInfoCmd is an instance method but ignores the
 * receiver's fields and returns a new object built from four response keys. toString renders the
 * four values for logging, skipping the value of any that is null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspTrialCodMemoryInfo
{
	private UnsignedInt32 mTrialCurrMemInUse;			// trial memory currently in use
	private UnsignedInt32 mTrialCurrMemUnreturned;		// trial memory currently unreturned
	private UnsignedInt16 mTrialHoursLeft;				// the number of hours remaining in the trial period for this trial resource
	private UnsignedInt8 mTrialMemState;				// the trial pool state

	/* GET_TRIAL_COD_MEMORY_INFO function and structure */
	private static final String GET_TRIAL_COD_MEMORY_INFO = "GET_TRIAL_COD_MEMORY_INFO";
	/**
	 * Response keys; a missing key yields a null field, and a value of the wrong unsigned type
	 * throws ClassCastException in getTrialCodMemoryInfoCmd.
	 */
	private static final String CURR_TRIAL_MEM_IN_USE = "CURR_TRIAL_MEM_IN_USE";
	private static final String CURR_UNRETURNED_TRIAL_MEM = "CURR_UNRETURNED_TRIAL_MEM";
	private static final String TRIAL_HOURS_LEFT = "TRIAL_HOURS_LEFT";
	private static final String TRIAL_MEM_STATE = "TRIAL_MEM_STATE";

	/**
	 * All four fields stay null, so toString prints only the bare labels.
	 */
	public FspTrialCodMemoryInfo()
	{
	}


	public FspTrialCodMemoryInfo(UnsignedInt32 trialCurrMemInUse,
								 UnsignedInt32 trialCurrMemUnreturned,
								 UnsignedInt16 trialHoursLeft,
								 UnsignedInt8 trialMemState)
	{
		super();
		mTrialCurrMemInUse = trialCurrMemInUse;
		mTrialCurrMemUnreturned = trialCurrMemUnreturned;
		mTrialHoursLeft = trialHoursLeft;
		mTrialMemState = trialMemState;
	}


	/**
	 * Each label runs straight into its value with no separator. Example: 512 in use, 0
	 * unreturned, 48 hours, state 1 gives "trialCurrMemInUse512; trialCurrMemUnreturned0;
	 * trialHoursLeft48; trialMemState1".
	 */
	public String toString()
	{
		String str1 = "trialCurrMemInUse";
		String str2 = "trialCurrMemUnreturned";
		String str3 = "trialHoursLeft";
		String str4 = "trialMemState";

		if(null != mTrialCurrMemInUse)
		{
			str1 += mTrialCurrMemInUse.toString();
		}

		if(null != mTrialCurrMemUnreturned)
		{
			str2 += mTrialCurrMemUnreturned.toString();
		}

		if(null != mTrialHoursLeft)
		{
			str3 += mTrialHoursLeft.toString();
		}

		if(null != mTrialMemState)
		{
			str4 += mTrialMemState.toString();
		}

		return (str1 + "; " 
				+ str2 + "; "
				+ str3 + "; "    
				+ str4);
	}

	/**
	 * Sends the command with no arguments, and a PIHscCmdMgrException from it propagates before
	 * any object is built.
	 */
	FspTrialCodMemoryInfo getTrialCodMemoryInfoCmd(FSPCmdMgr pCmdMgr) throws PIHscCmdMgrException
	{
		Hashtable lparMemInfo = pCmdMgr.doFSPCommand(GET_TRIAL_COD_MEMORY_INFO);

		return new FspTrialCodMemoryInfo((UnsignedInt32)lparMemInfo.get(CURR_TRIAL_MEM_IN_USE),
										 (UnsignedInt32)lparMemInfo.get(CURR_UNRETURNED_TRIAL_MEM),
										 (UnsignedInt16)lparMemInfo.get(TRIAL_HOURS_LEFT),
										 (UnsignedInt8)lparMemInfo.get(TRIAL_MEM_STATE));
	}

	public UnsignedInt32 getTrialCurrMemInUse()
	{
		return mTrialCurrMemInUse;
	}


	public UnsignedInt32 getTrialCurrMemUnreturned()
	{
		return mTrialCurrMemUnreturned;
	}


	public UnsignedInt16 getTrialHoursLeft()
	{
		return mTrialHoursLeft;
	}


	public UnsignedInt8 getTrialMemState()
	{
		return mTrialMemState;
	}
	
}
