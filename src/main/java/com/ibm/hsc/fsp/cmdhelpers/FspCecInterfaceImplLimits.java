/*
 * Queries the service processor for its interface implementation limits and caches the results in
 * fields for later getters. A caller builds it with a command manager, calls
 * getInterfaceImplLimitsCmd once to fill the fields, then reads them. Until that call, every
 * queried getter returns null. The two command-size getters return fixed constants and never
 * depend on the query.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspCecInterfaceImplLimits
{
	/**
	 * Command manager supplied at construction; every query goes through it.
	 */
	private FSPCmdMgr		mCmdMgr;

	private final static String	GET_INTERFACE_IMPLEMENTATION_LIMITS = "GET_INTERFACE_IMPLEMENTATION_LIMITS";
	private final static String	MAX_COMMAND_SIZE			= "MAX_COMMAND_SIZE";
	private final static String	BROADCAST_EVENT_SIZE		= "BROADCAST_EVENT_SIZE";
	private final static String	MAX_FSP_COMMANDS			= "MAX_FSP_COMMANDS";
	private final static String	SUP_HMC_NUM					= "SUP_HMC_NUM";
	private final static String	LOCK_NUM					= "LOCK_NUM";
	private final static String	PERSIS_LOCK_NUM				= "PERSIS_LOCK_NUM";

	private UnsignedInt32	mMaxCommandSize;
	private UnsignedInt16	mBroadcastEventSize;
	private UnsignedInt16	mMaxFSPCommands;
    private UnsignedInt16   mMaxLockNum;
    private UnsignedInt16   mMaxPersistLockNum;
    private UnsignedInt8    mNumOfHmcSup;

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Each label starts bare, so a field not yet queried or absent from the reply prints as
		// just its name with nothing after the equals sign.
		String maxCommandSize = "maxCommandSize=";
		String broadcastEventSize = "broadcastEventSize=";
		String maxFSPCommands = "maxFSPCommands=";
		if (null != mMaxCommandSize)
		{
			maxCommandSize += mMaxCommandSize.toString();
		}
		if (null != mBroadcastEventSize)
		{
			broadcastEventSize += mBroadcastEventSize.toString();
		}
		if (null != mMaxFSPCommands)
		{
			maxFSPCommands += mMaxFSPCommands.toString();
		}
		// Only three of the six cached values appear here; the lock counts and supported console
		// count are left out.
		return maxCommandSize + "; " + broadcastEventSize + "; " + maxFSPCommands;
	}

	public FspCecInterfaceImplLimits(FSPCmdMgr cmdMgr)
	{
		super();
		mCmdMgr = cmdMgr;
	}

	public void getInterfaceImplLimitsCmd() throws PIHscServerException, PIHscCmdMgrException
	{
		String[] cmdDataParms = null;
		// No data parameters are sent. The reply table is keyed by the output parameter names
		// declared above.
		Hashtable outPems = mCmdMgr.doFSPCommand(GET_INTERFACE_IMPLEMENTATION_LIMITS, cmdDataParms, 0);
		// A key missing from the reply leaves its field null, because Hashtable.get returns null.
		// A value of another type makes the cast throw ClassCastException partway through, leaving
		// earlier fields updated and later ones unchanged.
		mMaxCommandSize = (UnsignedInt32) outPems.get(MAX_COMMAND_SIZE);
		mBroadcastEventSize = (UnsignedInt16) outPems.get(BROADCAST_EVENT_SIZE);
		mMaxFSPCommands = (UnsignedInt16) outPems.get(MAX_FSP_COMMANDS);
		mMaxLockNum = (UnsignedInt16) outPems.get(LOCK_NUM);
		mMaxPersistLockNum = (UnsignedInt16) outPems.get(PERSIS_LOCK_NUM);
		mNumOfHmcSup  = (UnsignedInt8) outPems.get(SUP_HMC_NUM);
	}

	private final static UnsignedInt32 MAX_PACKET_SIZE = new UnsignedInt32(0xFFFFL);
	private final static UnsignedInt32 MAX_DUMP_PACKET_SIZE = new UnsignedInt32(0x1FFFFL);
	
	/**
	 * Returns a fixed constant, so the result is the same before and after any query.
	 */
	public UnsignedInt32 getDumpMaxCommandSize() {
		return MAX_DUMP_PACKET_SIZE;
	}
	
	/**
	 * Also a fixed constant: the queried mMaxCommandSize field is never returned by any getter.
	 */
	public UnsignedInt32 getMaxCommandSize()
	{
		return MAX_PACKET_SIZE;
	}
	
	public UnsignedInt16 getBroadcastEventSize()
	{
		return mBroadcastEventSize;
	}

	public UnsignedInt16 getMaxFSPCommands()
	{
		return mMaxFSPCommands;
	}

    public UnsignedInt8 getNumOfHmcSupported()
    {
        return mNumOfHmcSup;
    }
	
    public UnsignedInt16 getMaxLockNum() {
    	return mMaxLockNum;
    }
    
    public UnsignedInt16 getMaxPersistLockNum() {
    	return mMaxPersistLockNum;
    }
    
}
