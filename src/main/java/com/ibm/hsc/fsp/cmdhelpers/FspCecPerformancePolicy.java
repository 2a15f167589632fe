/*
 * Sends the SET and QUERY performance-policy commands through a command manager and carries the
 * support mask and the current and next address broadcast policies as plain values. A query builds
 * and returns a new instance holding the reply, leaving the receiver unchanged. The no-argument
 * constructor or getInstance gives an empty object whose getters return null; such an object is
 * only useful for issuing commands.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspCecPerformancePolicy
{
	private UnsignedInt8	mCurrentAddressBroadcastPolicy;
	private UnsignedInt8	mNextAddressBroadcastPolicy;
	private UnsignedInt32	mPerfPoliciesMask;

	/**
	 * 0x80000000L sets only the top bit of the 32-bit mask; this mask is sent
	 * with every SET request.
	 */
	public static final UnsignedInt32 PERF_POLICIES_SUPPORT_MASK = new UnsignedInt32(0x80000000L);

	private static FspCecPerformancePolicy mInst = null;
	/**
	 * Lazily creates one shared empty instance on the first call and returns that same instance on
	 * every later call.
	 */
	static FspCecPerformancePolicy getInstance() {
		if(mInst == null) {
			mInst = new FspCecPerformancePolicy();
		}
		return mInst;
	}
	public FspCecPerformancePolicy() {
	}
	/**
	 * Stores the arguments as given; any of them may be null when the reply lacked the key.
	 */
	public FspCecPerformancePolicy(UnsignedInt32 mask, UnsignedInt8 cur, UnsignedInt8 next) {
		mCurrentAddressBroadcastPolicy = cur;
		mNextAddressBroadcastPolicy = next;
		mPerfPoliciesMask = mask;
	}

	// CEC Command Name
	private final static String	  SET_PERFORMANCE_POLICIES =  "SET_PERFORMANCE_POLICIES";
	private final static String	  QUERY_PERFORMANCE_POLICIES =  "QUERY_PERFORMANCE_POLICIES";
	
	// Output parameters
	private final static String   PERF_POLICY_SUPPORT_MASK =  "PERF_POLICY_SUPPORT_MASK";
	private final static String   CURR_ADDR_BROADCAST_POLICY =  "CURR_ADDR_BROADCAST_POLICY";
	private final static String   NEXT_ADDR_BROADCAST_POLICY =  "NEXT_ADDR_BROADCAST_POLICY";

	public UnsignedInt8 getCurrentAddressBroadcastPolicy()
	{
		return mCurrentAddressBroadcastPolicy;
	}

	public UnsignedInt8 getNextAddressBroadcastPolicy()
	{
		return mNextAddressBroadcastPolicy;
	}

	public UnsignedInt32 getPerfPoliciesSupportMask()
	{
		return mPerfPoliciesMask;
	}

	/**
	 * Call the SET_PERFORMANCE_POLICIES command
	 */
	public void setPerformancePoliciesCmd(FSPCmdMgr cmdMgr, UnsignedInt8 newPolicy) throws PIHscCmdMgrException
	{
		try
		{
			// Parameters go in order: the fixed support mask, then the requested policy, each as
			// its toString form.
			cmdMgr.doFSPCommand(SET_PERFORMANCE_POLICIES, new String[] {PERF_POLICIES_SUPPORT_MASK.toString(), newPolicy.toString()});// do command with requested policy
		}
		catch (PIHscCmdMgrException e)
		{
			// Command-manager failures are logged and rethrown, so callers still see them.
			e.printStackTrace();
			throw e;
		}
		catch (Exception e)
		{
			// Any other exception is logged and swallowed, so the method returns normally. A null
			// newPolicy fails inside the try and ends up here too.
			e.printStackTrace();
		}
	}

	/**
	 * Call the QUERY_PERFORMANCE_POLICIES command
	 */
	public FspCecPerformancePolicy queryPerformancePoliciesCmd(FSPCmdMgr cmdMgr) throws PIHscCmdMgrException
	{
		// No input parameters are sent for the query.
		Hashtable outPems = cmdMgr.doFSPCommand(QUERY_PERFORMANCE_POLICIES, null);
		// Missing reply keys become null fields in the result; a value of an unexpected type
		// throws ClassCastException before any object is built.
		return new FspCecPerformancePolicy((UnsignedInt32) outPems.get(PERF_POLICY_SUPPORT_MASK),
		                                                             (UnsignedInt8) outPems.get(CURR_ADDR_BROADCAST_POLICY),
		                                                             (UnsignedInt8) outPems.get(NEXT_ADDR_BROADCAST_POLICY));
	}

}
