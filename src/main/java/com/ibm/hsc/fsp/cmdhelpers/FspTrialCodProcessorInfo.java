/*
 * Fetches trial COD processor figures with one FSPCmdMgr.doPhypCommand call and holds them in a
 * value object that has no setters. getTrialCodProcessorInfoCmd is an instance method but does not
 * use the receiver's fields; it returns a new object built from four response keys. toString
 * renders the four values for logging and leaves out the value of any that is null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspTrialCodProcessorInfo
{
	private UnsignedInt32 mTrialCurrProcsInUse;			// trial processors currently in use
	private UnsignedInt32 mTrialCurrUnreturnedProcs;	// trial processors currently unreturned
	private UnsignedInt16 mTrialHoursLeft;				// the number of hours remaining in the trial period for this trial resource
	private UnsignedInt8 mTrialProcState;				// the trial pool state

	/* TRIAL COD PROCESSOR INFO structure */
	private static final String GET_TRIAL_COD_PROCESSOR_INFO = "GET_TRIAL_COD_PROCESSOR_INFO";
	/**
	 * Response keys; a key the response lacks leaves that field null, and a value of the wrong
	 * unsigned type throws ClassCastException.
	 */
	private static final String CURR_TRIAL_PROCS_IN_USE = "CURR_TRIAL_PROCS_IN_USE";
	private static final String UNRETURNED_TRIAL_PROCS = "UNRETURNED_TRIAL_PROCS";
	private static final String TRIAL_HOURS_LEFT = "TRIAL_HOURS_LEFT";
	private static final String TRIAL_PROC_STATE = "TRIAL_PROC_STATE";

	/**
	 * Leaves all four fields null, so toString prints only the labels.
	 */
	public FspTrialCodProcessorInfo()
	{
	}


	public FspTrialCodProcessorInfo(UnsignedInt32 trialCurrProcsInUse,
									UnsignedInt32 trialCurrUnreturnedProcs,
									UnsignedInt16 trialHoursLeft,
									UnsignedInt8 trialProcState)
	{
		super();
		mTrialCurrProcsInUse = trialCurrProcsInUse;
		mTrialCurrUnreturnedProcs = trialCurrUnreturnedProcs;
		mTrialHoursLeft = trialHoursLeft;
		mTrialProcState = trialProcState;
	}


	/**
	 * Labels are joined to their values with no separator. Example: 2 in use, 1 unreturned, 24
	 * hours, state 0 gives "trialCurrProcsInUse2; trialUnreturnedProcs1; trialHoursLeft24;
	 * trialProcState0".
	 */
	public String toString()
	{
		String str1 = "trialCurrProcsInUse";
		// The label text differs from the field name mTrialCurrUnreturnedProcs, so searching logs
		// by field name will not match.
		String str2 = "trialUnreturnedProcs";
		String str3 = "trialHoursLeft";
		String str4 = "trialProcState";

		if(null != mTrialCurrProcsInUse)
		{
			str1 += mTrialCurrProcsInUse.toString();
		}

		if(null != mTrialCurrUnreturnedProcs)
		{
			str2 += mTrialCurrUnreturnedProcs.toString();
		}

		if(null != mTrialHoursLeft)
		{
			str3 += mTrialHoursLeft.toString();
		}

		if(null != mTrialProcState)
		{
			str4 += mTrialProcState.toString();
		}

		return (str1 + "; "
				+ str2 + "; "
				+ str3 + "; "
				+ str4);
	}


	/**
	 * Passes null as the argument array, so the command carries no parameters; the result never
	 * depends on the receiver's own fields.
	 */
	FspTrialCodProcessorInfo getTrialCodProcessorInfoCmd(FSPCmdMgr pCmdMgr) throws PIHscCmdMgrException
	{
		Hashtable resp = pCmdMgr.doPhypCommand(GET_TRIAL_COD_PROCESSOR_INFO, null);

		return new FspTrialCodProcessorInfo((UnsignedInt32)resp.get(CURR_TRIAL_PROCS_IN_USE),
											(UnsignedInt32)resp.get(UNRETURNED_TRIAL_PROCS),
											(UnsignedInt16)resp.get(TRIAL_HOURS_LEFT),
											(UnsignedInt8)resp.get(TRIAL_PROC_STATE));
	}

	public UnsignedInt32 getTrialCurrProcsInUse()
	{
		return mTrialCurrProcsInUse;
	}


	public UnsignedInt32 getTrialCurrUnreturnedProcs()
	{
		return mTrialCurrUnreturnedProcs;
	}


	public UnsignedInt16 getTrialHoursLeft()
	{
		return mTrialHoursLeft;
	}


	public UnsignedInt8 getTrialProcState()
	{
		return mTrialProcState;
	}
	
}
