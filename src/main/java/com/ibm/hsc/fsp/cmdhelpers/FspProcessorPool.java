package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * 
 * <p>Represents a processor pool 
 *
 */
public class FspProcessorPool {
	
	private UnsignedInt8 mPoolId;
	private UnsignedInt16 mCurProcs;
	private UnsignedInt16 mPendProcs;
	private UnsignedInt32 mCurProcUnits;
	private UnsignedInt32 mPendProcUnits;
	
	private static final String GET_CURRENT_AND_PENDING_SHARED_PROCESSING_RESOURCES = "GET_CURRENT_AND_PENDING_SHARED_PROCESSING_RESOURCES";
	private static final String CURRENT_PROCS = "CURRENT_PROCS";
	private static final String CURRENT_PROC_UNITS = "CURRENT_PROC_UNITS";
	private static final String PENDING_PROCS = "PENDING_PROCS";
	private static final String PENDING_PROC_UNITS = "PENDING_PROC_UNITS";
	
	/**
	 * Package-private, so instances are built inside this package and filled in by
	 * getSharedProcessingResourcesCmd.
	 */
	FspProcessorPool() {
	 //Hide constructor	
	}
	
	/**
	 * GET_CURRENT_AND_PENDING_SHARED_PROCESSING_RESOURCES command
	 * 
	 * @param connection CmdMgr to use for phyp proxy call
	 * @param pPoolId Pool id to retrieve
	 * @return FspProccessorPool object based on the pool ID
	 * @throws PIHscServerException,PIHscCmdMgrException
	 */

	FspProcessorPool getSharedProcessingResourcesCmd(FSPCmdMgr connection, UnsignedInt8 pPoolId) 
		throws PIHscServerException, PIHscCmdMgrException 
	{
		Hashtable Hreturn;
		String[] Inputs = new String[1];
		
		Inputs[0] = pPoolId.toString();
		// The pool id travels as its decimal string form in the one-element input array.
		Hreturn = connection.doPhypCommand(GET_CURRENT_AND_PENDING_SHARED_PROCESSING_RESOURCES, Inputs);
		
		mPoolId = pPoolId;
		// Values come straight from the returned table, so any key that is absent leaves its field
		// null and the getters then return null.
		mCurProcs = (UnsignedInt16)Hreturn.get(CURRENT_PROCS);
		mCurProcUnits = (UnsignedInt32)Hreturn.get(CURRENT_PROC_UNITS);
		mPendProcs = (UnsignedInt16)Hreturn.get(PENDING_PROCS);
		mPendProcUnits = (UnsignedInt32)Hreturn.get(PENDING_PROC_UNITS);
	
		// This fills in the receiving object and returns it, so the result is the same instance
		// and a second call overwrites the earlier values.
		return this;
	}
	
	/**
	 * @return The number of current available processing units in the processor pool
	 */
	public UnsignedInt32 getCurAvailableProcUnits() {
		return mCurProcUnits;
	}
	
	/**
	 * @return The number of current available processors in the processor pool
	 */
	
	public UnsignedInt16 getCurProcs() {
		return mCurProcs;
	}
	
	/**
	 * @return The number of pending available processing units in the processor pool
	 */
	
	public UnsignedInt32 getPendAvailableProcUnits() {
		return mPendProcUnits;
	}
	
	/**
	 * @return The number of pending available processors in the processor pool
	 */
	
	public UnsignedInt16 getPendProcs() {
		return mPendProcs;
	}
	
	/**
	 * @return Pool ID value
	 */
	public UnsignedInt8 getPoolId() {
		return mPoolId;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "" + "PoolId=" + mPoolId + "; mCurProcs=" + mCurProcs
								+ "; mPendProcs=" + mPendProcs + "; mCurProcUnits=" + mCurProcUnits
								+ "; mPendProcUnits=" + mPendProcUnits;
	}

}
